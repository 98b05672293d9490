/*
 * RecyclerView holder that keeps the binding, so the adapter can reach the row's views directly.
 */
package net.evvotec.anymeeting.meeting.ui.features.chat.features.message.view

import androidx.recyclerview.widget.RecyclerView
import net.evvotec.anymeeting.meeting.databinding.ListItemServiceChatMessageBinding

class ServiceMessageViewHolder(
    val binding: ListItemServiceChatMessageBinding
) : RecyclerView.ViewHolder(binding.root)
