/*
 * Brings a publisher online. It marks the connection as connecting, attaches a videoroom plugin
 * handle over the socket and builds the peer connection. It then starts the peer, candidate,
 * audio, capture and capturer-config observers in the given scope and finally creates an offer
 * with video off. Any exception raised along the way is passed to setError instead of being
 * thrown.
 */
package net.evvotec.anymeeting.janus.features.media.peer.connection

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import net.evvotec.anymeeting.janus.data.model.janus.message.media.JanusAttachPlugin
import net.evvotec.anymeeting.janus.data.model.peer.RtcPeerState
import net.evvotec.anymeeting.janus.util.collectIn

internal suspend fun PeerConnectionPublisher.connectInScope(scope: CoroutineScope) {
    connectionState.value = RtcPeerState.CONNECTING

    try {
        val plugin = configuration.pluginData
        attachPlugin(
            socket = socket,
            pluginData = plugin,
            message = JanusAttachPlugin(
                pluginData = plugin,
                data = JanusAttachPlugin.Data(handleType = "videoroom")
            )
        )
        initPeerConnection()
        launchPeerObservers(scope)
        launchCandidateObservers(scope, socket, plugin)

        audioStatusFlow.collectIn(scope, audioStatusObserver())
        videoCaptureManager.captureState.collectIn(scope, captureInfoObserver(scope))
        capturerConfigFlow.collectIn(scope, capturerConfigObserver())

        // Wait before creating the offer when the room check fails
        if (!checkRoomExists()) delay(3000L)
        stateFlow.value = null

        createOffer(scope, withVideo = false)
    } catch (e: Exception) {
        setError(e)
    }
}
