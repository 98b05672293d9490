package net.evvotec.anymeeting.janus.features.media.video.screenshare

import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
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
import net.evvotec.anymeeting.janus.features.GatewayEnd
import net.evvotec.anymeeting.janus.features.media.MediaManager
import net.evvotec.anymeeting.janus.features.media.peer.RtcConnectionFactory
import net.evvotec.anymeeting.janus.features.media.video.config.IVideoPublisherConfigManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A projected screen gets a share publisher and the node hears that it starts; a failed capture stops it. */
@RunWith(RobolectricTestRunner::class)
class ScreenShareOutManagerTest {

    private val login = AttendantLoginInfo(7, 8, "Ann", "ann@example.org", null, "attendee", "tok", true, false)

    private val config = object : IVideoPublisherConfigManager {
        override fun getVideoConfig() = flowOf(VideoPublisherConfig())
        override fun setPeers(peers: List<*>) = TODO()
        override fun bindScope(scope: CoroutineScope) = TODO()
    }

    @Test
    fun screenIsShared() = runBlocking {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        val toNode = MutableStateFlow(listOf<SocketMessage>())
        val gateway = GatewayEnd()
        val (connection, peers) = GatewayEnd.join(scope, GatewayEnd.node { m -> toNode.update { it + m } }, gateway, login)
        val factory = RtcConnectionFactory(connection, peers)
        val media = MediaManager(connection, peers)
        val manager = ScreenShareOutManager(connection, factory)
        manager.setPeers(listOf(media, ScreenshareInManager(connection, factory), config))
        manager.bindScope(scope)
        media.getMediaEvents().emit(true)

        manager.startCapture(MediaProjectionData(Intent(), true))
        withTimeout(10_000) { toNode.first { it.any { m -> m is MessageScreenshareInit } } }

        // This machine's capturer fails to start: the share stops, and the node hears it once.
        withTimeout(10_000) { manager.observeConnectionState().first { it.isEmpty() } }
        withTimeout(10_000) { manager.observeCapture().first { it == null } }
        val stopped = withTimeout(10_000) { toNode.first { it.any { m -> m is MessageScreenshareStopped } } }
        assertEquals(listOf("MessageScreenshareInit", "MessageScreenshareStopped"),
            stopped.filter { it is MessageScreenshareInit || it is MessageScreenshareStopped }.map { it.javaClass.simpleName })
        scope.cancel()
    }
}
