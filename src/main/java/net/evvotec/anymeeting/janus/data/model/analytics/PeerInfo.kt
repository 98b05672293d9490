package net.evvotec.anymeeting.janus.data.model.analytics

import net.evvotec.anymeeting.janus.data.model.peer.RtcPeerState

/** The state of one peer connection for analytics; [hashCode] tells the connections apart. */
data class PeerInfo(
    val type: Type,
    val state: RtcPeerState,
    val hashCode: Int
) {
    enum class Type {
        AUDIO,
        VIDEO_OUT,
        VIDEO_IN,
        SCREENSHARE_OUT,
        SCREENSHARE_IN,
    }
}
