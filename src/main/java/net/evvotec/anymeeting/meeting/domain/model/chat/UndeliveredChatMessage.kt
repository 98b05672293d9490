/*
 * Immutable value pairing a message text with its time.
 */
package net.evvotec.anymeeting.meeting.domain.model.chat

data class UndeliveredChatMessage(
    val message: String,
    val time: Long
)
