/*
 * Three display modes the meeting screen can be in.
 */
package net.evvotec.anymeeting.meeting.ui.features.common.model

enum class MeetingScreenMode {
    NORMAL,
    PICTURE_IN_PICTURE,
    END_TO_END_ATTENDEE,
}
