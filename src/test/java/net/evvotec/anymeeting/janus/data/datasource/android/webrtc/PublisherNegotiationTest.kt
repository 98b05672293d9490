/*
 * Checks that a publisher's SDP offer survives being wrapped in a VideoRoomConfigure request, and
 * that an answer carried in gateway event JSON completes the connection. The first test drives two
 * in-process RtcPeer instances. The publisher's offer is serialized into the request and decoded
 * back, and a second peer answers it. The answer travels inside a hand-built event and is applied
 * by the publisher. ICE completion, the CONNECTED state and one data channel message are then
 * checked. The second test runs a full join through GatewayEnd and checks the configure request
 * sent while the camera is already capturing.
 */
package net.evvotec.anymeeting.janus.data.datasource.android.webrtc

import am.webrtc.DataChannel
import am.webrtc.MediaConstraints
import am.webrtc.PeerConnection
import am.webrtc.PeerConnectionFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.yield
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.jsonObject
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.datasource.webrtc.IRtcDataChannel
import net.evvotec.anymeeting.janus.data.model.janus.PluginData
import net.evvotec.anymeeting.janus.data.model.janus.message.JSEP
import net.evvotec.anymeeting.janus.data.model.janus.message.publisher.VideoRoomConfigure
import net.evvotec.anymeeting.janus.data.model.node.message.meeting.AttendantLoginInfo
import net.evvotec.anymeeting.janus.data.model.peer.AudioStatus
import net.evvotec.anymeeting.janus.data.model.peer.CapturerConfig
import net.evvotec.anymeeting.janus.data.model.peer.RtcPeerState
import net.evvotec.anymeeting.janus.features.GatewayEnd
import net.evvotec.anymeeting.janus.features.media.peer.RtcConnectionFactory
import net.evvotec.anymeeting.janus.features.media.peer.connection.ConfigurationPublisherConnection
import net.evvotec.anymeeting.janus.features.media.peer.connection.PeerConnectionPublisher
import net.evvotec.logger.LoggerFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A publisher's offer goes out in a configure request; the answer comes back as gateway JSON. */
@RunWith(RobolectricTestRunner::class)
class PublisherNegotiationTest {
    /**
     * One factory serves every peer this class creates, including both ends of the first test.
     */
    private val factory = PeerConnectionFactory.builder().createPeerConnectionFactory()

    private fun peer(name: String): RtcPeer {
        val logger = LoggerFactory.createLogger(name)
        // No ICE servers are configured, so the two peers in this process reach each other only
        // over their local candidates.
        return RtcPeer(logger, factory, RtcPeerObserver(logger), PeerConnection.RTCConfiguration(emptyList()))
    }

