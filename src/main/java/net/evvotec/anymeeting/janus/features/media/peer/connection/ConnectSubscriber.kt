package net.evvotec.anymeeting.janus.features.media.peer.connection

import kotlinx.coroutines.CoroutineScope
import net.evvotec.anymeeting.janus.data.model.peer.RtcPeerState

/**
 * Marks the subscriber as connecting and runs the connection steps with error handling.
 */
internal suspend fun PeerConnectionSubscriber.connectSubscriber(
    scope: CoroutineScope
) {
    // Set before the steps run, so observers see CONNECTING even if a step then fails.
    connectionState.value = RtcPeerState.CONNECTING

    handleError {
        initPeerConnection()
        joinRoom()

        // If initPeerConnection or joinRoom throws, neither observer is launched.
        launchStateObservers(scope)
        launchMediaTrackObservers(scope)
    }
}
