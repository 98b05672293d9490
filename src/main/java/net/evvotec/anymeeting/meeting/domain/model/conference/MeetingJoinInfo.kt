package net.evvotec.anymeeting.meeting.domain.model.conference

/** What the meeting service tells about a meeting before joining it. */
data class MeetingJoinInfo(
    val meetingId: String,
    val meetingCode: String,
    val status: MeetingStatus?,
    val startTime: String? = null,
    val url: String? = null,
    val isWebMeeting: Boolean = true,
    val isPasscodeRequired: Boolean = false,
    val hasActiveSession: Boolean = false,
    val canJoinDirectly: Boolean = false,
    val isMeetingLocked: Boolean = false,
    val attendeeLoginUrl: String? = null,
    val meetingUrl: String? = null,
    val phoneNumber: String? = null,
    val fallbackNumber: String? = null,
    val accessCode: String? = null,
    val attendeePin: String? = null,
    val hostPin: String? = null,
    val title: String? = null,
    val hostName: String? = null,
)
