/*
 * Holds one invited person: tracking id, name, optional image and response status.
 */
package net.evvotec.anymeeting.meeting.domain.model.attendee

data class InvitedAttendee(
    val trackingId: Long,
    val name: String,
    val imageURL: String?,
    val responseStatus: InvitedAttendeeResponseStatus
)