    @Test
    fun offerAnswerConnectsAndCarriesDataChannelMessages() = runBlocking {
        // Bounds the whole negotiation, so a flow that never emits fails the test instead of
        // hanging it.
        withTimeout(30_000) {
            val publisher = peer("publisher")
            val audio = factory.createAudioTrack("AUDIO_0", factory.createAudioSource(MediaConstraints()))
            // The audio track is enabled and added before the offer is made, so the offer carries
            // an audio section.
            publisher.setTrackEnabledSafely(audio, true)
            publisher.peerConnection!!.addTrack(audio)
            // The data channel must exist before the offer is created; otherwise the SDP has no
            // application section and the gateway peer never gets a channel.
            val sent = RtcDataChannelWrapper(LoggerFactory.createLogger("dc"),
                publisher.peerConnection!!.createDataChannel("chat", DataChannel.Init()))

            // The first emission is the local description, which must be of type offer.
            val offer = publisher.getVideoTracks(audio = true, video = true).first()
            assertEquals("offer", offer.type)
            // Only the first emission is awaited, so this step finishes before the offer is put on
            // the wire.
            publisher.createOffer(offer).first()
            // toJson builds the request text, and its "jsep" member is decoded back with the app's
            // own decoder to prove the SDP is unchanged.
            val request = VideoRoomConfigure(PluginData("o", 1L, 2L), offer, true, true, null).toJson()
            val offerOnWire = JsonParser.decoder.decodeFromJsonElement(
                JSEP.serializer(), JsonParser.decoder.parseToJsonElement(request).jsonObject.getValue("jsep"))
            assertEquals(offer.sdp, offerOnWire.sdp)

            val gateway = peer("gateway")
            // The gateway peer takes the decoded offer through the same calls that
            // GatewayEnd.reply uses for publisher requests.
            gateway.createAnswer(offerOnWire).first()
            val answer = gateway.getRemoteTracks(audio = true, video = false).first()
            gateway.createOffer(answer).first()
            // The event is built by hand in the gateway's shape, with the answer encoded by the
            // app's encoder, so the decode below goes through the real wire format.
            val event = """{"janus":"event","sender":2,"transaction":"t1","jsep":${JsonParser.encoder.encodeToString(JSEP.serializer(), answer)}}"""
            val answerOnWire = JsonParser.decoder.decodeFromJsonElement(
                JSEP.serializer(), JsonParser.decoder.parseToJsonElement(event).jsonObject.getValue("jsep"))
            assertEquals("answer", answerOnWire.type)
            // Once the publisher applies the answer, both ends hold a local and a remote
            // description, and ICE can run.
            publisher.createAnswer(answerOnWire).first()

            // first with a predicate already waits for the completed candidate; the assertion only
            // restates the condition.
            assertTrue(publisher.observer.iceCandidateFlow.first { it.completed == true }.completed == true)
            publisher.observer.stateFlow.first { it == RtcPeerState.CONNECTED }
            // Null emissions are skipped until the gateway peer receives the remote channel.
            val received = gateway.observer.dataChannelFlow.filterNotNull().first()
            // The test waits for OPEN before sending, because a send on a channel that is still
            // connecting is not delivered.
            sent.state.filter { it == IRtcDataChannel.State.OPEN }.first()
            // The collector is started and yield gives it a chance to subscribe before the send,
            // so the message cannot pass by before anyone listens.
            val message = async { received.messages.first() }
            yield()
            sent.send("hello".toByteArray())
            assertEquals("hello", String(message.await()))
            publisher.dispose()
            gateway.dispose()
        }
    }

    @Test
    fun captureRunningBeforeTheJoinIsConfigured() = runBlocking {
        // SupervisorJob with Dispatchers.Default runs the join's background work off the blocked
        // test thread; the scope is cancelled at the end to stop that work.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        val gateway = GatewayEnd()
        val login = AttendantLoginInfo(7, 8, "Ann", "ann@example.org", null, "attendee", "tok", true, false)
        // join drives the node login and returns the socket connection and the peer factory ready
        // for media.
        val (connection, peers) = GatewayEnd.join(scope, GatewayEnd.node(), gateway, login)
        // The camera already runs when the publisher connects; the join offers no video.
        val camera = peers.getCameraCapturerManager().apply { captureState.value = true }
        // Audio is fixed at MUTED and the capturer config is null; only the camera's running state
        // should decide whether the offer includes video.
        val publisher = PeerConnectionPublisher(connection, peers,
            ConfigurationPublisherConnection(RtcConnectionFactory(connection, peers).createPluginData(), peers.getAttendantInfo(), null),
            flowOf(AudioStatus.MUTED), flowOf<CapturerConfig?>(null), camera)
        publisher.startIn(scope)
        // Polls every 10 ms until a configure request is recorded; the whole wait is limited to 30
        // seconds.
        withTimeout(30_000) { while (gateway.sentOf(VideoRoomConfigure::class.java).isEmpty()) delay(10) }
        val configure = gateway.sentOf(VideoRoomConfigure::class.java).first().toJson()
        // The JSON is passed as the failure message, so a failing run shows what was sent.
        assertTrue(configure, configure.contains("\"video\":true"))
        scope.cancel()
    }
}
