/*
 * An invited attendee's answer: invited, accepted, tentative or declined.
 */
package net.evvotec.anymeeting.meeting.domain.model.attendee

enum class InvitedAttendeeResponseStatus {
    INVITED,
    ACCEPTED,
    TENTATIVE,
    DECLINED,
}
