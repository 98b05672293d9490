/*
 * Turns a picked hour and minute into milliseconds since midnight and hands that to listener.
 */
package net.evvotec.sip.ui.fragments

import android.app.TimePickerDialog
import android.widget.TimePicker

class TimePickedListener(val listener: (Long) -> Unit) : TimePickerDialog.OnTimeSetListener {

    override fun onTimeSet(view: TimePicker, hourOfDay: Int, minute: Int) {

        // For example, 1:30 gives 30 * 60000 + 1 * 3600000 = 5400000.
        listener(minute * 60 * 1000L + hourOfDay * 60 * 60 * 1000L)
    }
}
