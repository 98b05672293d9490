/*
 * Publishes a camera through VideoOutManager against a fake gateway and follows transformedFrames,
 * which here carries the publisher's RtcPeerState. The peers are stubs for audio, network and
 * publisher config, plus a fake media manager whose media events start as true, plus a real
 * E2eeManager and a VideoPreviewManager. All are set before bindScope. setCamera leads to one
 * join-and-configure request that carries an SDP offer. A user pause disposes the publisher,
 * resuming connects a new one, and stopVideo disposes it again.
 */
package net.evvotec.anymeeting.janus.features.media.video

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import net.evvotec.anymeeting.janus.data.model.janus.message.publisher.VideoRoomJoinAndConfigure
import net.evvotec.anymeeting.janus.data.model.node.message.meeting.AttendantLoginInfo
import net.evvotec.anymeeting.janus.data.model.peer.PauseReason
import net.evvotec.anymeeting.janus.data.model.peer.RtcPeerState
import net.evvotec.anymeeting.janus.data.model.peer.VideoPublisherConfig
import net.evvotec.anymeeting.janus.data.model.settings.BandwidthLimitMode
import net.evvotec.anymeeting.janus.features.GatewayEnd
import net.evvotec.anymeeting.janus.features.media.audio.IAudioManager
import net.evvotec.anymeeting.janus.features.media.peer.RtcConnectionFactory
import net.evvotec.anymeeting.janus.features.media.video.config.IVideoPublisherConfigManager
import net.evvotec.anymeeting.janus.features.settings.E2eeManager
import net.evvotec.anymeeting.janus.features.settings.IMeetingNetworkManager
import org.junit.Assert.assertTrue
import net.evvotec.anymeeting.janus.features.media.IMediaManager
import net.evvotec.anymeeting.janus.util.createSharedFlowWithValue
import net.evvotec.sip.ui.fake
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A chosen camera is published into the video room; pausing or dropping the camera takes the publisher away. */
@RunWith(RobolectricTestRunner::class)
class VideoOutManagerTest {

    private val login = AttendantLoginInfo(7, 8, "Ann", "ann@example.org", null, "attendee", "tok", true, false)

    /** The audio connection is up, the microphone muted. */
    private val audio = object : IAudioManager {
        override fun getAudioState() = flowOf(RtcPeerState.CONNECTED)
        override fun observeAudioStatus() = flowOf(true)
        // Only the two members above return values; any other member throws.
        override fun getAudioEvents() = TODO()
        override fun getAudioStatusState() = TODO()
        override fun setMuted(mute: Boolean) = TODO()
        override fun setSpeakerEnabled(enable: Boolean) = TODO()
        override fun observeConnectionState() = TODO()
        override fun setPeers(peers: List<*>) = TODO()
        override fun bindScope(scope: CoroutineScope) = TODO()
    }

    /** No bandwidth limit on the uplink. */
    private val network = object : IMeetingNetworkManager {
        override fun observeBandwidth() = flowOf(BandwidthLimitMode.NONE)
        override fun observeNetworkQuality() = TODO()
        override fun observeConnectionState() = TODO()
        override fun observeMeetingState() = TODO()
        override fun setPeers(peers: List<*>) = TODO()
        override fun bindScope(scope: CoroutineScope) = TODO()
    }

    private val config = object : IVideoPublisherConfigManager {
        // Default publisher config, emitted once; other members throw.
        override fun getVideoConfig() = flowOf(VideoPublisherConfig())
        override fun setPeers(peers: List<*>) = TODO()
        override fun bindScope(scope: CoroutineScope) = TODO()
    }

    @Test
    fun cameraIsPublished() = runBlocking {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        val gateway = GatewayEnd()
        // The node end is not kept, because only what the gateway received is checked.
        val (connection, peers) = GatewayEnd.join(scope, GatewayEnd.node(), gateway, login)
        val e2ee = E2eeManager(connection, peers)
        val manager = VideoOutManager(connection, RtcConnectionFactory(connection, peers))
        // fake answers getMediaEvents with a shared flow that already holds true, and returns null
        // for every other member name.
        val media = fake<IMediaManager> { name, _ -> if (name == "getMediaEvents") createSharedFlowWithValue(true) else null }
        // The manager also appears in its own peer list.
        manager.setPeers(listOf(audio, network, config, e2ee, VideoPreviewManager(), media, manager))
        e2ee.bindScope(scope)
        manager.bindScope(scope)

        manager.setCamera("1", true)
        withTimeout(30_000) { manager.transformedFrames.first { it == RtcPeerState.CONNECTED } }
        // single requires that exactly one join-and-configure request reached the gateway by the
        // time the publisher connected.
        val offer = gateway.sentOf(VideoRoomJoinAndConfigure::class.java).single().toJson()
        // The assertion message is the whole request JSON, so a failure prints it.
        assertTrue(offer, offer.contains("m=video") && offer.contains("\"type\":\"offer\""))

        // A user pause takes the publisher away; resuming brings a new one.
        manager.setPaused(true, PauseReason.USER)
        withTimeout(30_000) { manager.transformedFrames.first { it == RtcPeerState.DISPOSED } }
        manager.setPaused(false, PauseReason.USER)
        // The earlier request count is already checked, so the new publisher's join does not
        // affect it.
        withTimeout(30_000) { manager.transformedFrames.first { it == RtcPeerState.CONNECTED } }
        // stopVideo disposes the publisher without a pause.
        manager.stopVideo()
        withTimeout(30_000) { manager.transformedFrames.first { it == RtcPeerState.DISPOSED } }
        scope.cancel()
    }
}
