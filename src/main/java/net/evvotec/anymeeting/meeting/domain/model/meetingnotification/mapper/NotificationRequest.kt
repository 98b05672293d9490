/*
 * Serializable record of a notification's numeric id, optional user id and required email.
 */
package net.evvotec.anymeeting.meeting.domain.model.meetingnotification.mapper

import java.io.Serializable

data class NotificationRequest(
    val id: Int,
    val userId: String?,
    val email: String
) : Serializable
