/*
 * Builds a SIP peer for freeswitch, or returns null when it is not enabled. It uses the manager's
 * socket, peer factory, publisher video config, sendVideoToFs flag and room id. Plugin data is
 * created on each call, while attendant and SIP info come from the shared peer factory.
 */
package net.evvotec.anymeeting.janus.features.media.video.screenshare

import kotlinx.coroutines.flow.flowOf
import net.evvotec.anymeeting.janus.data.model.peer.AudioStatus
import net.evvotec.anymeeting.janus.features.media.peer.connection.ConfigurationSipConnection
import net.evvotec.anymeeting.janus.features.media.peer.connection.PeerConnectionSip

internal fun ScreenShareOutManager.createFreeswitchPeer(enabled: Boolean): PeerConnectionSip? {
    if (!enabled) {
        return null
    }
    val socketConnection = this.rtcConnectionFactory.socketConnection
    val videoConfig = this.publisherConfig
    val sendVideoToFs = this.sendVideoToFs
    // The audio status and mute state are fixed single-value flows, so this peer never sees audio
    // or mute changes from the manager.
    val audioState = flowOf(AudioStatus.DISABLED)
    val videoRoomId = this.videoRoomId
    val peerFactory = this.rtcConnectionFactory.peerFactory
    val config = ConfigurationSipConnection(
        this.rtcConnectionFactory.createPluginData(),
        peerFactory.attendantInfo,
        peerFactory.sipInfo,
        true
    )
    val muteState = flowOf(true)
    return PeerConnectionSip(
        socketConnection,
        this.rtcConnectionFactory.peerFactory,
        config,
        audioState,
        muteState,
        videoConfig,
        sendVideoToFs,
        videoRoomId
    )
}
