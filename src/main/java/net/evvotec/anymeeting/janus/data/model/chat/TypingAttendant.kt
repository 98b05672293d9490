/*
 * Serializable attendee with optional name and id, both defaulting to null.
 */
package net.evvotec.anymeeting.janus.data.model.chat

import kotlinx.serialization.Serializable

@Serializable
data class TypingAttendant(
    val name: String? = null,
    val id: Long? = null,
)
