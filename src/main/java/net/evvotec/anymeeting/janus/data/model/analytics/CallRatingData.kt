/*
 * Plain data record of one call's connection state, attendee identity and media-feature usage.
 */
package net.evvotec.anymeeting.janus.data.model.analytics

/**
 * Only usedBlur has a default (false), so every other field must be passed.
 */
data class CallRatingData(
    val wasConnected: Boolean,
    val meetingCode: String?,
    val attendantId: Long,
    val attendantLoginId: Long,
    val email: String?,
    val name: String?,
    val role: String?,
    val usedOutgoingVideo: Boolean,
    val usedBlur: Boolean = false,
    val usedScreenShare: Boolean,
    val maxIncomingVideoCount: Int
)
