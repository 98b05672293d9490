/*
 * Enables or disables a received audio or video track on the peer to match the subscriber's
 * current audio mute status and video flag.
 */
package net.evvotec.anymeeting.janus.features.media.peer.connection

import net.evvotec.anymeeting.janus.data.datasource.webrtc.IRtcPeer
import net.evvotec.anymeeting.janus.data.datasource.webrtc.RtcMediaTrack

/**
 * Applies the subscriber's audio and video state to a media track.
 */
internal fun handleMediaTrack(
    track: RtcMediaTrack,
    peer: IRtcPeer,
    subscriber: PeerConnectionSubscriber
) {
    // Only received tracks are changed; any other track returns untouched.
    if (!track.isReceiver) return

    // Track types other than audio or video match no branch and are ignored.
    when (track.type) {
        "audio" -> peer.setTrackEnabled(
            id = "audio",
            enabled = subscriber.audioStatus.value.isUnmuted()
        )
        "video" -> peer.setTrackEnabled(
            id = "video",
            enabled = subscriber.videoEnabled.value
        )
    }
}
