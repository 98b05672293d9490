/*
 * Ties one day cell's binding and click callback to the day currently shown in it, or null when it
 * shows none.
 */
package net.evvotec.anymeeting.calendar.ui.fragment.adapter.dateselector

import net.evvotec.anymeeting.calendar.databinding.ListItemDateSelectorDayBinding

internal class DateSelectorDayHolder(
    val binding: ListItemDateSelectorDayBinding,
    val onDayClickListener: (DateSelectorDay) -> Unit
) {
    var day: DateSelectorDay? = null
}
