package net.evvotec.anymeeting.calendar.ui.fragment.adapter.calendar

import androidx.recyclerview.widget.RecyclerView
import net.evvotec.anymeeting.calendar.databinding.ListItemCalendarPlaceholderBinding

/**
 * A shimmering placeholder row shown while the meetings load.
 */
class CalendarShimmerViewHolder(
    val binding: ListItemCalendarPlaceholderBinding
) : RecyclerView.ViewHolder(binding.root)
