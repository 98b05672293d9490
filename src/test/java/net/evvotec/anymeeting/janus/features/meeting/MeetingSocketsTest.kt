package net.evvotec.anymeeting.janus.features.meeting

import am.webrtc.EglBase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import net.evvotec.anymeeting.janus.data.datasource.android.network.socket.NodeSocket
import net.evvotec.anymeeting.janus.data.datasource.android.network.socket.WebSocketImpl
import net.evvotec.anymeeting.janus.data.datasource.android.webrtc.RtcPeerFactory
import net.evvotec.anymeeting.janus.data.datasource.network.socket.EventsHandlerFireFly
import net.evvotec.anymeeting.janus.data.datasource.network.socket.EventsHandlerJanus
import net.evvotec.anymeeting.janus.data.datasource.network.socket.EventsHandlerNode
import net.evvotec.anymeeting.janus.data.datasource.network.socket.SocketConnectionImpl
import net.evvotec.anymeeting.janus.data.model.attendee.ContentType
import net.evvotec.anymeeting.janus.data.model.connection.ConnectionState
import net.evvotec.anymeeting.janus.data.model.connection.MeetingState
import net.evvotec.anymeeting.janus.data.model.errors.MeetingError
import net.evvotec.anymeeting.janus.data.model.errors.SocketResponseException
import net.evvotec.anymeeting.janus.data.model.janus.event.JanusEventAck
import net.evvotec.anymeeting.janus.data.model.janus.message.media.JanusKeepAlive
import net.evvotec.anymeeting.janus.data.model.mapper.AttendeeMapper
import net.evvotec.anymeeting.janus.data.model.node.event.annotation.DrawEvent
import net.evvotec.anymeeting.janus.data.model.node.message.meeting.AttendantLoginInfo
import net.evvotec.anymeeting.janus.data.model.peer.RtcPeerState
import net.evvotec.anymeeting.janus.data.model.settings.NodeConnectionInfo
import net.evvotec.anymeeting.janus.features.media.peer.RtcConnectionFactory
import net.evvotec.anymeeting.janus.features.media.peer.SubscriberConnectionsPool
import net.evvotec.anymeeting.janus.features.media.peer.connection.ConfigurationSubscriberConnection
import net.evvotec.anymeeting.janus.features.media.peer.connection.PeerConnectionAnnotationIn
import net.evvotec.anymeeting.janus.features.media.peer.connection.PeerConnectionAnnotationOut
import net.evvotec.logger.LoggerFactory
import okhttp3.OkHttpClient
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.meeting.Gateway
import stubs.meeting.Node

/** Attendees meet through the app's own sockets: socket.io to the node stand-in, wss to the gateway stand-in. */
@RunWith(RobolectricTestRunner::class)
class MeetingSocketsTest {
    /**
     * One logger is shared by every socket and handler in the test.
     */
    private val logger = LoggerFactory.createLogger("meeting")
    private val key = HeldCertificate.Builder().addSubjectAlternativeName("127.0.0.1").build()
    /**
     * Built without platform roots, so this trust set accepts only the certificate above.
     */
    private val trust = HandshakeCertificates.Builder().addTrustedCertificate(key.certificate).build()
    /**
     * One client serves all three sockets of every attendee, so they all share the same trust
     * rules.
     */
    private val client = OkHttpClient.Builder().sslSocketFactory(trust.sslSocketFactory(), trust.trustManager).build()
    private val gateway = Gateway()
    /**
     * The gateway's secure endpoint is opened with an SSL context holding the certificate's
     * private key, and the node is built on what that returns.
     */
    private val node = Node(gateway.openSecure(HandshakeCertificates.Builder().heldCertificate(key).build().sslContext()))
    /**
     * Opened during field initialisation, so both servers are up before any test method runs.
     */
    private val nodeUrl = node.open()
    /**
     * Filled by join so that close() can quit each meeting.
     */
    private val meetings = mutableListOf<MeetingManager>()

    @After
    fun close() {
        // Quitting with endForAll false leaves the meeting running on the node. The meetings are
        // quit before the servers close, so their sockets are shut down while the peers are still
        // up.
        meetings.forEach { it.quitMeeting(endForAll = false) }
        node.close()
        gateway.close()
    }

    /** Attendee [id] joins the meeting; it is in once the gateway session that the node's payload leads to is open. */
    private suspend fun join(id: Long): Pair<SocketConnectionImpl, MeetingManager> {
        // All three sockets run on Dispatchers.Default with the shared client; the third one takes
        // the FireFly event handler.
        val connection = SocketConnectionImpl(NodeSocket(Dispatchers.Default, client, logger, EventsHandlerNode(logger)),
            WebSocketImpl(Dispatchers.Default, client, logger, EventsHandlerJanus(logger)),
            WebSocketImpl(Dispatchers.Default, client, logger, EventsHandlerFireFly()), true)
        // Created with no peers, so only the meeting and connection logic runs.
        val meeting = MeetingManager(Dispatchers.Default, connection, emptyList()).also { meetings += it }
        val login = AttendantLoginInfo(id, id, "A$id", "a$id@example.org", null, "attendee", "tok", true, false)
        meeting.connect(NodeConnectionInfo(nodeUrl, "123456", false, false, login))
        // A non-null sessionId means the gateway session is open. The wait ends after 30 seconds
        // at most.
        withTimeout(30_000) { connection.sessionId.first { it != null } }
        return connection to meeting
    }

