/*
 * Checks the call rating data kept by MeetingStatsManager. The test joins a meeting through
 * GatewayEnd and wires real managers together with fakes for audio, network and video
 * configuration. The node then pushes an attendee whose video is on, and the test polls until the
 * stats count one incoming video. The rating must also show that the meeting connected, and carry
 * the meeting code and attendant id from the join.
 */
package net.evvotec.anymeeting.janus.features.analytics

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import net.evvotec.anymeeting.janus.data.model.node.message.meeting.AttendantLoginInfo
import net.evvotec.anymeeting.janus.data.model.peer.RtcPeerState
import net.evvotec.anymeeting.janus.data.model.peer.VideoPublisherConfig
import net.evvotec.anymeeting.janus.data.model.peer.VideoSimulcastConfig
import net.evvotec.anymeeting.janus.data.model.peer.VideoSimulcastConfigList
import net.evvotec.anymeeting.janus.data.model.settings.BandwidthLimitMode
import net.evvotec.anymeeting.janus.features.GatewayEnd
import net.evvotec.anymeeting.janus.features.attendee.AttendeeManager
import net.evvotec.anymeeting.janus.features.media.MediaManager
import net.evvotec.anymeeting.janus.features.media.audio.IAudioManager
import net.evvotec.anymeeting.janus.features.media.peer.RtcConnectionFactory
import net.evvotec.anymeeting.janus.features.media.video.VideoInManager
import net.evvotec.anymeeting.janus.features.media.video.VideoOutManager
import net.evvotec.anymeeting.janus.features.media.video.config.IVideoPublisherConfigManager
import net.evvotec.anymeeting.janus.features.media.video.config.IVideoSubscriberConfigManager
import net.evvotec.anymeeting.janus.features.media.video.screenshare.ScreenshareInManager
import net.evvotec.anymeeting.janus.features.settings.E2eeManager
import net.evvotec.anymeeting.janus.features.settings.IMeetingNetworkManager
import net.evvotec.anymeeting.janus.features.settings.SettingsManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The call rating data counts the meeting's connection and the incoming videos that were received. */
@RunWith(RobolectricTestRunner::class)
class MeetingStatsManagerTest {

    /**
     * The first value, 7, is what the rating reports as attendantId.
     */
    private val login = AttendantLoginInfo(7, 8, "Ann", "ann@example.org", null, "attendee", "tok", true, false)

    /**
     * The audio fake reports CONNECTED, an audio status of false and no connections; any other
     * member throws NotImplementedError if a manager calls it.
     */
    private val audio = object : IAudioManager {
        override fun getAudioState() = flowOf(RtcPeerState.CONNECTED)
        override fun observeAudioStatus() = TODO()
        override fun getAudioEvents() = TODO()
        override fun getAudioStatusState() = flowOf(false)
        override fun setMuted(mute: Boolean) = TODO()
        override fun setSpeakerEnabled(enable: Boolean) = TODO()
        override fun observeConnectionState() = flowOf(emptyList<Any>())
        override fun setPeers(peers: List<*>) = TODO()
        override fun bindScope(scope: CoroutineScope) = TODO()
    }

    /**
     * The network fake reports no bandwidth limit and no quality or meeting state; binding and
     * peers are not implemented.
     */
    private val network = object : IMeetingNetworkManager {
        override fun observeBandwidth() = flowOf(BandwidthLimitMode.NONE)
        override fun observeNetworkQuality() = flowOf(null)
        override fun observeConnectionState() = flowOf(BandwidthLimitMode.NONE)
        override fun observeMeetingState() = MutableStateFlow(null)
        override fun setPeers(peers: List<*>) = TODO()
        override fun bindScope(scope: CoroutineScope) = TODO()
    }

    /**
     * One object serves as both publisher and subscriber config, with a simulcast config of (2, 1)
     * and no second entry.
     */
    private val video = object : IVideoPublisherConfigManager, IVideoSubscriberConfigManager {
        override fun getVideoConfig() = flowOf(VideoPublisherConfig())
        override fun observeVideoState() = flowOf(VideoSimulcastConfigList(VideoSimulcastConfig(2, 1), null))
        override fun observeVideoEvents() = TODO()
        override fun setResolution(maxWidth: Int, maxHeight: Int) = TODO()
        override fun setPeers(peers: List<*>) = TODO()
        override fun bindScope(scope: CoroutineScope) = TODO()
    }

    @Test
    fun receivedVideoIsCounted() = runBlocking {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        val node = GatewayEnd.node()
        // The join goes through the node built above, so the test can push node events to it
        // later.
        val (connection, peers) = GatewayEnd.join(scope, node, GatewayEnd(), login)
        val factory = RtcConnectionFactory(connection, peers)
        val media = MediaManager(connection, peers)
        val settings = SettingsManager(connection, peers)
        val e2ee = E2eeManager(connection, peers)
        val attendees = AttendeeManager(connection, peers)
        val videoIn = VideoInManager(connection, factory)
        val stats = MeetingStatsManager(connection, peers)
        // setPeers gives each manager its collaborators, and the fakes sit in the same lists as
        // the real managers.
        attendees.setPeers(listOf(media, settings, audio, ScreenshareInManager(connection, factory)))
        videoIn.setPeers(listOf(video, e2ee, media, audio, attendees))
        stats.setPeers(listOf(media, audio, VideoOutManager(connection, factory), MeetingAnalyticsManager(connection),
            network, video, settings, attendees, videoIn))
        // Only these four managers are bound to the scope.
        listOf(e2ee, attendees, videoIn, stats).forEach { it.bindScope(scope) }
        // The local video state is switched on before the attendee arrives.
        media.getVideoState().value = true

        // Attendee 11 has video unmuted and allowed, so the app subscribes to that attendee's
        // video through the gateway's shared feed.
        node.push("""{"message":"add-attendee","data":{"attendantId":"11","screenName":"Bo","isVideoMuted":false,
            "devicePermissions":{"audioAllowed":true,"videoAllowed":true},"connectivity":{"pstnState":"connected"}}}""")
        val rating = withTimeout(30_000) {
            // callRatingData stays null or below one until the incoming video is counted; the loop
            // polls every 50 ms, up to 30 seconds.
            while (stats.callRatingData?.maxIncomingVideoCount != 1) delay(50)
            stats.callRatingData!!
        }
        assertTrue(rating.wasConnected)
        // "123456" is the meeting code that join passes in NodeConnectionInfo.
        assertEquals(listOf("123456", 7L), listOf(rating.meetingCode, rating.attendantId))
        // Cancelling the scope stops every manager bound to it and the connect job started by
        // join.
        scope.cancel()
    }
}
