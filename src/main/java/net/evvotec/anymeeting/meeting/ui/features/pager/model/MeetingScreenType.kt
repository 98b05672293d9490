/*
 * Lists five meeting screen kinds as plain enum constants without data.
 */
package net.evvotec.anymeeting.meeting.ui.features.pager.model

enum class MeetingScreenType {
    VIDEOS,
    SCREEN_SHARE_IN,
    SCREEN_SHARE_OUT,
    HOLD,
    DRIVING,
}
