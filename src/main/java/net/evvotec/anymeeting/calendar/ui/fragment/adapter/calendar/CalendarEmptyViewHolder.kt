/*
 * Holds the bound empty/error layout and the listener for the list's single empty or
 * failed-to-load row.
 */
package net.evvotec.anymeeting.calendar.ui.fragment.adapter.calendar

import androidx.recyclerview.widget.RecyclerView
import net.evvotec.anymeeting.calendar.databinding.FragmentStateErrorBinding

class CalendarEmptyViewHolder(
    val binding: FragmentStateErrorBinding,
    val listener: CalendarAdapterListener
) : RecyclerView.ViewHolder(binding.root) {
    interface Listener {
        fun onRetry()
    }
}
