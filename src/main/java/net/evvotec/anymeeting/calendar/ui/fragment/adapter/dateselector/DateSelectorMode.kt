/*
 * Whether the day picker shows one week or a whole month.
 */
package net.evvotec.anymeeting.calendar.ui.fragment.adapter.dateselector

enum class DateSelectorMode {
    WEEK,
    MONTH,
}
