package net.evvotec.anymeeting.calendar.ui.fragment.adapter.dateselector

/**
 * The month a cell of a month grid belongs to: the shown month, or the days before or after it
 * that fill its first and last weeks.
 */
internal enum class DateSelectorDayOwner {
    PREVIOUS_MONTH, THIS_MONTH, NEXT_MONTH
}
