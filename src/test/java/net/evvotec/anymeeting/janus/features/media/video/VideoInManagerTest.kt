/*
 * Builds a node, a gateway and a connection with GatewayEnd.join and wires VideoInManager to real
 * E2ee, media and attendee managers. Stubs stand in for audio and screen share. An add-attendee
 * event pushed through the node makes the manager subscribe to that attendee's feed at the
 * gateway, and videoState lists the subscription until it is CONNECTED. The first test follows
 * this to the grid page and then a user pause. The second feeds stats samples to a
 * VideoSubscriberConfigManager and watches the layers for the subscriber handle and the slow-link
 * message sent to the node. Managers are bound only after every setPeers call.
 */
package net.evvotec.anymeeting.janus.features.media.video

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import net.evvotec.anymeeting.janus.data.model.analytics.MediaStats
import net.evvotec.anymeeting.janus.data.model.analytics.MediaStatsAudioIn
import net.evvotec.anymeeting.janus.data.model.analytics.MediaStatsVideoIn
import net.evvotec.anymeeting.janus.data.model.janus.message.subscriber.SubscriberJoinRoom
import net.evvotec.anymeeting.janus.data.model.node.message.meeting.AttendantLoginInfo
import net.evvotec.anymeeting.janus.data.model.node.message.video.MessageSlowLink
import net.evvotec.anymeeting.janus.data.model.peer.PauseReason
import net.evvotec.anymeeting.janus.data.model.peer.RtcPeerState
import net.evvotec.anymeeting.janus.data.model.peer.VideoSimulcastConfig
import net.evvotec.anymeeting.janus.data.model.peer.VideoSimulcastConfigList
import net.evvotec.anymeeting.janus.data.model.settings.NetworkManagerConfig
import net.evvotec.anymeeting.janus.features.GatewayEnd
import net.evvotec.anymeeting.janus.features.analytics.IMeetingAnalyticsManager
import net.evvotec.anymeeting.janus.features.attendee.AttendeeManager
import net.evvotec.anymeeting.janus.features.media.video.screenshare.IScreenshareInManager
import net.evvotec.anymeeting.janus.features.settings.SettingsManager
import net.evvotec.anymeeting.janus.features.media.MediaManager
import net.evvotec.anymeeting.janus.features.media.audio.IAudioManager
import net.evvotec.anymeeting.janus.features.media.peer.RtcConnectionFactory
import net.evvotec.anymeeting.janus.features.media.video.config.IVideoSubscriberConfigManager
import net.evvotec.anymeeting.janus.features.media.video.config.VideoSubscriberConfigManager
import net.evvotec.anymeeting.janus.features.settings.E2eeManager
import net.evvotec.anymeeting.meeting.di.data.MeetingModule
import net.evvotec.anymeeting.meeting.di.data.MeetingModule_ProvideSocketDispatcherFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An attendee with video on the grid page gets a subscriber that receives the feed; a pause drops it. */
@RunWith(RobolectricTestRunner::class)
class VideoInManagerTest {

    private val login = AttendantLoginInfo(7, 8, "Ann", "ann@example.org", null, "attendee", "tok", true, false)

    /**
     * Only getAudioState and getAudioStatusState return values; reaching any other member throws
     * and fails the test.
     */
    private val audio = object : IAudioManager {
        override fun getAudioState() = flowOf(RtcPeerState.CONNECTED)
        override fun observeAudioStatus() = TODO()
        override fun getAudioEvents() = TODO()
        override fun getAudioStatusState() = flowOf(false)
        override fun setMuted(mute: Boolean) = TODO()
        override fun setSpeakerEnabled(enable: Boolean) = TODO()
        override fun observeConnectionState() = TODO()
        override fun setPeers(peers: List<*>) = TODO()
        override fun bindScope(scope: CoroutineScope) = TODO()
    }

