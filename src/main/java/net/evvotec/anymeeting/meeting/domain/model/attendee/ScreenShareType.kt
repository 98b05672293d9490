/*
 * Tells a primary screen share apart from a file share.
 */
package net.evvotec.anymeeting.meeting.domain.model.attendee

enum class ScreenShareType {
    PRIMARY_SCREENSHARE,
    FILESHARE,
}
