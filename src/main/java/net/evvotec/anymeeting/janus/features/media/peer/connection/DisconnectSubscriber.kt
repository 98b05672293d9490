package net.evvotec.anymeeting.janus.features.media.peer.connection

import net.evvotec.anymeeting.janus.data.model.peer.RtcPeerState

/**
 * Moves the subscriber to the given state, detaches the plugin and releases the peer connection.
 */
internal suspend fun PeerConnectionSubscriber.disconnectSubscriber(state: RtcPeerState) {
    // The new state is published before any teardown starts.
    connectionState.value = state

    detachPlugin(socket, pluginData)
    // The peer connection is released only after the plugin is detached.
    cleanupPeerConnection()
}
