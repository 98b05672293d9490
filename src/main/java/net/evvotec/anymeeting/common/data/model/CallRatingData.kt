package net.evvotec.anymeeting.common.data.model

/** What the call-rating screen and the log upload learn about the meeting just left. */
data class CallRatingData(
    val usedHwCodecs: Boolean,
    val meetingId: String,
    val deviceId: Long,
    val deviceName: Long,
    val email: String,
    val accountName: String?,
    val isHostEmail: Boolean,
    val usingOutgoingVideo: Boolean,
    val usingBlur: Boolean,
    val shareScreen: Boolean,
    val maxIncomingVideoCount: Int,
)
