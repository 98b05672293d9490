/*
 * Bundles a meeting's video quality for Wi-Fi and cellular, mute and microphone settings, lock
 * state and video filter.
 */
package net.evvotec.anymeeting.janus.data.model.settings

data class MeetingConfiguration(
    val videoQualityWifi: VideoQuality,
    val videoQualityCellular: VideoQuality,
    val playMutePrompts: Boolean,
    val isMuted: Boolean,
    val micVolume: Int,
    val isMeetingLocked: Boolean,
    val filter: VideoFilter,
)
