package net.evvotec.anymeeting.janus.data.model.chat

/** A chat message the user sends, queued until the node takes it; a recipient makes it private. */
class ChatMessageToSend(
    text: String,
    timestamp: Long,
    recipientId: Long? = null,
    val recipientName: String? = null,
) {
    val message: String = text
    val time: Long = timestamp
    val attendee: Long? = recipientId
}
