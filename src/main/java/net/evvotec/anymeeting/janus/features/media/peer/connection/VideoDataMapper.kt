/*
 * Maps a subscriber's incoming video connection, together with its state, enabled flag, optional
 * peer and handle id, into one VideoConnectionInfo.
 */
package net.evvotec.anymeeting.janus.features.media.peer.connection

import net.evvotec.anymeeting.janus.data.datasource.webrtc.IRtcPeer
import net.evvotec.anymeeting.janus.data.model.peer.RtcPeerState
import net.evvotec.anymeeting.janus.data.model.peer.VideoConnectionInfo

internal object VideoDataMapper {
    /**
     * An incoming connection's entry; videoSink is null when no peer is given.
     */
    fun mapVideoConnectionInfo(
        state: RtcPeerState,
        connection: ConfigurationSubscriberConnection,
        videoEnabled: Boolean,
        peer: IRtcPeer?,
        handleId: Long?
    ): VideoConnectionInfo {
        // isOutgoing is always false here; attendeeId and feedId are copied from the connection,
        // and handleId may stay null.
        return VideoConnectionInfo(
            attendeeId = connection.attendeeId,
            feedId = connection.feedId,
            isOutgoing = false,
            videoSink = peer?.videoProxy,
            state = state,
            isEnabled = videoEnabled,
            handleId = handleId
        )
    }
}
