package net.evvotec.anymeeting.calendar.ui.fragment.schedule

import android.os.Bundle
import android.text.format.DateFormat
import android.view.View
import androidx.fragment.app.DialogFragment
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import java.util.Calendar
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.calendar.ui.util.injectableFragmentViewModels
import net.evvotec.anymeeting.calendar.ui.viewmodel.ScheduleNavigationViewModel
import net.evvotec.anymeeting.extensions.android.findNavHostFragment
import net.evvotec.anymeeting.extensions.livedata.observeEvent
import net.evvotec.anymeeting.extensions.livedata.postEvent

/**
 * The schedule dialog: holds the schedule screens' graph and their shared form, opens the pages
 * the form asks for and closes when the form is done.
 */
class ScheduleNavigationFragment : DialogFragment(R.layout.fragment_schedule_navigation) {

    private val viewModel by injectableFragmentViewModels<ScheduleNavigationViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (childFragmentManager.findFragmentByTag("TimePicker") as? MaterialTimePicker)?.let(::attachTimeListener)
        viewModel.closeScreen.observeEvent(viewLifecycleOwner) { dismissAllowingStateLoss() }
        viewModel.page.observeEvent(viewLifecycleOwner) { page ->
            when (page) {
                ScheduleNavigationViewModel.Page.ATTENDEES -> findNavHostFragment(childFragmentManager, R.id.scheduleNavHost)
                    ?.navController?.navigate(R.id.inviteAttendeesFragment)
                ScheduleNavigationViewModel.Page.TIME -> showTimePicker()
                // No duration or agenda page exists in the module.
                else -> Unit
            }
        }
    }

    /** Closing (the screens' close icon) with unsaved edits asks first; the form's closeScreen closes for good. */
    override fun dismiss() {
        if (viewModel.hasChanges) viewModel.discardRequest.postEvent(true) else super.dismiss()
    }

    /** The picked hour and minute replace those of the start; the date stays. */
    private fun showTimePicker() {
        val start = viewModel.startDate.value ?: return
        MaterialTimePicker.Builder()
            .setTimeFormat(if (DateFormat.is24HourFormat(context)) TimeFormat.CLOCK_24H else TimeFormat.CLOCK_12H)
            .setHour(start.get(Calendar.HOUR_OF_DAY))
            .setMinute(start.get(Calendar.MINUTE))
            .build()
            .apply { attachTimeListener(this) }
            .show(childFragmentManager, "TimePicker")
    }

    private fun attachTimeListener(picker: MaterialTimePicker) {
        picker.addOnPositiveButtonClickListener {
            val start = viewModel.startDate.value ?: return@addOnPositiveButtonClickListener
            start.set(Calendar.HOUR_OF_DAY, picker.hour)
            start.set(Calendar.MINUTE, picker.minute)
            viewModel.startDate.value = start
            viewModel.hasChanges = true
        }
    }

    companion object {
        fun newInstance() = ScheduleNavigationFragment()
    }
}