    /** The media side of a joined attendee, set up from what its connection learnt. */
    private fun peers(connection: SocketConnectionImpl) =
        RtcPeerFactory(RuntimeEnvironment.getApplication(), EglBase.create().eglBaseContext, "test").apply {
            // Uses !! on three values the connection learns while joining, so this may only be
            // called after join has returned.
            onNodeInitialized(connection.sessionId.value!!, connection.nodeConnectionInfo.value!!, connection.janusConnectionInfo.value!!)
        }

    @Test
    fun attendeesJoinOneRoom() = runBlocking {
        val (ann, _) = join(7)
        val (bob, _) = join(8)
        // Read right after join, so the meeting state is already RUNNING once the session opens.
        assertEquals(MeetingState.RUNNING, ann.meetingState.value)
        assertEquals(ConnectionState.STARTED, ann.combinedState.first())
        val rooms = listOf(ann, bob).map { it.janusConnectionInfo.value!!.phoneInfo.conferenceUUID }
        // Both attendees must end up with the same conference UUID in their gateway info.
        assertEquals(rooms[0], rooms[1])

        // Requests of the session go out; those of another session never reach the gateway.
        val session = ann.sessionId.value!!
        // A keep-alive for the attendee's own session must be answered with an ack, and first()
        // takes that single reply.
        assertEquals("ack", ann.sendRequest(JanusKeepAlive(session), JanusEventAck.serializer(), 5_000).first().janus)
        // session + 1 is a session id this connection does not hold. toList drains the flow so
        // that any failure surfaces, and runCatching captures it.
        val stale = runCatching { ann.sendRequest(JanusKeepAlive(session + 1), JanusEventAck.serializer(), 5_000).toList() }
        assertTrue(stale.exceptionOrNull() is SocketResponseException)
    }

    @Test
    fun leavingEndsTheMeetingForAll() = runBlocking {
        val (ann, annMeeting) = join(7)
        val (_, bobMeeting) = join(8)
        // UNDISPATCHED subscribes to the error flow at once, before the quit below, so the
        // SESSION_COMPLETED error cannot be emitted unseen.
        val error = async(Dispatchers.Default, CoroutineStart.UNDISPATCHED) { bobMeeting.observeMeetingErrors().first() }
        annMeeting.quitMeeting(endForAll = true)
        assertEquals(MeetingError.Type.SESSION_COMPLETED, withTimeout(30_000) { error.await() }.type)
        // After ending for all, the leaving side clears its session and returns both its node and
        // gateway states to IDLE.
        assertEquals(null, ann.sessionId.value)
        assertEquals(listOf(ConnectionState.IDLE, ConnectionState.IDLE), listOf(ann.nodeState.value, ann.janusState.value))
    }

    @Test
    fun publishedMediaReachesASubscriber() = runBlocking {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        val (ann, _) = join(7)
        val (bob, _) = join(8)
        val annPeers = peers(ann)
        // The publisher gets a flow that emits a single null, plus the camera capturer from the
        // first attendee's peer factory.
        val publisher = RtcConnectionFactory(ann, annPeers).createPublisherConnection(flowOf(null), annPeers.getCameraCapturerManager())
        publisher.startIn(scope)
        withTimeout(30_000) { publisher.connectionState.first { it == RtcPeerState.CONNECTED } }

        // The publisher shares Ann's screen, which others take as her feed in the shared-content range.
        val feed = ConfigurationSubscriberConnection(7, AttendeeMapper.largeIdThreshold + 7, ContentType.SCREENSHARE)
        // The second attendee's connection and peers build the subscriber, so the media crosses
        // between the two joined sessions.
        val subscriber = SubscriberConnectionsPool(RtcConnectionFactory(bob, peers(bob))).obtain(feed)
        subscriber.startIn(scope)
        withTimeout(30_000) { subscriber.connectionState.first { it == RtcPeerState.CONNECTED } }
        // The subscriber reports exactly one stats entry, and its direction must be inbound.
        assertEquals("inbound", subscriber.getStats().single().dir)
        scope.cancel()
    }

    @Test
    fun drawingReachesTheSharerOverADataChannel() = runBlocking {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        val (ann, _) = join(7)
        val (bob, _) = join(8)
        // Each side names the other by the id it joined with: the receiving end is given 8 and the
        // drawing end is given 7.
        val sharer = PeerConnectionAnnotationIn(ann, peers(ann), 8)
        val viewer = PeerConnectionAnnotationOut(bob, peers(bob), flowOf("#0F0"), 7)
        // UNDISPATCHED starts listening for DrawEvent before either peer connection starts, so the
        // first stroke that arrives is caught.
        val received = async(start = CoroutineStart.UNDISPATCHED) { sharer.messagesIn.filterIsInstance<DrawEvent>().first() }
        // Each end starts in its own coroutine, so neither startIn call holds up the other while
        // the two negotiate.
        scope.launch { viewer.startIn(scope) }
        scope.launch { sharer.startIn(scope) }
        val drawing = DrawEvent(1f, 2f, 100, 200, mouseDown = true)
        // Strokes keep coming while the viewer draws; those before the sharer listens on the channel are lost.
        withTimeout(30_000) { while (!received.isCompleted) { viewer.dataChannelEvents.emit(drawing); delay(100) } }
        assertEquals(drawing, received.await())
        scope.cancel()
    }
}
