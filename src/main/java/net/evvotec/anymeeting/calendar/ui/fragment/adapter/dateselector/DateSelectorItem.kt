/*
 * One selector page: its week rows, each of them a list of days.
 */
package net.evvotec.anymeeting.calendar.ui.fragment.adapter.dateselector

internal data class DateSelectorItem(
    val weeks: List<List<DateSelectorDay>>
)
