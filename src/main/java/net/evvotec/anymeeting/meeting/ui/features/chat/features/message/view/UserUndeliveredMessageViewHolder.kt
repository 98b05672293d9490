/*
 * Holds the undelivered-message row binding; the binding's root becomes the holder's item view for
 * RecyclerView.
 */
package net.evvotec.anymeeting.meeting.ui.features.chat.features.message.view

import androidx.recyclerview.widget.RecyclerView
import net.evvotec.anymeeting.meeting.databinding.ListItemUserUndeliveredChatMessageBinding

class UserUndeliveredMessageViewHolder(
    val binding: ListItemUserUndeliveredChatMessageBinding
) : RecyclerView.ViewHolder(binding.root)
