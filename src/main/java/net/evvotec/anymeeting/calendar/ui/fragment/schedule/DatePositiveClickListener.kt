/*
 * Adapts a function to the Material date picker's positive-button listener, handing the selected
 * date's Long straight to callback.
 */
package net.evvotec.anymeeting.calendar.ui.fragment.schedule

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener

class DatePositiveClickListener(
  val callback: (Long) -> Unit
) : MaterialPickerOnPositiveButtonClickListener<Long> {
  override fun onPositiveButtonClick(selection: Long) {
    callback.invoke(selection)
  }
}
