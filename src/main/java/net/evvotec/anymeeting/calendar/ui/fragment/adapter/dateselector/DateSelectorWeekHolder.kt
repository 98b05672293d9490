/*
 * Holds one week row's day holders and its layout, plus a day-click callback supplied at
 * construction.
 */
package net.evvotec.anymeeting.calendar.ui.fragment.adapter.dateselector

import android.widget.LinearLayout

internal class DateSelectorWeekHolder(
    val onDayClickListener: (DateSelectorDay) -> Unit
) {
    val days = ArrayList<DateSelectorDayHolder>()
    var weekLayout: LinearLayout? = null
}
