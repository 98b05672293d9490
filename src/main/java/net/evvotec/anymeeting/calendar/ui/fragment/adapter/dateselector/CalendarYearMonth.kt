/*
 * Identifies a month by its year and its zero-based Calendar month, so that days can be grouped by
 * month through data-class equality.
 */
package net.evvotec.anymeeting.calendar.ui.fragment.adapter.dateselector

import java.util.Calendar

internal data class CalendarYearMonth(val year: Int, val month: Int) {

    companion object {
        fun fromCalendar(calendar: Calendar): CalendarYearMonth {
            return CalendarYearMonth(year = calendar.get(Calendar.YEAR), month = calendar.get(Calendar.MONTH))
        }
    }
}
