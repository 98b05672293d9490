package net.evvotec.anymeeting.meeting.ui.features.attendeelist.view

import androidx.recyclerview.widget.RecyclerView
import net.evvotec.anymeeting.meeting.databinding.ListItemInvitedAttendeeBinding

/**
 * The binding is private, so no other class can fill its views.
 */
internal class InvitedAttendeeViewHolder(
    private val binding: ListItemInvitedAttendeeBinding
) : RecyclerView.ViewHolder(binding.root)
