/*
 * Runs ScreenShareOutManager against a node end whose callback appends every message sent to the
 * node into toNode, so the test can wait on what the node heard. The manager and an
 * AttendeeManager get real media, settings and incoming-share managers as peers, with stubs for
 * audio and publisher config. startCapture leads to a screen-share init. When the capturer fails,
 * the manager clears its connection and capture state and reports a stop. Finally, a
 * force-video-muted message from a listed attendee appears as VideoDisabledByUser on the media
 * manager's local video events.
 */
package net.evvotec.anymeeting.janus.features.media.video.screenshare

import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.yield
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import net.evvotec.anymeeting.janus.data.datasource.android.webrtc.capture.models.MediaProjectionData
import net.evvotec.anymeeting.janus.data.model.SocketMessage
import net.evvotec.anymeeting.janus.data.model.node.message.meeting.AttendantLoginInfo
import net.evvotec.anymeeting.janus.data.model.node.message.screenshare.MessageScreenshareInit
import net.evvotec.anymeeting.janus.data.model.node.message.screenshare.MessageScreenshareStopped
import net.evvotec.anymeeting.janus.data.model.peer.VideoPublisherConfig
import net.evvotec.anymeeting.janus.data.model.errors.VideoDisabledByUser
import net.evvotec.anymeeting.janus.data.model.peer.RtcPeerState
import net.evvotec.anymeeting.janus.features.GatewayEnd
import net.evvotec.anymeeting.janus.features.attendee.AttendeeManager
import net.evvotec.anymeeting.janus.features.media.audio.IAudioManager
import net.evvotec.anymeeting.janus.features.settings.SettingsManager
import net.evvotec.anymeeting.janus.features.media.MediaManager
import net.evvotec.anymeeting.janus.features.media.peer.RtcConnectionFactory
import net.evvotec.anymeeting.janus.features.media.video.config.IVideoPublisherConfigManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A projected screen gets a share publisher and the node hears that it starts; a failed capture stops it; a host can mute it. */
@RunWith(RobolectricTestRunner::class)
class ScreenShareOutManagerTest {

    private val login = AttendantLoginInfo(7, 8, "Ann", "ann@example.org", null, "attendee", "tok", true, false)

    private val config = object : IVideoPublisherConfigManager {
        // Default publisher config, emitted once; other members throw.
        override fun getVideoConfig() = flowOf(VideoPublisherConfig())
        override fun setPeers(peers: List<*>) = TODO()
        override fun bindScope(scope: CoroutineScope) = TODO()
    }

    private val audio = object : IAudioManager {
        // Only getAudioState is answered, as CONNECTED; any other member throws.
        override fun getAudioState() = flowOf(RtcPeerState.CONNECTED)
        override fun observeAudioStatus() = TODO()
        override fun getAudioEvents() = TODO()
        override fun getAudioStatusState() = TODO()
        override fun setMuted(mute: Boolean) = TODO()
        override fun setSpeakerEnabled(enable: Boolean) = TODO()
        override fun observeConnectionState() = TODO()
        override fun setPeers(peers: List<*>) = TODO()
        override fun bindScope(scope: CoroutineScope) = TODO()
    }

    @Test
    fun screenIsShared() = runBlocking {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        // Keeps every message sent to the node, in order, in a flow that first can wait on.
        val toNode = MutableStateFlow(listOf<SocketMessage>())
        val gateway = GatewayEnd()
        // update appends atomically even when several threads send at once.
        val node = GatewayEnd.node { m -> toNode.update { it + m } }
        val (connection, peers) = GatewayEnd.join(scope, node, gateway, login)
        val factory = RtcConnectionFactory(connection, peers)
        val media = MediaManager(connection, peers)
        val manager = ScreenShareOutManager(connection, factory)
        val attendees = AttendeeManager(connection, peers)
        // Each peer list builds its own ScreenshareInManager and SettingsManager instances.
        attendees.setPeers(listOf(media, SettingsManager(connection, peers), audio, ScreenshareInManager(connection, factory)))
        manager.setPeers(listOf(media, ScreenshareInManager(connection, factory), config, attendees, SettingsManager(connection, peers)))
        listOf(attendees, manager).forEach { it.bindScope(scope) }
        // Media events get true before capture starts.
        media.getMediaEvents().emit(true)

        manager.startCapture(MediaProjectionData(Intent(), true))
        // Waits until MessageScreenshareInit is among the messages the node heard.
        withTimeout(30_000) { toNode.first { it.any { m -> m is MessageScreenshareInit } } }

        // This machine's capturer fails to start: the share stops, and the node hears it once.
        withTimeout(30_000) { manager.observeConnectionState().first { it.isEmpty() } }
        // The capture flow returns to null.
        withTimeout(30_000) { manager.observeCapture().first { it == null } }
        // stopped is the full message list at the moment the stop appears.
        val stopped = withTimeout(30_000) { toNode.first { it.any { m -> m is MessageScreenshareStopped } } }
        // Whether it ran before the capturer failed depends on timing; it starts and stops once.
        val share = stopped.map { it.javaClass.simpleName }.filter { it.startsWith("MessageScreenshare") }
        // Minus on a List removes only the first Started entry, so the result is Init then Stopped
        // whether or not Started was sent. A second Init or Stopped would fail the equality.
        assertEquals(listOf("MessageScreenshareInit", "MessageScreenshareStopped"), share - "MessageScreenshareStarted")

        // A host mutes this attendee's share: the screens are told by whom.
        node.push("""{"message":"add-attendee","data":{"attendantId":"11","screenName":"Bo",
            "devicePermissions":{"audioAllowed":true,"videoAllowed":true},"connectivity":{}}}""")
        // Waits until 11 is listed, since the expected screen name comes from this entry.
        withTimeout(30_000) { attendees.attendants.first { it.isNotEmpty() } }
        // async starts the collector, and yield lets it run on the runBlocking thread up to its
        // subscription before the push.
        val reason = async { media.getLocalVideoEvents().first() }
        yield()
        // Sent from 11 with screen set to true, which targets the screen share.
        node.push("""{"message":"attendee-message","data":{"type":"force-video-muted","from":11,"screen":true}}""")
        // The cast requires a VideoDisabledByUser, and its attendant must be the entry for 11.
        assertEquals("Bo", (withTimeout(30_000) { reason.await() } as VideoDisabledByUser).attendant.screenName)
        scope.cancel()
    }
}
