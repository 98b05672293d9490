/*
 * Wraps one file message for the chat timeline and chat list: the base ChatItem supplies ordering
 * and identity, while this class reports the attachment subtype, the sender's jid as actor, and
 * counts as incoming whenever it is not outgoing.
 */
package net.evvotec.sip.ui.mvp.model.chat

import android.content.Context
import net.evvotec.sip.data.model.messaging.db.ChatSubType

/**
 * Chat item for a message that carries a file, viewType 6. Its text is the file's name.
 */
class ChatAttachmentItem(
    itemId: String,
    chatJid: String,
    uid: String?,
    timestamp: Long,
    val userJid: String,
    val isOutgoing: Boolean,
    override val updateState: ChatMessageUpdateState,
    private val chatSubType: ChatSubType,
    val isRead: Boolean,
    val attachment: Attachment,
    val replyItem: ReplyItem?,
    val reactions: List<UiMessageReaction>,
    val lastMessageSenderName: String?
) : ChatItem(timestamp, itemId, uid, chatJid) {

    override val viewType = 6

    /**
     * isRead, userJid and chatSubType are not compared, so two items that differ only in those
     * count as the same content.
     */
    override fun areContentsTheSame(item: ChatItem) = item is ChatAttachmentItem &&
            attachment == item.attachment && updateState == item.updateState &&
            replyItem == item.replyItem && reactions == item.reactions &&
            lastMessageSenderName == item.lastMessageSenderName

    override fun buildText(context: Context): CharSequence = when (updateState) {
        // A deleted message shows the deleted decoration over empty text instead of the file name.
        ChatMessageUpdateState.DELETED -> DeletedItemDecorator().decorate(context, "")
        else -> attachment.name
    }

    override fun getChatSubType() = chatSubType

    override fun getMessageSubType() = ChatMessageSubType.ATTACHMENT

    override fun getActorName() = userJid

    override fun isIncoming() = !isOutgoing
}
