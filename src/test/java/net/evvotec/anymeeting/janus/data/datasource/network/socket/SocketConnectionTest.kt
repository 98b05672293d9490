package net.evvotec.anymeeting.janus.data.datasource.network.socket

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import net.evvotec.anymeeting.janus.data.model.SocketEvent
import net.evvotec.anymeeting.janus.data.model.SocketMessage
import net.evvotec.anymeeting.janus.data.model.connection.ConnectionState
import net.evvotec.anymeeting.janus.data.model.connection.MeetingState
import net.evvotec.anymeeting.janus.data.model.errors.MeetingError
import net.evvotec.anymeeting.janus.data.model.errors.SocketException
import net.evvotec.anymeeting.janus.data.model.errors.SocketResponseException
import net.evvotec.anymeeting.janus.data.model.janus.JanusSocketRequest
import net.evvotec.anymeeting.janus.data.model.janus.event.JanusEventAck
import net.evvotec.anymeeting.janus.data.model.janus.message.media.JanusKeepAlive
import net.evvotec.anymeeting.janus.data.model.janus.message.media.JanusSessionCreate
import net.evvotec.anymeeting.janus.data.model.node.message.meeting.AttendantLoginInfo
import net.evvotec.anymeeting.janus.data.model.node.message.meeting.NodeRequestClientEnd
import net.evvotec.anymeeting.janus.data.model.node.message.meeting.NodeRequestEndMeeting
import net.evvotec.anymeeting.janus.data.model.node.message.meeting.NodeRequestInitialPayload
import net.evvotec.anymeeting.janus.data.model.node.message.meeting.NodeRequestLogin
import net.evvotec.anymeeting.janus.data.model.settings.NodeConnectionInfo
import net.evvotec.anymeeting.janus.features.meeting.MeetingManager
import net.evvotec.logger.LoggerFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A meeting joining over the connection: node login, meeting state, initial payload, gateway session. */
@RunWith(RobolectricTestRunner::class)
class SocketConnectionTest {

    /** A server end of one socket: answers requests with [reply] and pushes events through the real handler. */
    private class Peer(val handler: IEventsHandler, val reply: (SocketMessage) -> String? = { null }) : ISocket {
        val state = MutableStateFlow(ConnectionState.IDLE)
        val sent = mutableListOf<SocketMessage>()
        val urls = mutableListOf<String>()
        private val events = MutableSharedFlow<SocketEvent>(replay = 8)
        override fun getConnectionState() = state
        override fun getErrors() = MutableSharedFlow<SocketException>()
        override fun connect(url: String) { urls += url; state.value = ConnectionState.STARTED }
        override fun reconnect(url: String) = connect(url)
        override fun disconnect() { state.value = ConnectionState.IDLE }
        override fun send(message: SocketMessage) { sent += message }
        override fun listenEvent(serializer: KSerializer<*>, filter: (SocketEvent) -> Boolean): Flow<Any> =
            events.filter(filter).mapNotNull { handler.decodeEvent(it, serializer) }
        override fun listenStringEvent(filter: NodeMessageFilter): Flow<String> =
            events.filter(filter).mapNotNull { handler.decodeEvent(it, String.serializer()) as? String }
        override fun sendRequest(message: SocketMessage, serializer: KSerializer<*>, timeoutMillis: Long): Flow<Any> = flow {
            sent += message
            val raw = reply(message) ?: throw SocketResponseException(message)
            val answer = if (handler is EventsHandlerNode) handler.decodeData(raw, serializer)
            else handler.decodeEvent(handler.createEvent(raw), serializer)
            emit(answer!!)
        }
        override fun sendRequestWithoutResponse(message: SocketMessage): Flow<*> = flow { sent += message; emit(Unit) }
        fun push(json: String) = events.tryEmit(handler.createEvent(json))
    }

