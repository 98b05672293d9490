/*
 * Holds one chat message for a notification, with optional sender id and avatar, name, text, time
 * and a private flag, and is Serializable.
 */
package net.evvotec.anymeeting.meeting.domain.model.meetingnotification

import java.io.Serializable

data class ChatNotificationData(
    val attendantId: Long?,
    val avatar: String?,
    val name: String,
    val text: String,
    val time: Long,
    val isPrivate: Boolean
) : Serializable