    private val simulcast = object : IVideoSubscriberConfigManager {
        // A fixed layer config for the first test, emitted once.
        override fun observeVideoState() = flowOf(VideoSimulcastConfigList(VideoSimulcastConfig(2, 1), null))
        override fun observeVideoEvents() = TODO()
        override fun setResolution(maxWidth: Int, maxHeight: Int) = TODO()
        override fun setPeers(peers: List<*>) = TODO()
        override fun bindScope(scope: CoroutineScope) = TODO()
    }

    private val noScreenShare = object : IScreenshareInManager {
        // No incoming share for the attendee manager; any other member throws.
        override fun observeState() = flowOf(null)
        override val mutableState get() = TODO()
        override val eventFlow get() = TODO()
        override val stateUpdates get() = TODO()
        override val mappedState get() = TODO()
        override fun setTimeout(timeout: Long) = TODO()
        override fun setPaused(paused: Boolean, reason: PauseReason) = TODO()
        override fun getPauseEvents() = TODO()
        override fun observeConnectionState() = TODO()
        override fun setPeers(peers: List<*>) = TODO()
        override fun bindScope(scope: CoroutineScope) = TODO()
    }

    @Test
    fun attendeeVideoIsReceived() = runBlocking {
        // The scope uses the socket dispatcher that the meeting module provides, and SupervisorJob
        // keeps one failed child from cancelling the rest.
        val scope = CoroutineScope(SupervisorJob() + MeetingModule_ProvideSocketDispatcherFactory(MeetingModule()).get())
        val node = GatewayEnd.node()
        val gateway = GatewayEnd()
        // Destructures the connection and peer factory that join builds for this scope, node,
        // gateway and login.
        val (connection, peers) = GatewayEnd.join(scope, node, gateway, login)
        val e2ee = E2eeManager(connection, peers)
        val media = MediaManager(connection, peers)
        val attendees = AttendeeManager(connection, peers)
        attendees.setPeers(listOf(media, SettingsManager(connection, peers), audio, noScreenShare))
        val manager = VideoInManager(connection, RtcConnectionFactory(connection, peers))
        // The manager also appears in its own peer list.
        manager.setPeers(listOf(simulcast, e2ee, media, audio, attendees, manager))
        e2ee.bindScope(scope)
        attendees.bindScope(scope)
        manager.bindScope(scope)

        // Local video is turned on before any attendee arrives.
        media.getVideoState().value = true
        node.push("""{"message":"add-attendee","data":{"attendantId":"11","screenName":"Bo","isVideoMuted":false,
            "devicePermissions":{"audioAllowed":true,"videoAllowed":true},"connectivity":{"pstnState":"connected"}}}""")
        // Waits for a connected entry, then single requires exactly one, so a second subscriber
        // would fail here.
        val video = withTimeout(30_000) { manager.videoState.first { it.any { v -> v.state == RtcPeerState.CONNECTED } } }.single()
        assertEquals(11L, video.attendeeId)
        // Exactly one SubscriberJoinRoom reached the gateway, and it names feed 11, the attendee's
        // id.
        assertTrue(gateway.sentOf(SubscriberJoinRoom::class.java).single().toJson().contains("\"feed\":11"))
        // The grid's first page shows it.
        withTimeout(30_000) { manager.getGridPageData(0).first { it == listOf(video) } }

        // Paused for another reason than the screen being hidden: nobody's video stays enabled.
        manager.setPaused(true, PauseReason.USER)
        // A USER pause is expected to empty videoState entirely.
        withTimeout(30_000) { manager.videoState.first { it.isEmpty() } }
        scope.cancel()
    }

