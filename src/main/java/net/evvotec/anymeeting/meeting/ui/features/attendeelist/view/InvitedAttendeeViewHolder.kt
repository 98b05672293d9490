/*
 * Invited-attendee row holder with only its binding and no listener.
 */
package net.evvotec.anymeeting.meeting.ui.features.attendeelist.view

import androidx.recyclerview.widget.RecyclerView
import net.evvotec.anymeeting.meeting.databinding.ListItemInvitedAttendeeBinding

internal class InvitedAttendeeViewHolder(
    internal val binding: ListItemInvitedAttendeeBinding
) : RecyclerView.ViewHolder(binding.root)
