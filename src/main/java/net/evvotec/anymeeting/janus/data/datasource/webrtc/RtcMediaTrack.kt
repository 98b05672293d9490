/*
 * Pairs a track type string with a receiver flag that defaults to true.
 */
package net.evvotec.anymeeting.janus.data.datasource.webrtc

data class RtcMediaTrack(
    val type: String,
    val isReceiver: Boolean = true
) {
    companion object
}
