/*
 * Runs schedule-screen actions, chosen by the type constant given at construction. DATE, TIME and
 * DURATION each dismiss the dialog held in fragment.dialog, open a new picker and store it there.
 * The TIME picker's listener is another ScheduleClickListener of type UPDATE_TIME, which reads
 * that stored dialog back to write the picked hour and minute into viewModel.dateTime. TIMEZONE
 * and REPEAT only post events on the view model, and any other type treats fragment as a
 * FragmentAgendaBinding and opens the keyboard.
 */
package net.evvotec.anymeeting.calendar.ui.fragment.schedule

import android.os.Bundle
import android.text.format.DateFormat
import android.view.View
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidator
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.datepicker.SingleDateSelector
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import java.util.Calendar
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.calendar.databinding.FragmentAgendaBinding
import net.evvotec.anymeeting.calendar.ui.widgets.NumberPickerDialog
import net.evvotec.anymeeting.extensions.livedata.postEvent
import net.evvotec.anymeeting.extensions.ui.showDialog
import net.evvotec.anymeeting.extensions.ui.showKeyboard

/**
 * fragment is typed Any because each branch casts it: types 0 to 5 need a ScheduleFragment, any
 * other type a FragmentAgendaBinding, and a mismatch throws ClassCastException.
 */
class ScheduleClickListener(
  val fragment: Any,
  val type: Int
) : View.OnClickListener {
  override fun onClick(view: View) {
    when (type) {
      DATE -> {
        val fragment = fragment as ScheduleFragment
        val constraintsBuilder = CalendarConstraints.Builder()
        val listValidator: MutableList<DateValidator> = ArrayList()
        // Earlier dates are rejected by a DateValidatorPointForward anchored at
        // MaterialDatePicker.cc(), wrapped in a CompositeDateValidator.
        listValidator.add(DateValidatorPointForward(MaterialDatePicker.cc()))
        constraintsBuilder.e = CompositeDateValidator(listValidator, CompositeDateValidator.X)

        // Dismissing first keeps at most one picker tracked in fragment.dialog.
        fragment.dialog?.dismiss()

        MaterialDatePicker.Builder<Long>(SingleDateSelector())
          .apply {
            d = Calendar.getInstance().get(Calendar.YEAR).toString()
            c = 0
            e = fragment.viewModel.selectedDateMillis()
            b = constraintsBuilder.build()
          }
          .build()
          .also {
            // The selected date reaches ShowDatePickerCallback(fragment) through a
            // DatePositiveClickListener added to f0.
            it.f0.add(DatePositiveClickListener(ShowDatePickerCallback(fragment)))
            it.show(fragment.childFragmentManager, "DatePicker")
          }
          .also { fragment.dialog = it }
      }
      TIME -> {
        val fragment = fragment as ScheduleFragment
        fragment.dialog?.dismiss()

        val timePickerBuilder = MaterialTimePicker.Builder()
          .apply {
            c = R.style.MaterialTimePickerTheme
            // The clock format follows the device setting from DateFormat.is24HourFormat on the
            // fragment's context.
            c(if (DateFormat.is24HourFormat(fragment.context)) TimeFormat.CLOCK_24H else TimeFormat.CLOCK_12H)
            // With no Calendar in dateTime, the picker starts at hour 0 and minute 0.
            a(fragment.viewModel.dateTime.value?.get(Calendar.HOUR_OF_DAY) ?: 0)
            b(fragment.viewModel.dateTime.value?.get(Calendar.MINUTE) ?: 0)
            b = fragment.getDateTitle(fragment.viewModel.formattedDate.value.orEmpty())
          }

        // The arguments bundle is filled by hand from timePickerBuilder fields a, b and c: both
        // button-text resources and the title resource are put as 0, and the title text is added
        // only when b is non-null. The UPDATE_TIME listener needs the picker stored in
        // fragment.dialog, which happens in the last also, before the user can confirm.
        MaterialTimePicker()
          .apply {
            arguments = Bundle().apply {
              putParcelable("TIME_PICKER_TIME_MODEL", timePickerBuilder.a)
              putInt("TIME_PICKER_TITLE_RES", 0)
              timePickerBuilder.b?.let { putCharSequence("TIME_PICKER_TITLE_TEXT", it) }
              putInt("TIME_PICKER_POSITIVE_BUTTON_TEXT_RES", 0)
              putInt("TIME_PICKER_NEGATIVE_BUTTON_TEXT_RES", 0)
              putInt("TIME_PICKER_OVERRIDE_THEME_RES_ID", timePickerBuilder.c)
            }
          }
          .also { it.f0.add(ScheduleClickListener(fragment, UPDATE_TIME)) }
          .also { it.show(fragment.childFragmentManager, "TimePicker") }
          .also { fragment.dialog = it }
      }
      DURATION -> {
        val fragment = fragment as ScheduleFragment
        fragment.dialog?.dismiss()

        // NumberPickerDialog gets fragment.dateMapper plus the current date title and formatted
        // time, and is stored in fragment.dialog like the other pickers.
        NumberPickerDialog(fragment.dateMapper)
          .apply {
            arguments = Bundle().apply {
              putString("dialog_tag", "dialog_duration")
              putString("ARG_TITLE", fragment.getDateTitle(fragment.viewModel.formattedDate.value.orEmpty()))
              putString("ARG_TIME", "${fragment.viewModel.formattedTime.value}")
              // A null duration starts the picker at 0.
              putInt("ARG_DEFAULT_VALUE", fragment.viewModel.duration.value ?: 0)
            }
          }
          .also { it.showDialog(fragment) }
          .also { fragment.dialog = it }
      }
      TIMEZONE -> {
        val fragment = fragment as ScheduleFragment
        // TIMEZONE and REPEAT open nothing here and leave fragment.dialog untouched; they only
        // post true on the view model.
        fragment.viewModel.showTimezone.postEvent(true)
      }
      REPEAT -> {
        val fragment = fragment as ScheduleFragment
        fragment.viewModel.showRepeat.postEvent(true)
      }
      UPDATE_TIME -> {
        val fragment = fragment as ScheduleFragment
        val dialog = fragment.dialog

        // If another dialog has replaced the time picker in fragment.dialog, this branch changes
        // nothing.
        if (dialog is MaterialTimePicker) {
          val viewModel = fragment.viewModel
          val hour = dialog.Xb()
          val minute = dialog.Yb()
          val dateTime = viewModel.dateTime
          val value = dateTime.value
          // The Calendar is changed in place and posted again, so picking 14:30 sets HOUR_OF_DAY
          // 14 and MINUTE 30 and keeps the date. If dateTime holds no Calendar, both set calls are
          // skipped and null is posted.
          value?.set(Calendar.HOUR_OF_DAY, hour)
          value?.set(Calendar.MINUTE, minute)
          dateTime.postValue(value)
          // timeChanged is set only on this path, after the picked time has been posted.
          viewModel.timeChanged = true
        }
      }
      else -> {
        // Reached for any type outside 0 to 5, so fragment must then be the agenda binding.
        val binding = fragment as FragmentAgendaBinding
        binding.agendaInput.showKeyboard()
      }
    }
  }

  /**
   * Branch selectors for onClick, numbered 0 to 5; any other number falls to the keyboard branch.
   */
  private companion object {
    const val DATE = 0
    const val TIME = 1
    const val DURATION = 2
    const val TIMEZONE = 3
    const val REPEAT = 4
    const val UPDATE_TIME = 5
  }
}
