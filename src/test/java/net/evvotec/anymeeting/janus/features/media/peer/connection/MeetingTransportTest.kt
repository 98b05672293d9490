package net.evvotec.anymeeting.janus.features.media.peer.connection

import am.webrtc.EglBase
import am.webrtc.MediaConstraints
import am.webrtc.PeerConnection
import am.webrtc.PeerConnectionFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import net.evvotec.anymeeting.janus.data.datasource.android.webrtc.RtcPeer
import net.evvotec.anymeeting.janus.data.datasource.android.webrtc.RtcPeerFactory
import net.evvotec.anymeeting.janus.data.datasource.android.webrtc.RtcPeerObserver
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.datasource.network.socket.EventsHandlerFireFly
import net.evvotec.anymeeting.janus.data.datasource.network.socket.EventsHandlerJanus
import net.evvotec.anymeeting.janus.data.datasource.network.socket.EventsHandlerNode
import net.evvotec.anymeeting.janus.data.datasource.network.socket.IEventsHandler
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
import net.evvotec.anymeeting.janus.data.model.janus.message.publisher.VideoRoomJoinAndConfigure
import net.evvotec.anymeeting.janus.data.model.janus.message.subscriber.SubscriberJoinRoom
import net.evvotec.anymeeting.janus.data.model.janus.message.subscriber.SubscriberStartRoom
import net.evvotec.anymeeting.janus.data.model.node.message.meeting.AttendantLoginInfo
import net.evvotec.anymeeting.janus.data.model.node.message.meeting.NodeRequestInitialPayload
import net.evvotec.anymeeting.janus.data.model.peer.RtcPeerState
import net.evvotec.anymeeting.janus.data.model.settings.NodeConnectionInfo
import net.evvotec.anymeeting.janus.features.media.peer.RtcConnectionFactory
import net.evvotec.anymeeting.janus.features.media.peer.SubscriberConnectionsPool
import net.evvotec.logger.LoggerFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A meeting joins: the publisher's offer goes out and is answered, a subscriber takes a remote feed's stream. */
@RunWith(RobolectricTestRunner::class)
class MeetingTransportTest {

    /** The server end of one socket: [reply] answers requests, events go through the real handler. */
    private class End(val handler: IEventsHandler, val reply: suspend (SocketMessage) -> String? = { null }) : ISocket {
        val state = MutableStateFlow(ConnectionState.IDLE)
        val sent = mutableListOf<SocketMessage>()
        private val events = MutableSharedFlow<SocketEvent>(replay = 8)
        override fun getConnectionState() = state
        override fun getErrors() = MutableSharedFlow<SocketException>()
        override fun connect(url: String) { state.value = ConnectionState.STARTED }
        override fun reconnect(url: String) = connect(url)
        override fun disconnect() { state.value = ConnectionState.IDLE }
        override fun send(message: SocketMessage) { synchronized(sent) { sent += message } }
        override fun listenEvent(serializer: KSerializer<*>, filter: (SocketEvent) -> Boolean): Flow<Any> =
            events.filter(filter).mapNotNull { handler.decodeEvent(it, serializer) }
        override fun listenStringEvent(filter: NodeMessageFilter): Flow<String> =
            events.filter(filter).mapNotNull { handler.decodeEvent(it, String.serializer()) as? String }
        override fun sendRequest(message: SocketMessage, serializer: KSerializer<*>, timeoutMillis: Long): Flow<Any> = flow {
            send(message)
            val raw = reply(message) ?: throw SocketResponseException(message)
            emit((if (handler is EventsHandlerNode) handler.decodeData(raw, serializer)
            else handler.decodeEvent(handler.createEvent(raw), serializer))!!)
        }
        override fun sendRequestWithoutResponse(message: SocketMessage): Flow<*> = flow { send(message); emit(Unit) }
        fun push(json: String) = events.tryEmit(handler.createEvent(json))
    }

    private val logger = LoggerFactory.createLogger("gateway")
    private val media = PeerConnectionFactory.builder().createPeerConnectionFactory()
    private var handles = 100L
    private val feed = RtcPeer(logger, media, RtcPeerObserver(logger), PeerConnection.RTCConfiguration(emptyList())).apply {
        val audio = media.createAudioTrack("a", media.createAudioSource(MediaConstraints()))
        val video = media.createVideoTrack("v", media.createVideoSource(false))
        listOf(audio, video).forEach { setTrackEnabledSafely(it, true); peerConnection!!.addTrack(it) }
    }

