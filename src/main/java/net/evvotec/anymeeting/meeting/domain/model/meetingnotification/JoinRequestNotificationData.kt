/*
 * Holds join-request notification content: id, email, name and avatar describe a single request,
 * text is a subtitle, and joinRequests keeps the whole collection.
 */
package net.evvotec.anymeeting.meeting.domain.model.meetingnotification

import net.evvotec.anymeeting.extensions.ui.resources.StringWrapper
import net.evvotec.anymeeting.meeting.domain.model.attendee.AttendeeJoinRequest

data class JoinRequestNotificationData(
    val id: String?,
    val email: String?,
    val name: StringWrapper?,
    val avatar: String?,
    val text: StringWrapper?,
    val joinRequests: Collection<AttendeeJoinRequest>
)
