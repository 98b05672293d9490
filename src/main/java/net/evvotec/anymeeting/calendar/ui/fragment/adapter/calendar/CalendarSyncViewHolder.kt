/*
 * Wraps the sync-status header layout without keeping its binding; the adapter binds nothing into
 * it.
 */
package net.evvotec.anymeeting.calendar.ui.fragment.adapter.calendar

import androidx.recyclerview.widget.RecyclerView
import net.evvotec.anymeeting.calendar.databinding.ListItemCalendarSyncBinding

class CalendarSyncViewHolder(
    binding: ListItemCalendarSyncBinding
) : RecyclerView.ViewHolder(binding.root)
