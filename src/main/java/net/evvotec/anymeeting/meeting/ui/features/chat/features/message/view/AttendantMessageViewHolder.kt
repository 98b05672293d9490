/*
 * Holds the views of one attendant chat message row, keeping its binding, a DateFormat and a
 * ChatAdapterCallback for the code that binds the row; it adds no behavior itself.
 */
package net.evvotec.anymeeting.meeting.ui.features.chat.features.message.view

import androidx.recyclerview.widget.RecyclerView
import java.text.DateFormat
import net.evvotec.anymeeting.meeting.databinding.ListItemAttendantChatMessageBinding
import net.evvotec.anymeeting.meeting.ui.features.chat.model.ChatAdapterCallback

class AttendantMessageViewHolder(
    val binding: ListItemAttendantChatMessageBinding,
    val dateFormat: DateFormat,
    val callback: ChatAdapterCallback
) : RecyclerView.ViewHolder(binding.root) {
}