    private val node = End(EventsHandlerNode(logger)) {
        if (it is NodeRequestInitialPayload) """{"phoneInfo":{"sipURI":"sip:900@localhost","server":"localhost:8089",
            "conferenceUUID":5,"phoneConferenceUserID":6},"sfuPayload":{"sfuEnabled":true,"videoRoomPin":"p1"}}""" else null
    }

    /** The gateway's video room: publishers get answers, subscribers get the remote feed's offer. */
    private val gateway = End(EventsHandlerJanus(logger)) { message ->
        val tx = (message as JanusSocketRequest<*>).header.transaction
        val jsep = ((message.body as? JanusMessage.Data)?.jsep)
        fun event(body: String) = """{"janus":"event","transaction":"$tx",$body}"""
        fun jsepOf(description: JSEP) = JsonParser.encoder.encodeToString(JSEP.serializer(), description)
        when (message) {
            is JanusSessionCreate -> """{"janus":"success","transaction":"$tx","data":{"id":42}}"""
            is JanusAttachPlugin -> """{"janus":"success","transaction":"$tx","data":{"id":${handles++}}}"""
            is VideoRoomCheckExists -> event(""""plugindata":{"data":{"exists":true}}""")
            is VideoRoomJoinAndConfigure -> {
                val publisherEnd = RtcPeer(logger, media, RtcPeerObserver(logger), PeerConnection.RTCConfiguration(emptyList()))
                publisherEnd.createAnswer(jsep!!).first()
                val answer = publisherEnd.getRemoteTracks(audio = true).first()
                publisherEnd.createOffer(answer).first()
                event(""""jsep":${jsepOf(answer)}""")
            }
            is SubscriberJoinRoom -> {
                val offer = feed.getVideoTracks(audio = true, video = true).first()
                feed.createOffer(offer).first()
                event(""""jsep":${jsepOf(offer)}""")
            }
            is SubscriberStartRoom -> {
                feed.createAnswer(jsep!!).first()
                event(""""plugindata":{"data":{"videoroom":"started"}}""")
            }
            else -> """{"janus":"ack","transaction":"$tx"}"""
        }
    }

    private val connection = SocketConnectionImpl(node, gateway, End(EventsHandlerFireFly()), false)
    private val login = AttendantLoginInfo(7, 8, "Ann", "ann@example.org", null, "attendee", "tok", true, false)

    @Test
    fun publisherOffersAndSubscriberReceivesRemoteFeed() = runBlocking {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        scope.launch { connection.connect(NodeConnectionInfo("https://localhost/node", "123456", false, false, login)) }
        withTimeout(30_000) { while (node.sent.isEmpty()) delay(10) }
        node.push("""{"message":"meeting-state","data":{"state":"running"}}""")
        val session = withTimeout(30_000) { connection.sessionId.first { it != null } }!!

        val peers = RtcPeerFactory(RuntimeEnvironment.getApplication(), EglBase.create().eglBaseContext, "test")
        peers.onNodeInitialized(session, connection.nodeConnectionInfo.value!!, connection.janusConnectionInfo.value!!)
        val factory = RtcConnectionFactory(connection, peers)

        // The publisher attaches, offers its tracks in join-and-configure and applies the gateway's answer.
        val publisher = factory.createPublisherConnection(flowOf(null), peers.getCameraCapturerManager())
        publisher.startIn(scope)
        withTimeout(30_000) { publisher.connectionState.first { it == RtcPeerState.CONNECTED } }
        val join = synchronized(gateway.sent) { gateway.sent.filterIsInstance<VideoRoomJoinAndConfigure>().single() }
        val body = JsonParser.decoder.parseToJsonElement(join.toJson()).jsonObject
        assertEquals("offer", body.getValue("jsep").jsonObject.getValue("type").jsonPrimitive.content)
        assertEquals(100L, join.header.handleId)
        assertEquals("5", body.getValue("body").jsonObject.getValue("room").jsonPrimitive.content)

        // A subscriber joins the remote feed, answers its offer and receives its video.
        val subscriber = SubscriberConnectionsPool(factory).obtain(ConfigurationSubscriberConnection(9, 9, null))
        subscriber.startIn(scope)
        withTimeout(30_000) { subscriber.joined.first { it } }
        withTimeout(30_000) { subscriber.connectionState.first { it == RtcPeerState.CONNECTED } }
        val start = synchronized(gateway.sent) { gateway.sent.filterIsInstance<SubscriberStartRoom>().single() }
        assertTrue(start.toJson().contains("\"type\":\"answer\""))
        assertEquals("inbound", subscriber.getStats().single().dir)
        scope.cancel()
    }
}
