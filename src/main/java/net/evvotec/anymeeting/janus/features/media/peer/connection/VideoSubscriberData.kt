package net.evvotec.anymeeting.janus.features.media.peer.connection

import net.evvotec.anymeeting.janus.data.datasource.android.webrtc.RtcPeer
import net.evvotec.anymeeting.janus.data.model.peer.RtcPeerState

/** The state of one incoming video connection at a moment. */
data class VideoSubscriberData(
    val connectionState: RtcPeerState,
    val connectionConfig: ConfigurationSubscriberConnection,
    val videoEnabled: Boolean,
    val peerConnection: RtcPeer?,
    val pluginHandleId: Long?,
)
