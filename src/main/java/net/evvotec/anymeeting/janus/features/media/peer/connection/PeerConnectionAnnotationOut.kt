/*
 * Runs the outgoing annotation WebRTC peer. connect creates a peer, wires the observers, sends a
 * connect request over the socket and then suspends until publisherConnected reports true. When
 * the publisher side connects, a local description is built from the peer's remote tracks and sent
 * as an answer, with SDP taken from sdpFlow. Remote offers arrive as "sa-offer-created" node
 * events. Local ICE candidates are relayed once publisher and subscriber are both connected, and
 * any error other than cancellation is emitted on events and followed by a SIP disconnect command.
 */
package net.evvotec.anymeeting.janus.features.media.peer.connection

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import net.evvotec.anymeeting.janus.data.datasource.network.socket.NodeMessageFilter
import net.evvotec.anymeeting.janus.data.datasource.network.socket.SocketConnection
import net.evvotec.anymeeting.janus.data.datasource.webrtc.IRtcPeerFactory
import net.evvotec.anymeeting.janus.data.model.analytics.StatsAnnotation
import net.evvotec.anymeeting.janus.data.model.errors.RequestError
import net.evvotec.anymeeting.janus.data.model.janus.message.JSEP
import net.evvotec.anymeeting.janus.data.model.node.event.annotation.AnnotationJSEPOffer
import net.evvotec.anymeeting.janus.data.model.node.event.annotation.IAnnotationEvent
import net.evvotec.anymeeting.janus.data.model.node.message.annotations.MessageAnnotationAnswer
import net.evvotec.anymeeting.janus.data.model.node.message.annotations.MessageAnnotationConnect
import net.evvotec.anymeeting.janus.data.model.node.message.annotations.MessageAnnotationIceCandidate
import net.evvotec.anymeeting.janus.data.model.node.message.annotations.MessageAnnotationIceComplete
import net.evvotec.anymeeting.janus.data.model.peer.RtcPeerState
import net.evvotec.anymeeting.janus.util.whenNotNull
import net.evvotec.anymeeting.janus.util.whenTrue
import net.evvotec.anymeeting.janus.util.awaitFirst
import net.evvotec.logger.AppLogger
import net.evvotec.logger.LoggerFactory

/**
 * handleId is carried in every outgoing annotation message and is also part of the logger tag.
 */
