/*
 * Immutable value pairing a chat jid and a timestamp with optional draft text and an optional
 * reply message id.
 */
package net.evvotec.sip.data.model.messaging.db

data class ChatMessageDraftEntry(
    val timestamp: Long,
    val chatJid: String,
    val text: String?,
    val replyMessageId: String?,
) {
    /**
     * Hashes all four constructor properties, so it stays consistent with the generated equals; a
     * null text or reply id adds 0.
     */
    override fun hashCode(): Int {
        var result = chatJid.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + (text?.hashCode() ?: 0)
        result = 31 * result + (replyMessageId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ChatMessageDraftEntry(" +
            "chatJid=$chatJid, " +
            "timestamp=$timestamp, " +
            "text=$text, " +
            "replyMessageId=$replyMessageId" +
            ")"
    }
}
