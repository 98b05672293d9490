/*
 * A fake gateway socket for manager tests. Each sent message is recorded, and sendRequest answers
 * at once: reply builds gateway JSON that is decoded through the real EventsHandlerJanus.
 * Publisher join and configure requests are answered by a fresh RtcPeer that answers the request's
 * offer. Subscriber requests are served by one shared feed peer with an audio and a video track:
 * it offers on join and applies the subscriber's answer on start. The companion join links a node
 * fake and this gateway into a SocketConnectionImpl, drives the login, and returns a peer factory
 * set up for the meeting.
 */
package net.evvotec.anymeeting.janus.features

import am.webrtc.EglBase
import am.webrtc.MediaConstraints
import am.webrtc.PeerConnection
import am.webrtc.PeerConnectionFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.KSerializer
import net.evvotec.anymeeting.janus.data.datasource.android.webrtc.RtcPeer
import net.evvotec.anymeeting.janus.data.datasource.android.webrtc.RtcPeerFactory
import net.evvotec.anymeeting.janus.data.datasource.android.webrtc.RtcPeerObserver
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.datasource.network.socket.EventsHandlerFireFly
import net.evvotec.anymeeting.janus.data.datasource.network.socket.EventsHandlerJanus
import net.evvotec.anymeeting.janus.data.datasource.network.socket.ISocket
import net.evvotec.anymeeting.janus.data.datasource.network.socket.NodeMessageFilter
import net.evvotec.anymeeting.janus.data.datasource.network.socket.SocketConnectionImpl
import net.evvotec.anymeeting.janus.data.model.SocketEvent
import net.evvotec.anymeeting.janus.data.model.SocketMessage
import net.evvotec.anymeeting.janus.data.model.connection.ConnectionState
import net.evvotec.anymeeting.janus.data.model.errors.SocketException
import net.evvotec.anymeeting.janus.data.model.errors.SocketResponseException
import net.evvotec.anymeeting.janus.data.model.janus.JanusSocketRequest
import net.evvotec.anymeeting.janus.data.model.janus.message.JSEP
import net.evvotec.anymeeting.janus.data.model.janus.message.JanusMessage
import net.evvotec.anymeeting.janus.data.model.janus.message.media.JanusAttachPlugin
import net.evvotec.anymeeting.janus.data.model.janus.message.media.JanusSessionCreate
import net.evvotec.anymeeting.janus.data.model.janus.message.publisher.VideoRoomCheckExists
import net.evvotec.anymeeting.janus.data.model.janus.message.publisher.VideoRoomConfigure
import net.evvotec.anymeeting.janus.data.model.janus.message.publisher.VideoRoomJoinAndConfigure
import net.evvotec.anymeeting.janus.data.model.janus.message.subscriber.SubscriberJoinRoom
import net.evvotec.anymeeting.janus.data.model.janus.message.subscriber.SubscriberStartRoom
import net.evvotec.anymeeting.janus.data.model.node.message.meeting.AttendantLoginInfo
import net.evvotec.anymeeting.janus.data.model.node.message.meeting.NodeRequestInitialPayload
import net.evvotec.anymeeting.janus.data.model.node.message.meeting.NodeRequestLogin
import net.evvotec.anymeeting.janus.data.model.settings.NodeConnectionInfo
import net.evvotec.logger.LoggerFactory
import org.robolectric.RuntimeEnvironment

/** The gateway end of a meeting for manager tests: publishers get answers, subscribers get one remote feed's offer. */
internal class GatewayEnd : ISocket {
    private val logger = LoggerFactory.createLogger("gateway")
    private val handler = EventsHandlerJanus(logger)
    /**
     * A separate factory from the app's, used only for the gateway's own peers.
     */
    private val media = PeerConnectionFactory.builder().createPeerConnectionFactory()
    private val state = MutableStateFlow(ConnectionState.IDLE)
    /**
     * Plugin handle ids are handed out from here, so the first attach gets 100 and the next gets
     * 101.
     */
    private var handles = 100L
    /**
     * Requests can be sent from several coroutines on Dispatchers.Default, so every access to this
     * list goes through synchronized.
     */
    val sent = mutableListOf<SocketMessage>()
    /**
     * A single feed answers every subscriber join; its tracks are enabled and added before any
     * offer is made, so its offer carries both audio and video.
     */
    private val feed = peer().apply {
        val audio = media.createAudioTrack("a", media.createAudioSource(MediaConstraints()))
        val video = media.createVideoTrack("v", media.createVideoSource(false))
        listOf(audio, video).forEach { setTrackEnabledSafely(it, true); peerConnection!!.addTrack(it) }
    }

    /**
     * Gateway peers have no ICE servers, like the app's peers in these tests.
     */
    private fun peer() = RtcPeer(logger, media, RtcPeerObserver(logger), PeerConnection.RTCConfiguration(emptyList()))

    override fun getConnectionState() = state
    /**
     * Each call returns a new flow that nothing emits to, so no socket errors ever arrive.
     */
    override fun getErrors() = MutableSharedFlow<SocketException>()
    /**
     * Connecting only moves the state to STARTED; no network is involved.
     */
    override fun connect(url: String) { state.value = ConnectionState.STARTED }
    override fun reconnect(url: String) = connect(url)
    override fun disconnect() { state.value = ConnectionState.IDLE }
    override fun send(message: SocketMessage) { synchronized(sent) { sent += message } }
    /**
     * The gateway never pushes events, so both listen methods return flows that never emit.
     */
    override fun listenEvent(serializer: KSerializer<*>, filter: (SocketEvent) -> Boolean): Flow<Any> = MutableSharedFlow()
    override fun listenStringEvent(filter: NodeMessageFilter): Flow<String> = MutableSharedFlow()
    /**
     * The flow is cold: the message is recorded and answered only when it is collected. A null
     * reply becomes a SocketResponseException, and the timeout is not used.
     */
    override fun sendRequest(message: SocketMessage, serializer: KSerializer<*>, timeoutMillis: Long): Flow<Any> = flow {
        send(message)
        emit(handler.decodeEvent(handler.createEvent(reply(message) ?: throw SocketResponseException(message)), serializer)!!)
    }
    override fun sendRequestWithoutResponse(message: SocketMessage): Flow<*> = flow { send(message); emit(Unit) }