internal class PeerConnectionAnnotationOut(
    private val socket: SocketConnection,
    private val peerFactory: IRtcPeerFactory,
    private val sdpFlow: Flow<String>,
    private val handleId: Long
) : PeerConnectionBase() {

    override val logger: AppLogger = LoggerFactory.createLogger("PeerConnectionAnnotationOut-$handleId", "Annotation outgoing")
    /**
     * The label is read from the factory once, at construction, and reused by getStats.
     */
    private val statsLabel: String = peerFactory.getSessionId()

    // Annotation events forwarded to the data channel once it is open
    val dataChannelEvents = MutableSharedFlow<IAnnotationEvent>(
        replay = 100,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    private suspend fun initPeerConnection() {
        logger.d("initPeerConnection")
        // Any earlier peer is disposed before a new one replaces it.
        cleanupPeerConnection()
        peer.value = peerFactory.createRtcPeer(logger, true)
    }

    private suspend fun requestAnnotationStart() {
        logger.d("requestAnnotationStart")
        val request = MessageAnnotationConnect(handleId)
        // collect() drains the send flow, so the request has gone out before the wait on
        // publisherConnected starts.
        socket.sendRequestWithoutResponse(request, false).collect()
        publisherConnected.filter { it }.awaitFirst().collect()
    }

    override fun CoroutineScope.connect(): Job = launch {
        // The state is set first so that setError wraps setup failures as ANNOTATION_START_ERROR.
        connectionState.value = RtcPeerState.CONNECTING
        try {
            initPeerConnection()
            launchPeerObservers(this)
            dataChannelOutFlow.whenNotNull { dataChannel ->
                dataChannelEvents.onEach {
                    // Each event is serialized with toString and sent as its raw bytes.
                    dataChannel.send(it.toString().toByteArray())
                }
            }.launchIn(this)
            launchStateObservers(this)
            peer.whenNotNull(this) { rtcPeer ->
                combine(publisherConnected, subscriberConnected) { p, s -> p && s }
                    .whenTrue {
                        rtcPeer.observer.iceCandidateFlow.onEach { iceCandidate ->
                            val message = if (iceCandidate.completed == true) {
                                MessageAnnotationIceComplete(handleId, currentUserId)
                            } else {
                                MessageAnnotationIceCandidate(iceCandidate, handleId, currentUserId)
                            }
                            socket.sendRequestWithoutResponse(message)
                        }
                    }
            }
            launchIceCandidatesObservers(this, socket, handleId, currentUserId, ::setError)
            requestAnnotationStart()
        } catch (e: Exception) {
            // Failures anywhere in the setup sequence, including the wait in
            // requestAnnotationStart, end up here.
            setError(e)
        }
    }

    override fun CoroutineScope.fullRestart(delayMs: Long): Job = launch {
        // runCatching swallows failures from the delay or the disconnect, so connect() is still
        // called afterwards.
        runCatching {
            delay(delayMs)
            disconnect(RtcPeerState.CONNECTING).join()
        }
        connect()
    }

    private suspend fun sendAnswer(jsep: JSEP) {
        logger.d("sendAnswer")
        // Suspends until sdpFlow yields its first value and uses only that one.
        val sdp = sdpFlow.first()
        val message = MessageAnnotationAnswer(handleId, currentUserId, sdp, jsep)
        socket.sendRequestWithoutResponse(message, false).collect()
    }

    private suspend fun setError(e: Throwable) {
        // Cancellation is ignored so that normal scope teardown is not reported as an error.
        if (e is CancellationException) return
        // The error is wrapped while connecting, for example during the initial handshake; after
        // that the original exception is emitted unchanged.
        val error = if (connectionState.value.isConnecting()) {
            RequestError(RequestError.Type.ANNOTATION_START_ERROR, e)
        } else {
            e
        }
        events.emit(error)
        emitSipCommand(SipCommand.Disconnect)
    }

    override fun CoroutineScope.disconnect(state: RtcPeerState): Job = launch {
        cleanupPeerConnection()
        connectionState.value = state
    }

    private fun launchStateObservers(scope: CoroutineScope) {
        logger.d("launchStateObservers")
        publisherConnected.onEach { isConnected ->
            if (!isConnected) return@onEach
            logger.d("createAnswer")
            // Throws if the peer was cleaned up; the catch below routes this to setError.
            val rtcPeer = peer.value ?: error("RtcPeer not found")
            val tracks = rtcPeer.getRemoteTracks()
            val jsep = observeLocalDescription(null, tracks).first()
            sendAnswer(jsep)
        }.catch { e -> setError(e) }.launchIn(scope)

        // Only offers from this node event are taken, and events without a jsep are dropped.
        val filter = NodeMessageFilter("sa-offer-created")
        socket
            .listenNodeEvent<AnnotationJSEPOffer>(filter)
            .mapNotNull { it.jsep }
            .observeRemoteDescription("offer", ::setError)
            .launchIn(scope)
    }

    private suspend fun cleanupPeerConnection() {
        logger.d("cleanupPeerConnection")
        peer.value?.dispose()
        peer.value = null
    }

    /**
     * Throws IllegalStateException when the factory has no user id, which aborts whichever message
     * is being built.
     */
    private val currentUserId: Long get() = peerFactory.getCurrentUserId() ?: error("Current user id empty")

    override suspend fun getStats(): List<StatsAnnotation> {
        val currentState = connectionState.value
        val currentPeer = peer.value
        // Reports exactly one entry, and only while connected with a live peer; otherwise the list
        // is empty.
        return if (currentState.isConnected() && currentPeer != null) {
            listOf(StatsAnnotation(handleId, statsLabel, false))
        } else {
            emptyList()
        }
    }

    override fun CoroutineScope.iceRestart(): Job = launch {
    }
}
