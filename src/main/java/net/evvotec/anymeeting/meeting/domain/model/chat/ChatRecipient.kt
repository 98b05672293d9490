/*
 * Immutable id and name pair that supports Java serialization.
 */
package net.evvotec.anymeeting.meeting.domain.model.chat

import java.io.Serializable

data class ChatRecipient(val id: Long, val name: String) : Serializable
