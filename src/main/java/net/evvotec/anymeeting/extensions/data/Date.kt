package net.evvotec.anymeeting.extensions.data

import java.util.Calendar
import java.util.Date
import kotlin.math.abs

fun Date.isBeforeToday(): Boolean {
    val dayCalendar = createWeekCalendar()
    // Already at the start of today, so any time today is neither before nor after today.
    val todayCalendar = createWeekCalendar()

    dayCalendar.time = this
    // Compares calendar days only, so the time of day of this date is ignored.
    dayCalendar.clearTimeOfDay()

    return dayCalendar.time < todayCalendar.time
}

fun Date.isAfterToday(): Boolean {
    val dayCalendar = createWeekCalendar()
    val todayCalendar = createWeekCalendar()

    dayCalendar.time = this
    dayCalendar.clearTimeOfDay()

    return dayCalendar.time > todayCalendar.time
}

fun Calendar.getWeekOfMonth(): Int {
    return this.get(Calendar.WEEK_OF_MONTH)
}

fun Calendar.getDayOfMonth(): Int {
    return this.get(Calendar.DAY_OF_MONTH)
}

/**
 * Creates base calendar for week calculations
 * @return calendar set to the start of the current day
 */
fun createWeekCalendar(): Calendar {
    return Calendar.getInstance().apply {
        clearTimeOfDay()
        // Makes the week that contains the 1st count as week 1 for WEEK_OF_MONTH.
        minimalDaysInFirstWeek = 1
    }
}

/**
 * Checks if two timestamps are no more than a day apart and fall on the same day of month
 *
 * @param otherLong second date compared to
 */
fun Long.isSameDay(otherLong: Long?): Boolean {
    if (otherLong == null) return false

    // 86,400,000 ms. The same day of month recurs a month later, so the gap is checked first.
    val dayMillis = 1000L * 60 * 60 * 24
    if (abs(otherLong - this) > dayMillis) return false

    val calendar = Calendar.getInstance()
    calendar.timeInMillis = this
    val thisDay = calendar.getDayOfMonth()
    calendar.timeInMillis = otherLong
    // Within a day of each other, an equal day of month means the same calendar day in the default
    // time zone.
    return thisDay == calendar.getDayOfMonth()
}

fun Calendar.clearTimeOfDay() {
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}

fun Calendar.getWeekOfYear(): Int {
    return this.get(Calendar.WEEK_OF_YEAR)
}

fun Calendar.setMidnight(): Calendar = apply { clearTimeOfDay() }
