/*
 * Runs WebSocketImpl against a local gateway through a whole meeting: creating a session,
 * attaching plugin handles, publishing with an offer, subscribing to that feed, then detaching and
 * destroying the session. Every request goes through the request helper, which sends a message
 * with the serializer for its expected reply and waits for the first reply. Two RtcPeer instances
 * built on one PeerConnectionFactory produce the SDP. The publisher sends an offer and applies the
 * gateway's answer; the subscriber applies the gateway's offer and answers it. A refused request
 * surfaces as an exception whose cause is a JanusRequestException carrying the gateway's error
 * code.
 */
package net.evvotec.anymeeting.janus.data.datasource.android.network.socket

import am.webrtc.MediaConstraints
import am.webrtc.PeerConnection
import am.webrtc.PeerConnectionFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.KSerializer
import net.evvotec.anymeeting.janus.data.datasource.android.webrtc.RtcPeer
import net.evvotec.anymeeting.janus.data.datasource.android.webrtc.RtcPeerObserver
import net.evvotec.anymeeting.janus.data.datasource.network.socket.EventsHandlerJanus
import net.evvotec.anymeeting.janus.data.model.SocketMessage
import net.evvotec.anymeeting.janus.data.model.connection.ConnectionState
import net.evvotec.anymeeting.janus.data.model.errors.JanusRequestException
import net.evvotec.anymeeting.janus.data.model.janus.PluginData
import net.evvotec.anymeeting.janus.data.model.janus.event.JanusEvent
import net.evvotec.anymeeting.janus.data.model.janus.event.JanusEventAck
import net.evvotec.anymeeting.janus.data.model.janus.event.JanusEventDataId
import net.evvotec.anymeeting.janus.data.model.janus.event.JanusEventJSEP
import net.evvotec.anymeeting.janus.data.model.janus.message.media.JanusAttachPlugin
import net.evvotec.anymeeting.janus.data.model.janus.message.media.JanusDetachPlugin
import net.evvotec.anymeeting.janus.data.model.janus.message.media.JanusKeepAlive
import net.evvotec.anymeeting.janus.data.model.janus.message.media.JanusSessionCreate
import net.evvotec.anymeeting.janus.data.model.janus.message.media.JanusSessionDestroy
import net.evvotec.anymeeting.janus.data.model.janus.message.publisher.VideoRoomJoinAndConfigure
import net.evvotec.anymeeting.janus.data.model.janus.message.subscriber.SubscriberJoinRoom
import net.evvotec.anymeeting.janus.data.model.janus.message.subscriber.SubscriberStartRoom
import net.evvotec.anymeeting.janus.data.model.peer.AttendantInfo
import net.evvotec.anymeeting.janus.data.model.peer.VideoSimulcastConfig
import net.evvotec.logger.LoggerFactory
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.meeting.Gateway

/** The app's gateway socket against the gateway stand-in on 127.0.0.1: session, room, publish, subscribe, leave. */
@RunWith(RobolectricTestRunner::class)
class WebSocketImplTest {
    private val logger = LoggerFactory.createLogger("gateway")
    private val media = PeerConnectionFactory.builder().createPeerConnectionFactory()
    private val socket = WebSocketImpl(Dispatchers.Default, OkHttpClient(), logger, EventsHandlerJanus(logger))
    /**
     * The same AttendantInfo goes into every room request, so the publisher and the subscribers
     * address one room.
     */
    private val room = AttendantInfo(false, null, 0, "ann@example.org", "Ann", 5, "p1")

    /**
     * Two limits apply: the 5_000 passed to sendRequest, and an outer 10_000 ms withTimeout on
     * waiting for the first reply. A reply that never comes fails the test instead of hanging it.
     */
    private suspend fun request(message: SocketMessage, serializer: KSerializer<*>) =
        withTimeout(10_000) { socket.sendRequest(message, serializer, 5_000).first() }

    /**
     * Each peer uses an RTC configuration with an empty ICE server list.
     */
    private fun peer() = RtcPeer(logger, media, RtcPeerObserver(logger), PeerConnection.RTCConfiguration(emptyList()))

