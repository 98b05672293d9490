package net.evvotec.anymeeting.janus.features.media.peer.connection

import am.webrtc.EglBase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import net.evvotec.anymeeting.janus.data.datasource.android.webrtc.RtcPeerFactory
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.model.node.NodeSocketRequest
import net.evvotec.anymeeting.janus.data.model.node.event.NodeEventInitialPayload
import net.evvotec.anymeeting.janus.data.model.node.event.annotation.DrawEvent
import net.evvotec.anymeeting.janus.data.model.node.message.meeting.AttendantLoginInfo
import net.evvotec.anymeeting.janus.data.model.settings.NodeConnectionInfo
import net.evvotec.anymeeting.janus.features.NodeEnd
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A viewer draws on a shared screen: the drawing reaches the sharer over the annotation data channel. */
@RunWith(RobolectricTestRunner::class)
class AnnotationConnectionTest {

    private val sharerId = 7L
    private val viewerId = 8L

    /** The node relays each client event to the other attendee, a connection request naming its sender. */
    private lateinit var sharerNode: NodeEnd
    private lateinit var viewerNode: NodeEnd
    private fun relay(to: () -> NodeEnd, from: Long) = { message: Any ->
        val event = message as NodeSocketRequest<*>
        val data = if (event.message == "sa-request-connection") """{"attendantId":$from}""" else event.toJson()
        to().push("""{"message":"${event.message}","data":$data}""")
    }

    private fun peers(id: Long) = RtcPeerFactory(RuntimeEnvironment.getApplication(), EglBase.create().eglBaseContext, "test").apply {
        val login = AttendantLoginInfo(id, id, "A$id", "a$id@example.org", null, "attendee", "tok", true, false)
        onNodeInitialized(id, NodeConnectionInfo("https://localhost/node", "123456", false, false, login),
            JsonParser.decoder.decodeFromString(NodeEventInitialPayload.serializer(), """{"phoneInfo":{"sipURI":"sip:900@localhost",
                "server":"localhost:8089","conferenceUUID":5,"phoneConferenceUserID":6}}"""))
    }

    @Test
    fun drawingReachesSharerOverDataChannel() = runBlocking {
        sharerNode = NodeEnd(relay = relay({ viewerNode }, sharerId))
        viewerNode = NodeEnd(relay = relay({ sharerNode }, viewerId))
        val scope = CoroutineScope(Dispatchers.Default)
        val sharer = PeerConnectionAnnotationIn(NodeEnd.connectionTo(sharerNode), peers(sharerId), viewerId)
        val viewer = PeerConnectionAnnotationOut(NodeEnd.connectionTo(viewerNode), peers(viewerId), flowOf("#0F0"), sharerId)
        val received = async(start = CoroutineStart.UNDISPATCHED) { sharer.messagesIn.filterIsInstance<DrawEvent>().first() }

        scope.launch { viewer.startIn(scope) }
        scope.launch { sharer.startIn(scope) }
        val drawing = DrawEvent(1f, 2f, 100, 200, mouseDown = true)
        // Strokes keep coming while the viewer draws; those before the sharer listens on the channel are lost.
        withTimeout(30_000) { while (!received.isCompleted) { viewer.dataChannelEvents.emit(drawing); delay(100) } }
        assertEquals(drawing, received.await())
        scope.cancel()
    }
}
