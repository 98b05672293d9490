package net.evvotec.sip.data.model.messaging.chunks

/** One message of a history page, as far as chunk merging needs it. */
data class ChatHistoryElement(val uid: String, val timestamp: Long)
