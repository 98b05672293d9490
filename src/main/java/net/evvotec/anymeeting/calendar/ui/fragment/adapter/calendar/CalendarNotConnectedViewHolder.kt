/*
 * Holds the header row's binding and listener; the adapter makes the whole row call
 * onConnectCalendar, and this holder binds nothing itself.
 */
package net.evvotec.anymeeting.calendar.ui.fragment.adapter.calendar

import androidx.recyclerview.widget.RecyclerView
import net.evvotec.anymeeting.calendar.databinding.ListItemCalendarNotConnectedBinding

/**
 * Header item prompting the user to connect a calendar.
 */
class CalendarNotConnectedViewHolder(
    val binding: ListItemCalendarNotConnectedBinding,
    val listener: CalendarAdapterListener
) : RecyclerView.ViewHolder(binding.root) {

    interface Listener {
        fun onConnectCalendar()
    }
}