    /** Bo's video is received at lower layers when it loses packets, not when its bitrate is high; Bo is told of the loss. */
    @Test
    fun lostVideoPacketsNotItsBitrateLowerTheLayersReceived() = runBlocking {
        val scope = CoroutineScope(SupervisorJob() + MeetingModule_ProvideSocketDispatcherFactory(MeetingModule()).get())
        val node = GatewayEnd.node()
        val (connection, peers) = GatewayEnd.join(scope, node, GatewayEnd(), login)
        val e2ee = E2eeManager(connection, peers)
        val media = MediaManager(connection, peers)
        val settings = SettingsManager(connection, peers)
        val attendees = AttendeeManager(connection, peers)
        attendees.setPeers(listOf(media, settings, audio, noScreenShare))
        val manager = VideoInManager(connection, RtcConnectionFactory(connection, peers))
        // Each stats sample is checked on its own; a video loss above 10 lowers the layers, which rise again after 10 minutes.
        val layers = VideoSubscriberConfigManager(connection, NetworkManagerConfig(0, 0, 0, 1, 600, 0, 0, 10, 40, 0, 0, 0, 0))
        // The test emits its samples into eventFlow; every other member throws.
        val stats = object : IMeetingAnalyticsManager {
            override val eventFlow = MutableSharedFlow<MediaStats>()
            override fun trackEvent(eventName: String) = TODO()
            override fun observeEvents() = TODO()
            override fun setTrackingEnabled(enabled: Boolean) = TODO()
            override fun setLoggingEnabled(enabled: Boolean) = TODO()
            override fun updateMeetingState(state: Int) = TODO()
            override fun setPeers(peers: List<*>) = TODO()
            override fun bindScope(scope: CoroutineScope) = TODO()
        }
        manager.setPeers(listOf(layers, e2ee, media, audio, attendees, manager))
        // The layer manager reads settings, the video manager, attendees and stats. In this test
        // it replaces the fixed simulcast stub among the manager's peers, so layer changes reach
        // the subscriber.
        layers.setPeers(listOf(settings, manager, attendees, stats))
        listOf(e2ee, attendees, manager, layers).forEach { it.bindScope(scope) }

        media.getVideoState().value = true
        // Two in the meeting: Ann herself, and Bo, whose video she receives.
        for ((id, name, muted) in listOf(Triple(7, "Ann", true), Triple(11, "Bo", false))) {
            node.push("""{"message":"add-attendee","data":{"attendantId":"$id","screenName":"$name","isVideoMuted":$muted,
                "devicePermissions":{"audioAllowed":true,"videoAllowed":true},"connectivity":{"pstnState":"connected"}}}""")
        }
        // The handle id keys both the layer map and the stats samples.
        val handle = withTimeout(30_000) {
            manager.videoState.first { it.any { v -> v.state == RtcPeerState.CONNECTED && v.handleId != null } }
        }.single().handleId!!
        // Its starting level: one layer below the best of each kind.
        withTimeout(30_000) { layers.observeVideoState().first { it.simulcastConfigs?.get(handle) == VideoSimulcastConfig(1, 1) } }
        // A MutableSharedFlow without replay drops values that have no subscriber, so the samples
        // wait until the layer manager collects.
        withTimeout(30_000) { stats.eventFlow.subscriptionCount.first { it > 0 } }
        // Only fractionPacketsLost varies between samples; the bitrate of 600 and the other fields
        // stay fixed, so any layer change comes from the loss.
        fun sample(lost: Int) = MediaStats(0, 1000, 1000, listOf(
            MediaStatsVideoIn("VP8", 0, 600, 30, 640, 480, emptyList(), 0, 0, 0, "udp", "video", "inbound", true, 100, 75_000, 0,
                fractionPacketsLost = lost, handleId = handle),
            MediaStatsAudioIn("opus", 32, 0.0, 0, "audio", "inbound", 50, 4_000, 0)
        ))
        // A sample at 600 kbps that loses nothing, one that loses 20 packets, and a clean one again: each is taken once
        // the one before it was handled.
        listOf(0, 20, 0).forEach { stats.eventFlow.emit(sample(it)) }
        // Only the sample with 20 lost is above the limit of 10. The second value falls from 1 to
        // 0 while the first stays 1.
        withTimeout(30_000) { layers.observeVideoState().first { it.simulcastConfigs?.get(handle) == VideoSimulcastConfig(1, 0) } }
        // Reads node.sent under a lock on the list itself and expects exactly one slow-link
        // message, which carries 20.
        assertEquals(listOf(20), synchronized(node.sent) { node.sent.filterIsInstance<MessageSlowLink>().map { it.data?.lost } })
        scope.cancel()
    }
}
