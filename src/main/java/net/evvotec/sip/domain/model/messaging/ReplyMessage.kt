/*
 * Describes a reply: the chat, author, time, optional text, direction, chat kind and replied
 * message id.
 */
package net.evvotec.sip.domain.model.messaging

data class ReplyMessage(
    val chatJid: String,
    val timestamp: Long,
    val userJid: String,
    val replyText: String?,
    val isIncoming: Boolean,
    val isGroupChat: Boolean,
    val messageSubType: MessageSubType,
    val repliedMessageId: String
) {
    companion object
}
