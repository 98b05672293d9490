/*
 * A meeting's stage: not started, started, completed or archived.
 */
package net.evvotec.anymeeting.meeting.domain.model.conference

enum class MeetingStatus {
    NOT_STARTED,
    STARTED,
    COMPLETED,
    ARCHIVED,
}
