/*
 * Converts clock time to and from milliseconds since midnight on the same date.
 */
package net.evvotec.sip.utils.extensions

import java.util.Calendar

val Calendar.timeOfDayMillis: Long
    get() {
        return get(Calendar.HOUR_OF_DAY) * 3600000L + get(Calendar.MINUTE) * 60000L + get(Calendar.SECOND) * 1000L
    }

fun Calendar.setTimeOfDayMillis(timeOfDay: Long) {
    val hourOfDay = (timeOfDay / 3600000L).toInt()
    // For example, 9,045,000 gives hour 2 and minute 30; the 45 seconds are dropped, and the
    // Calendar's existing seconds stay.
    val minuteOfHour = (timeOfDay / 60000L % 60L).toInt()

    set(this[Calendar.YEAR], this[Calendar.MONTH], this[Calendar.DAY_OF_MONTH], hourOfDay, minuteOfHour)
}
