/*
 * Row holder that only keeps the chat-recipient binding and the adapter listener; it defines no
 * binding or click logic of its own.
 */
package net.evvotec.anymeeting.meeting.ui.features.chatrecipients.view

import androidx.recyclerview.widget.RecyclerView
import net.evvotec.anymeeting.meeting.databinding.ListItemChatRecipientBinding
import net.evvotec.anymeeting.meeting.ui.features.chatrecipients.ChatRecipientListAdapter

internal class EveryoneViewHolder constructor(
    val binding: ListItemChatRecipientBinding,
    val listener: ChatRecipientListAdapter.Listener
) : RecyclerView.ViewHolder(binding.rootLayout) {

}
