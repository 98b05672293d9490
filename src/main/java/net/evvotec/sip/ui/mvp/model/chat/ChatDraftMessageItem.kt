package net.evvotec.sip.ui.mvp.model.chat

import android.content.Context

/**
 * A chat's unsent draft as its preview in the chat list, viewType 7; shown as "Draft: text".
 */
class ChatDraftMessageItem(
    jid: String,
    timestamp: Long,
    messageSubType: ChatMessageSubType,
    val text: String,
    val replyingJid: String?,
    val hasAttachments: Boolean
) : ChatItem(timestamp, jid, null, jid) {

    override val viewType = 7

    private val subType = messageSubType

    override fun areContentsTheSame(item: ChatItem) = item is ChatDraftMessageItem &&
            text == item.text && replyingJid == item.replyingJid && hasAttachments == item.hasAttachments

    override fun buildText(context: Context): CharSequence = DraftItemDecorator().decorate(context, text)

    override fun getMessageSubType() = subType
}
