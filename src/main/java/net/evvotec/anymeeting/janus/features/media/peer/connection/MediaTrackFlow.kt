package net.evvotec.anymeeting.janus.features.media.peer.connection

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach
import net.evvotec.anymeeting.janus.data.datasource.webrtc.IRtcPeer
import net.evvotec.anymeeting.janus.data.datasource.webrtc.RtcMediaTrack

/**
 * Flow of the peer's media tracks.
 * Applies the subscriber's audio and video state to each emitted track.
 */
internal fun mediaTrackFlow(
    peer: IRtcPeer,
    subscriber: PeerConnectionSubscriber
): Flow<RtcMediaTrack> =
    peer.observer!!.mediaTrackFlow.onEach {
        // Runs only while the flow is collected, using the subscriber's state at each emission;
        // tracks pass through unchanged.
        handleMediaTrack(
            track = it,
            peer = peer,
            subscriber = subscriber
        )
    }
