/*
 * Holds an unsent message for one chat: optional text, attachments and a reply target. Timestamp,
 * attachments and reply can be reassigned.
 */
package net.evvotec.sip.domain.model.messaging

import net.evvotec.sip.domain.model.messaging.attachments.MessageAttachment

data class ChatMessageDraft(
    val chatJid: String,
    var timestamp: Long,
    val text: String?,
    var attachments: Collection<MessageAttachment>,
    var replyingMessage: Message?
) {
    fun isEmpty(): Boolean {
        // Whitespace-only text counts as empty, so text of "  " with no attachments and no reply
        // gives true.
        return text.isNullOrBlank() && attachments.isEmpty() && replyingMessage == null
    }

    companion object {
        /**
         * This has a blank jid and a zero timestamp, and isEmpty() returns true for it.
         */
        val EMPTY = ChatMessageDraft("", 0L, null, emptyList(), null)
    }
}
