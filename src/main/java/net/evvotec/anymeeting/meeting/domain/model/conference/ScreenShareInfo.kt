package net.evvotec.anymeeting.meeting.domain.model.conference

/** A screen share started or ended by [userName]. */
data class ScreenShareInfo(
    val userName: String?,
    val isStarted: Boolean,
)
