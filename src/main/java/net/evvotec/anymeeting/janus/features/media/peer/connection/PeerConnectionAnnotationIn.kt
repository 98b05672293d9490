/*
 * Receives a remote annotation session over a WebRTC peer that this side offers to. connect
 * creates the peer and wires observers for data-channel state, the remote answer, ICE candidates
 * and plugin errors, then sends the offer over the socket. The answer listener pushes the pen
 * colour into colorEvents and passes the matching JSEP on as the remote description. messagesIn
 * merges those colour events with JSON decoded from whichever data channel is current. The shared
 * peer value is disposed and cleared before each new peer, and setError turns failures into an
 * emitted event plus a disconnect command.
 */
package net.evvotec.anymeeting.janus.features.media.peer.connection

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.serializer
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.datasource.network.socket.NodeMessageFilter
import net.evvotec.anymeeting.janus.data.datasource.network.socket.SocketConnection
import net.evvotec.anymeeting.janus.data.datasource.webrtc.IRtcPeerFactory
import net.evvotec.anymeeting.janus.data.model.analytics.StatsAnnotation
import net.evvotec.anymeeting.janus.data.model.errors.RequestError
import net.evvotec.anymeeting.janus.data.model.errors.SocketException
import net.evvotec.anymeeting.janus.data.model.node.event.annotation.AnnotationJSEPAnswer
import net.evvotec.anymeeting.janus.data.model.node.event.annotation.ColorEvent
import net.evvotec.anymeeting.janus.data.model.node.event.annotation.DrawEvent
import net.evvotec.anymeeting.janus.data.model.node.event.annotation.IAnnotationEvent
import net.evvotec.anymeeting.janus.data.model.node.message.annotations.MessageAnnotationIceCandidate
import net.evvotec.anymeeting.janus.data.model.node.message.annotations.MessageAnnotationIceComplete
import net.evvotec.anymeeting.janus.data.model.node.message.annotations.MessageAnnotationOffer
import net.evvotec.anymeeting.janus.data.model.peer.RtcPeerState
import net.evvotec.anymeeting.janus.util.collectIn
import net.evvotec.anymeeting.janus.util.whenNotNull
import net.evvotec.anymeeting.janus.util.createSharedFlow
import net.evvotec.anymeeting.janus.util.mapIfNotNull
import net.evvotec.anymeeting.janus.util.whenTrue
import net.evvotec.logger.AppLogger
import net.evvotec.logger.LoggerFactory

