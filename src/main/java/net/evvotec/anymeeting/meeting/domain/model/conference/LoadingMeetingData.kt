package net.evvotec.anymeeting.meeting.domain.model.conference

/** The meeting being loaded; an empty [meetingId] stands for a new meeting being started. */
data class LoadingMeetingData(
    val meetingCode: String?,
    val meetingId: String?,
)
