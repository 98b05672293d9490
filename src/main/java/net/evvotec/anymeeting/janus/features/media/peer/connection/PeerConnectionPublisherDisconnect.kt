package net.evvotec.anymeeting.janus.features.media.peer.connection

import net.evvotec.anymeeting.janus.data.model.peer.RtcPeerState

/**
 * Sets the given state, detaches the plugin,
 * then cleans up the local peer connection.
 */
internal suspend fun PeerConnectionPublisher.disconnectWith(state: RtcPeerState) {
    // State is published first, so observers see it before the plugin is detached.
    connectionState.value = state
    detachPlugin(socket, configuration.pluginData)
    cleanupPeerConnection()
}