internal class PeerConnectionAnnotationIn(
    private val socket: SocketConnection,
    private val peerFactory: IRtcPeerFactory,
    private val peerId: Long,
) : PeerConnectionBase() {

    override val logger: AppLogger = LoggerFactory.createLogger("PeerConnectionAnnotationIn-$peerId", "Annotation incoming")
    /**
     * Read once at construction and reported as sessionId in every stats entry.
     */
    private val statsLabel: String = peerFactory.getSessionId()
    /**
     * The pen colour arrives in the socket answer, not over the data channel, so
     * launchStateObservers emits it here for messagesIn to merge in.
     */
    private val colorEvents: MutableSharedFlow<IAnnotationEvent> = createSharedFlow()

    /**
     * flatMapLatest drops the previous channel's stream whenever the data channel changes; a null
     * channel yields an empty flow, so nothing is delivered until a channel exists.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val messagesIn: Flow<IAnnotationEvent> = dataChannelInFlow
        .flatMapLatest { channel ->
            channel?.messages?.map { it.decodeToString() }?.let { messages ->
                merge(
                    colorEvents,
                    messages.mapNotNull {
                        // Bad JSON or a failed decode gives null, which mapNotNull drops, so one
                        // malformed message does not end the stream; e.g. {"updatedColor":...}
                        // decodes as ColorEvent, {"x":1} as DrawEvent.
                        runCatching<IAnnotationEvent> {
                            val json = JsonParser.json.decodeFromString<JsonObject>(it)
                            // color updates carry "updatedColor", everything else is a drawing
                            if (json.containsKey("updatedColor")) {
                                JsonParser.json.decodeFromJsonElement<ColorEvent>(json)
                            } else {
                                JsonParser.json.decodeFromJsonElement<DrawEvent>(json)
                            }
                        }.getOrNull()
                    }
                )
            } ?: emptyFlow()
        }

    override fun CoroutineScope.connect(): Job = launch {
        // Set before any setup so that errors raised during setup are reported by setError as
        // ANNOTATION_START_ERROR.
        connectionState.value = RtcPeerState.CONNECTING
        try {
            initPeerConnection()
            launchPeerObservers(this)

            // dataChannel
            peer.mapIfNotNull { it.getDataChannel() }
                .flatMapLatest { it?.state ?: emptyFlow() }
                .collectIn(this) { state ->
                    logger.d("dataChannel state: $state")
                }

            // remote answer
            launchStateObservers(this)

            // Ice Candidates
            peer.whenNotNull(this) { rtcPeer ->
                combine(publisherConnected, subscriberConnected) { first, second -> first && second }
                    .whenTrue {
                        // A null completed flag counts as not completed, so it sends a normal
                        // candidate message.
                        rtcPeer.observer.iceCandidateFlow.onEach { ice ->
                            val iceMessage = if (ice.completed == true) {
                                MessageAnnotationIceComplete(peerId, getUserId())
                            } else {
                                MessageAnnotationIceCandidate(ice, peerId, getUserId())
                            }
                            socket.sendMessage(iceMessage)
                        }
                    }
            }
            launchIceCandidatesObservers(
                scope = this,
                socket = socket,
                fromId = peerId,
                toId = getUserId(),
                errorHandler = ::setError
            )

            // error
            launchJanusPluginErrorObserver(socket = socket, scope = this)

            // The offer goes out last, after the answer listener is already collecting.
            createOffer()
        } catch (ex: Exception) {
            // Catches setup failures, including a missing peer in createOffer or a missing user id
            // in getUserId.
            setError(ex)
        }
    }

    override fun CoroutineScope.disconnect(state: RtcPeerState): Job = launch {
        disconnectWithState(state)
    }

    private suspend fun disconnectWithState(state: RtcPeerState) {
        cleanupPeerConnection()
        connectionState.value = state
    }

    /**
     * runCatching swallows a failure of the delay or the disconnect, so connect still runs as a
     * child of this coroutine.
     */
    override fun CoroutineScope.fullRestart(delay: Long): Job {
        return launch {
            runCatching {
                delay(delay)
                // join waits for the old peer to be disposed before connect builds a new one; the
                // CONNECTING state makes errors during the restart count as start errors.
                disconnect(RtcPeerState.CONNECTING).join()
            }
            connect()
        }
    }

    override fun getLogger(): AppLogger = logger

    override suspend fun getStats(): List<StatsAnnotation> {
        // Returns at most one entry, and only when a peer exists and the state is connected;
        // otherwise the list is empty.
        return peer.value?.let { peer ->
            if (connectionState.value.isConnected()) {
                listOf(
                    StatsAnnotation(
                        userHandleId = peerId,
                        sessionId = statsLabel,
                        enabled = true,
                    )
                )
            } else {
                emptyList()
            }
        } ?: emptyList()
    }

    override fun CoroutineScope.iceRestart(): Job {
        // Reuses the current peer; createOffer fails its checkNotNull if no peer exists.
        return launch { createOffer() }
    }

    private suspend fun createOffer() {
        logger.d("createOffer")
        val peer = checkNotNull(this.peer.value) { "Failed to create offer" }
        // first takes the first local description and stops observing, so only one offer is sent
        // per call.
        val jsep = observeLocalDescription(::setError, peer.getVideoTracks(false, false, false)).first()
        // collect runs the returned flow to completion, so createOffer returns only after the send
        // finishes.
        socket.sendRequestWithoutResponse(MessageAnnotationOffer(jsep, getUserId(), peerId), false)
            .collect()
    }

    private suspend fun initPeerConnection() {
        logger.d("initPeerConnection")
        // Disposes any earlier peer so a reconnect never leaves two peers alive.
        cleanupPeerConnection()
        peer.value = peerFactory.createRtcPeer(
            logger = logger,
            isScreensharing = true,
        )
    }

    private suspend fun setError(throwable: Throwable) {
        // Cancellation is normal shutdown of the scope and is not reported.
        if (throwable is CancellationException) return
        // While still connecting, the cause is wrapped as an annotation start error; otherwise the
        // raw throwable is emitted. In both cases a disconnect command follows.
        if (connectionState.value.isConnecting()) {
            events.emit(RequestError(RequestError.Type.ANNOTATION_START_ERROR, throwable))
        } else {
            events.emit(throwable)
        }
        emitSipCommand(SipCommand.Disconnect)
    }

    private suspend fun cleanupPeerConnection() {
        logger.d("cleanupPeerConnection")
        // dispose runs before the reference is cleared, so the old peer is released before
        // anything can replace it.
        peer.value?.dispose()
        peer.value = null
    }

    private fun getUserId(): Long {
        // Throws IllegalStateException when there is no current user, and is called afresh on each
        // use rather than cached.
        return peerFactory.getCurrentUserId() ?: error("Current user id empty")
    }

    private fun launchStateObservers(scope: CoroutineScope) {
        logger.d("launchStateObservers")

        val filter = NodeMessageFilter("sa-answer-created")
        // The serializer lookup happens inside the flow builder, so a lookup failure surfaces as a
        // SocketException when the flow is collected, where observeRemoteDescription's error
        // handling can see it.
        flow<AnnotationJSEPAnswer> {
            val serializer = try {
                JsonParser.socketJson.serializersModule.serializer<AnnotationJSEPAnswer>()
            } catch (e: Exception) {
                throw SocketException("serializer not found", e)
            }
            emitAll(socket.listenNodeEvent(serializer, filter))
        }
            .mapNotNull { answer ->
                if (answer.screenSubscriberId == peerId) {
                    colorEvents.emit(ColorEvent(answer.penColor, peerId))
                    answer.jsep
                } else {
                    null
                }
            }
            .observeRemoteDescription(
                errorType = "answer",
                errorHandlerBlock = ::setError,
            )
            .launchIn(scope)
    }
}
