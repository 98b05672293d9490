/*
 * Bundles the host flag, the pre-join meeting info and the attendant connection info.
 */
package net.evvotec.anymeeting.meeting.domain.model.conference

data class MeetingLoginInfo(
    val isHost: Boolean,
    val joinInfo: MeetingJoinInfo,
    val attendantInfo: AttendantConnectionInfo,
)