    @Test
    fun publishesInARoomAndLeaves() = runBlocking {
        Gateway().use { gateway ->
            socket.connect(gateway.open())
            // No request is sent until the connection state reaches STARTED.
            withTimeout(10_000) { socket.getConnectionState().first { it == ConnectionState.STARTED } }
            // The session id from the create reply scopes every handle and request that follows.
            val session = (request(JanusSessionCreate(), JanusEventDataId.serializer()) as JanusEventDataId).data.id
            // Attaches a new videoroom handle in the session and returns it with the session as
            // PluginData. It is called once for the publisher, once for the subscriber, and once
            // more after the detach.
            suspend fun attach() = PluginData(sessionId = session, handleId = (request(JanusAttachPlugin(PluginData(sessionId = session),
                JanusAttachPlugin.Data(handleType = "videoroom")), JanusEventDataId.serializer()) as JanusEventDataId).data.id)

            // The publisher offers its tracks in join-and-configure; the gateway answers with what it receives.
            val publisher = peer().apply {
                val audio = media.createAudioTrack("a", media.createAudioSource(MediaConstraints()))
                // Both tracks are added to the publisher's connection before any offer, so the
                // offer covers audio and video.
                listOf(audio, media.createVideoTrack("v", media.createVideoSource(false))).forEach { peerConnection!!.addTrack(it) }
            }
            // The value from getVideoTracks is passed to createOffer, then sent in
            // join-and-configure.
            val offer = publisher.getVideoTracks(audio = true, video = true).first().also { publisher.createOffer(it).first() }
            val publishing = attach()
            // The number 9 reappears in both SubscriberJoinRoom calls below, which address this
            // publisher's feed.
            val answer = (request(VideoRoomJoinAndConfigure(publishing, offer, room, 9, true, true, null), JanusEventJSEP.serializer())
                as JanusEventJSEP).jsep!!
            assertEquals("answer", answer.type)
            // The answer must contain a video section and a=recvonly, meaning the gateway only
            // receives what the publisher sends.
            assertTrue(answer.sdp.contains("m=video") && answer.sdp.contains("a=recvonly"))
            // Applying the gateway's answer completes the publisher's negotiation.
            publisher.createAnswer(answer).first()

            // A subscriber of feed 9 gets an offer of its media and starts with its answer.
            val subscriber = peer()
            val subscribing = attach()
            val feed = (request(SubscriberJoinRoom(subscribing, room, 9, VideoSimulcastConfig(2, 2), true, true),
                JanusEventJSEP.serializer()) as JanusEventJSEP).jsep!!
            // The gateway's offer to the subscriber must be sendonly.
            assertTrue(feed.type == "offer" && feed.sdp.contains("a=sendonly"))
            subscriber.createAnswer(feed).first()
            // The reply sent with SubscriberStartRoom is built from getRemoteTracks and passed to
            // createOffer first. Only the success of the start request is checked.
            val reply = subscriber.getRemoteTracks(audio = true).first().also { subscriber.createOffer(it).first() }
            request(SubscriberStartRoom(subscribing, room, reply), JanusEvent.serializer())

            // Leaving: once the publisher detaches its feed is gone; a destroyed session is refused.
            request(JanusDetachPlugin(publishing), JanusEvent.serializer())
            // runCatching keeps the expected failure so its cause can be checked for 428. If there
            // is no exception, or the cause has another type, the cast throws instead.
            val gone = runCatching { request(SubscriberJoinRoom(attach(), room, 9, VideoSimulcastConfig(2, 2), true, true), JanusEventJSEP.serializer()) }
            assertEquals(428, (gone.exceptionOrNull()?.cause as JanusRequestException).code)
            request(JanusSessionDestroy(session), JanusEvent.serializer())
            // After the session is destroyed, even a keep-alive on it is refused, with code 458.
            val dead = runCatching { request(JanusKeepAlive(session), JanusEventAck.serializer()) }
            assertEquals(458, (dead.exceptionOrNull()?.cause as JanusRequestException).code)
            // The socket disconnects before use closes the gateway.
            socket.disconnect()
        }
    }
}