    /**
     * Returns a filtered copy taken under the lock, so callers can poll it while sends continue.
     */
    fun <T> sentOf(type: Class<T>): List<T> = synchronized(sent) { sent.filterIsInstance(type) }

    private suspend fun reply(message: SocketMessage): String? {
        // Every request handled here must be a JanusSocketRequest; anything else fails the cast.
        val tx = (message as JanusSocketRequest<*>).header.transaction
        // jsep is null when the body is not JanusMessage.Data; the branches that use it assume the
        // request carries one.
        val jsep = (message.body as? JanusMessage.Data)?.jsep
        // Each event repeats the request's transaction, which is what the handler pairs replies
        // by.
        fun event(body: String) = """{"janus":"event","transaction":"$tx",$body}"""
        fun jsepOf(description: JSEP) = JsonParser.encoder.encodeToString(JSEP.serializer(), description)
        return when (message) {
            is JanusSessionCreate -> """{"janus":"success","transaction":"$tx","data":{"id":42}}"""
            is JanusAttachPlugin -> """{"janus":"success","transaction":"$tx","data":{"id":${handles++}}}"""
            is VideoRoomCheckExists -> event(""""plugindata":{"data":{"exists":true}}""")
            is VideoRoomJoinAndConfigure, is VideoRoomConfigure -> {
                val end = peer()
                end.createAnswer(jsep!!).first()
                // Only audio is passed to getRemoteTracks, matching the call in
                // PublisherNegotiationTest.
                val answer = end.getRemoteTracks(audio = true).first()
                end.createOffer(answer).first()
                event(""""jsep":${jsepOf(answer)}""")
            }
            is SubscriberJoinRoom -> {
                // The shared feed makes a new offer for each subscriber join.
                val offer = feed.getVideoTracks(audio = true, video = true).first()
                feed.createOffer(offer).first()
                event(""""jsep":${jsepOf(offer)}""")
            }
            is SubscriberStartRoom -> {
                // The subscriber's answer is applied to the feed, and the reply reports the room
                // as started.
                feed.createAnswer(jsep!!).first()
                event(""""plugindata":{"data":{"videoroom":"started"}}""")
            }
            else -> """{"janus":"ack","transaction":"$tx"}"""
        }
    }

    companion object {
        /**
         * Joins a meeting through [node] and this gateway; the peer factory is ready for its media. As a node does, [node]'s
         * socket starts once the app connects it, and the node tells the meeting's state in answer to the app's login.
         */
        suspend fun join(scope: CoroutineScope, node: NodeEnd, gateway: GatewayEnd, login: AttendantLoginInfo):
            Pair<SocketConnectionImpl, RtcPeerFactory> {
            // NodeEnd reports STARTED on every call, so the node is wrapped to get a state that
            // starts IDLE and changes only on connect.
            val nodeState = MutableStateFlow(ConnectionState.IDLE)
            val nodeSocket = object : ISocket by node {
                override fun getConnectionState() = nodeState
                override fun connect(url: String) { nodeState.value = ConnectionState.STARTED }
            }
            // The third socket is a silent NodeEnd using the FireFly handler.
            val connection = SocketConnectionImpl(nodeSocket, gateway, NodeEnd(EventsHandlerFireFly()), false)
            // connect is launched rather than awaited, so this function can watch for the login
            // and answer it while connect runs.
            scope.launch { connection.connect(NodeConnectionInfo("https://localhost/node", "123456", false, false, login)) }
            // Polls every 10 ms, up to 30 seconds, until the login request has been sent through
            // the node.
            withTimeout(30_000) { while (synchronized(node.sent) { node.sent.none { it is NodeRequestLogin } }) delay(10) }
            // The pushed event stays in NodeEnd's replay buffer, so listeners that subscribe after
            // this push still receive it.
            node.push("""{"message":"meeting-state","data":{"state":"running"}}""")
            // Waits until the connection has published a session id and both connection infos,
            // which are then handed to the peer factory.
            val (session, info, janus) = withTimeout(30_000) { Triple(connection.sessionId.first { it != null }!!,
                connection.nodeConnectionInfo.first { it != null }!!, connection.janusConnectionInfo.first { it != null }!!) }
            // The factory uses Robolectric's application and a new EGL context.
            val peers = RtcPeerFactory(RuntimeEnvironment.getApplication(), EglBase.create().eglBaseContext, "test")
            peers.onNodeInitialized(session, info, janus)
            return connection to peers
        }

        /** A node that answers the initial-payload request; [relay] sees what is sent. */
        fun node(relay: (SocketMessage) -> Unit = {}) = NodeEnd(relay = relay) {
            // Only the initial-payload request gets a reply; any other node request gets null,
            // which NodeEnd.sendRequest raises as SocketResponseException.
            if (it is NodeRequestInitialPayload) """{"phoneInfo":{"sipURI":"sip:900@localhost","server":"localhost:8089",
                "conferenceUUID":5,"phoneConferenceUserID":6},"sfuPayload":{"sfuEnabled":true,"videoRoomPin":"p1"}}""" else null
        }
    }
}
