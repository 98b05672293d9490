/*
 * Join-request row holder that keeps the binding and the adapter listener used by
 * JoinRequestClickListener for accept, decline and row clicks.
 */
package net.evvotec.anymeeting.meeting.ui.features.attendeelist.view

import androidx.recyclerview.widget.RecyclerView
import net.evvotec.anymeeting.meeting.databinding.ListItemAttendeeJoinRequestBinding
import net.evvotec.anymeeting.meeting.ui.features.attendeelist.AttendeeListAdapter

internal class AttendeeJoinRequestViewHolder(
    internal val binding: ListItemAttendeeJoinRequestBinding,
    internal val listener: AttendeeListAdapter.Listener
) : RecyclerView.ViewHolder(binding.root)