    private val logger = LoggerFactory.createLogger("test")
    private val node = Peer(EventsHandlerNode(logger)) {
        if (it is NodeRequestInitialPayload) """{"phoneInfo":{"sipURI":"sip:900@localhost","server":"localhost:8089",
            "conferenceUUID":5,"phoneConferenceUserID":6},"sfuPayload":{"sfuEnabled":true,"videoRoomPin":"p1"}}""" else null
    }
    private val gateway = Peer(EventsHandlerJanus(logger)) {
        val tx = (it as JanusSocketRequest<*>).header.transaction
        if (it is JanusSessionCreate) """{"janus":"success","transaction":"$tx","data":{"id":42}}"""
        else """{"janus":"ack","transaction":"$tx"}"""
    }
    private val connection = SocketConnectionImpl(node, gateway, Peer(EventsHandlerFireFly()), false)
    private val login = AttendantLoginInfo(7, 8, "Ann", "ann@example.org", null, "attendee", "tok", true, false)

    @Test
    fun meetingJoinsThroughNodeAndGateway() = runBlocking {
        val job = launch(Dispatchers.Default) {
            connection.connect(NodeConnectionInfo("https://localhost/node", "123456", false, false, login))
        }
        withTimeout(30_000) { while (node.sent.none { it is NodeRequestLogin }) delay(10) }
        assertEquals("123456", (node.sent.first { it is NodeRequestLogin } as NodeRequestLogin).message)
        assertEquals(listOf("https://localhost/node"), node.urls)

        // The node reports the meeting running: the payload is fetched and the gateway session opens.
        node.push("""{"message":"meeting-state","data":{"state":"running"}}""")
        assertEquals(42L, withTimeout(30_000) { connection.sessionId.first { it != null } })
        assertEquals(listOf("wss://localhost:8089/8188"), gateway.urls)
        assertEquals("p1", connection.janusConnectionInfo.value?.sfuPayload?.videoRoomPin)
        assertEquals(ConnectionState.STARTED, connection.combinedState.first())

        // Requests of the session go out; those of another session never reach the gateway.
        assertEquals("ack", connection.sendRequest(JanusKeepAlive(42), JanusEventAck.serializer(), 1000).first().janus)
        val stale = runCatching { connection.sendRequest(JanusKeepAlive(41), JanusEventAck.serializer(), 1000).toList() }
        assertTrue(stale.exceptionOrNull() is SocketResponseException)
        assertEquals(0, gateway.sent.count { it is JanusKeepAlive && it.header.sessionId == 41L })

        // The node ends the session: the meeting error is reported and the meeting state goes to ERROR.
        val error = async(Dispatchers.Default) { connection.nodeEventsFlow.first() }
        delay(100)
        node.push("""{"message":"session-completed"}""")
        assertEquals(MeetingError.Type.SESSION_COMPLETED, withTimeout(30_000) { error.await() }.type)
        assertEquals(MeetingState.ERROR, withTimeout(30_000) { connection.meetingState.first { it == MeetingState.ERROR } })
        job.cancel()
    }

    @Test
    fun leavingEndsTheMeetingForAllAndClosesTheConnection() = runBlocking {
        val meeting = MeetingManager(Dispatchers.Default, connection, emptyList())
        meeting.connect(NodeConnectionInfo("https://localhost/node", "123456", false, false, login))
        withTimeout(30_000) { while (node.sent.none { it is NodeRequestLogin }) delay(10) }
        node.push("""{"message":"meeting-state","data":{"state":"running"}}""")
        withTimeout(30_000) { connection.sessionId.first { it != null } }

        meeting.quitMeeting(endForAll = true)
        assertTrue(node.sent.any { it is NodeRequestEndMeeting } && node.sent.any { it is NodeRequestClientEnd })
        assertEquals(null, connection.sessionId.value)
        assertEquals(listOf(ConnectionState.IDLE, ConnectionState.IDLE), listOf(node.state.value, gateway.state.value))
    }
}
