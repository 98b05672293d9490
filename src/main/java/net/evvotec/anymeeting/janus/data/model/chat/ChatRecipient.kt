/*
 * Pairs a numeric chat recipient id with its display name.
 */
package net.evvotec.anymeeting.janus.data.model.chat

data class ChatRecipient(
    val id: Long,
    val name: String
)
