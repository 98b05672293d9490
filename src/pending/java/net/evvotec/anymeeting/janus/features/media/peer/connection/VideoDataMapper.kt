package net.evvotec.anymeeting.janus.features.media.peer.connection

import net.evvotec.anymeeting.janus.data.datasource.webrtc.IRtcPeer
import net.evvotec.anymeeting.janus.data.model.peer.RtcPeerState
import net.evvotec.anymeeting.janus.data.model.peer.VideoConnectionInfo

internal object VideoDataMapper {
    /**
     * isAudioMuted is always false here; videoProxy is null when no peer is given.
     */
    fun mapVideoConnectionInfo(
        state: RtcPeerState,
        connection: ConfigurationSubscriberConnection,
        useOriginVideo: Boolean,
        peer: IRtcPeer?,
        primarySsrc: Long?
    ): VideoConnectionInfo {
        return VideoConnectionInfo(
            attendeeId = connection.attendeeId,
            feedId = connection.id,
            isAudioMuted = false,
            videoProxy = peer?.videoProxy,
            connectionState = state,
            useOriginVideo = useOriginVideo,
            primarySsrc = primarySsrc
        )
    }
}
