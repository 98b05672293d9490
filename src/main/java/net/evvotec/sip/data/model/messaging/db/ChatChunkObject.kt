package net.evvotec.sip.data.model.messaging.db

/**
 * A stored run of consecutive history of a chat (a row of chat_chunks), bounded by the timestamp
 * and uid of its first and last message. id is -1 until stored; isLast marks the newest page.
 */
data class ChatChunkObject(
    val id: Long,
    val chatJid: String,
    val beginTimestamp: Long,
    val beginUid: String,
    val endTimestamp: Long,
    val endUid: String,
    val isLast: Boolean = false,
)
