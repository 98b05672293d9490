/*
 * Holds one selector cell's date, numbers and owner, and maps the cell back to the month of its
 * grid.
 */
package net.evvotec.anymeeting.calendar.ui.fragment.adapter.dateselector

import java.util.Calendar
import java.util.Date

internal data class DateSelectorDay(
    val date: Date,
    val day: Int,
    val weekOfMonth: Int,
    val owner: DateSelectorDayOwner
) {

    /**
     * Shifts padding days into the grid's month and overwrites the given calendar's time: 31
     * January as PREVIOUS_MONTH gives February, and 1 March as NEXT_MONTH gives February.
     */
    fun toYearMonth(calendar: Calendar): CalendarYearMonth {
        calendar.time = date

        calendar.add(
            Calendar.MONTH, when (owner) {
                DateSelectorDayOwner.THIS_MONTH -> 0
                DateSelectorDayOwner.NEXT_MONTH -> -1
                DateSelectorDayOwner.PREVIOUS_MONTH -> 1
            }
        )

        return CalendarYearMonth.fromCalendar(calendar)
    }
}
