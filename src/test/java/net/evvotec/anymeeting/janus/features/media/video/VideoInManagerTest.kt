package net.evvotec.anymeeting.janus.features.media.video

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import net.evvotec.anymeeting.janus.data.model.janus.message.subscriber.SubscriberJoinRoom
import net.evvotec.anymeeting.janus.data.model.node.message.meeting.AttendantLoginInfo
import net.evvotec.anymeeting.janus.data.model.peer.PauseReason
import net.evvotec.anymeeting.janus.data.model.peer.RtcPeerState
import net.evvotec.anymeeting.janus.data.model.peer.VideoSimulcastConfig
import net.evvotec.anymeeting.janus.data.model.peer.VideoSimulcastConfigList
import net.evvotec.anymeeting.janus.features.GatewayEnd
import net.evvotec.anymeeting.janus.features.attendee.AttendeeManager
import net.evvotec.anymeeting.janus.features.media.video.screenshare.IScreenshareInManager
import net.evvotec.anymeeting.janus.features.settings.SettingsManager
import net.evvotec.anymeeting.janus.features.media.MediaManager
import net.evvotec.anymeeting.janus.features.media.audio.IAudioManager
import net.evvotec.anymeeting.janus.features.media.peer.RtcConnectionFactory
import net.evvotec.anymeeting.janus.features.media.video.config.IVideoSubscriberConfigManager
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
        override fun observeVideoState() = flowOf(VideoSimulcastConfigList(VideoSimulcastConfig(2, 1), null))
        override fun observeVideoEvents() = TODO()
        override fun setResolution(maxWidth: Int, maxHeight: Int) = TODO()
        override fun setPeers(peers: List<*>) = TODO()
        override fun bindScope(scope: CoroutineScope) = TODO()
    }

    private val noScreenShare = object : IScreenshareInManager {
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
        val scope = CoroutineScope(SupervisorJob() + MeetingModule_ProvideSocketDispatcherFactory(MeetingModule()).get())
        val node = GatewayEnd.node()
        val gateway = GatewayEnd()
        val (connection, peers) = GatewayEnd.join(scope, node, gateway, login)
        val e2ee = E2eeManager(connection, peers)
        val media = MediaManager(connection, peers)
        val attendees = AttendeeManager(connection, peers)
        attendees.setPeers(listOf(media, SettingsManager(connection, peers), audio, noScreenShare))
        val manager = VideoInManager(connection, RtcConnectionFactory(connection, peers))
        manager.setPeers(listOf(simulcast, e2ee, media, audio, attendees, manager))
        e2ee.bindScope(scope)
        attendees.bindScope(scope)
        manager.bindScope(scope)

        media.getVideoState().value = true
        node.push("""{"message":"add-attendee","data":{"attendantId":"11","screenName":"Bo","isVideoMuted":false,
            "devicePermissions":{"audioAllowed":true,"videoAllowed":true},"connectivity":{"pstnState":"connected"}}}""")
        val video = withTimeout(30_000) { manager.videoState.first { it.any { v -> v.state == RtcPeerState.CONNECTED } } }.single()
        assertEquals(11L, video.attendeeId)
        assertTrue(gateway.sentOf(SubscriberJoinRoom::class.java).single().toJson().contains("\"feed\":11"))
        // The grid's first page shows it.
        withTimeout(30_000) { manager.getGridPageData(0).first { it == listOf(video) } }

        // Paused for another reason than the screen being hidden: nobody's video stays enabled.
        manager.setPaused(true, PauseReason.USER)
        withTimeout(30_000) { manager.videoState.first { it.isEmpty() } }
        scope.cancel()
    }
}
