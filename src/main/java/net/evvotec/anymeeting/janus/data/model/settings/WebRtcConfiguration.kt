/*
 * Four WebRTC switches; only iceTransportsRelay can be changed after construction.
 */
package net.evvotec.anymeeting.janus.data.model.settings

data class WebRtcConfiguration(
    val enableDSCP: Boolean,
    val enableHardwareAEC: Boolean,
    var iceTransportsRelay: Boolean,
    val useHWCodecs: Boolean
)
