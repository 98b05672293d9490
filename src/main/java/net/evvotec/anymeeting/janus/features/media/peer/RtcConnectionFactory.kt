/*
 * Builds the pieces that WebRTC peer connections need from one socket connection and one peer
 * factory. createPluginData reads the auth token and session handle from the factory on every
 * call, so each connection gets the values current at its creation. createPublisherConnection
 * wires that plugin data into a screen-share publisher. Both constructor properties are public, so
 * other code, such as the subscriber pool, can build connections from the same sources.
 */
package net.evvotec.anymeeting.janus.features.media.peer

import kotlinx.coroutines.flow.Flow
import net.evvotec.anymeeting.janus.data.model.peer.CapturerConfig
import kotlinx.coroutines.flow.flowOf

import net.evvotec.anymeeting.janus.data.datasource.network.socket.SocketConnection
import net.evvotec.anymeeting.janus.data.datasource.webrtc.IRtcPeerFactory
import net.evvotec.anymeeting.janus.data.datasource.webrtc.IVideoCaptureManager
import net.evvotec.anymeeting.janus.data.model.attendee.ContentType
import net.evvotec.anymeeting.janus.data.model.janus.PluginData
import net.evvotec.anymeeting.janus.data.model.peer.AudioStatus
import net.evvotec.anymeeting.janus.features.media.peer.connection.ConfigurationPublisherConnection
import net.evvotec.anymeeting.janus.features.media.peer.connection.PeerConnectionPublisher

internal class RtcConnectionFactory(
    val socketConnection: SocketConnection,
    val peerFactory: IRtcPeerFactory
) {
    fun createPluginData(): PluginData {
        return PluginData(
            peerFactory.getAuthToken(),
            peerFactory.getSessionHandle()
        )
    }

    fun createPublisherConnection(
        capturerConfig: Flow<CapturerConfig?>,
        captureManager: IVideoCaptureManager
    ): PeerConnectionPublisher {
        // The audio status is a one-item flow of DISABLED, so this publisher never gets any other
        // audio status. Capture settings come only from the caller's flow.
        return PeerConnectionPublisher(
            socketConnection,
            peerFactory,
            ConfigurationPublisherConnection(
                createPluginData(),
                peerFactory.getAttendantInfo(),
                ContentType.SCREENSHARE
            ),
            flowOf(AudioStatus.DISABLED),
            capturerConfig,
            captureManager
        )
    }
}
