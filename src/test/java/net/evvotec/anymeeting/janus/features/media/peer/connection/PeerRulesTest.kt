/*
 * Checks three rules around peer connections. buildUrl on RtcPeerFactory returns null when either
 * input is null, and reorderH264Payloads moves the H264 payload with profile 42e01f ahead of other
 * H264 payloads. PeerConnectionBase restarts a failed connection. Failing overrides the connect,
 * disconnect and restart hooks so that a counter drives connectionState. The last test follows the
 * state from ERROR through a restart to CONNECTED, then to DISPOSED.
 */
package net.evvotec.anymeeting.janus.features.media.peer.connection

import am.webrtc.EglBase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import net.evvotec.anymeeting.janus.data.datasource.android.webrtc.RtcPeerFactory
import net.evvotec.anymeeting.janus.data.model.analytics.BaseMediaStats
import net.evvotec.anymeeting.janus.data.model.peer.RtcPeerState
import net.evvotec.logger.LoggerFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PeerRulesTest {

    @Test
    fun meetingKeyNeedsBothPasswordAndSalt() {
        val factory = RtcPeerFactory(RuntimeEnvironment.getApplication(), EglBase.create().eglBaseContext, "test")
        assertNull(factory.buildUrl("secret", null))
        assertNull(factory.buildUrl(null, "salt"))
    }

    @Test
    fun h264BaselinePayloadMovesAheadOfOtherH264() {
        // The m-line lists 96 before 98, and 98 is the payload with the 42e01f profile.
        val sdp = listOf(
            "m=video 9 UDP/TLS/RTP/SAVPF 96 98", "a=rtpmap:96 H264/90000", "a=fmtp:96 profile-level-id=640c1f",
            "a=rtpmap:98 H264/90000", "a=rtcp-fb:98 nack", "a=fmtp:98 profile-level-id=42e01f"
        ).joinToString("\n")
        // The block for 98 (rtpmap, rtcp-fb, fmtp) moves as a unit ahead of the block for 96,
        // while the m-line keeps its order 96 98.
        assertEquals(
            listOf(
                "m=video 9 UDP/TLS/RTP/SAVPF 96 98", "a=rtpmap:98 H264/90000", "a=rtcp-fb:98 nack",
                "a=fmtp:98 profile-level-id=42e01f", "a=rtpmap:96 H264/90000", "a=fmtp:96 profile-level-id=640c1f"
            ).joinToString("\n"),
            sdp.reorderH264Payloads()
        )
        // A description with no H264 payload comes back unchanged.
        val vp8 = "m=video 9 UDP/TLS/RTP/SAVPF 96\na=rtpmap:96 VP8/90000"
        assertEquals(vp8, vp8.reorderH264Payloads())
    }

    /** A connection whose connect fails: the error restarts it after a back-off, a connect resets the counters. */
    private class Failing : PeerConnectionBase() {
        override val logger = LoggerFactory.createLogger("failing")
        /**
         * Counts connect calls; only the first sets ERROR, and every later call sets CONNECTED.
         */
        var connects = 0
        /**
         * Each hook launches in the receiving scope and returns that Job.
         */
        override fun CoroutineScope.connect(): Job = launch {
            connects++
            connectionState.value = if (connects == 1) RtcPeerState.ERROR else RtcPeerState.CONNECTED
        }
        override fun CoroutineScope.disconnect(state: RtcPeerState): Job = launch { connectionState.value = state }
        override fun CoroutineScope.iceRestart(): Job = launch { }
        override fun CoroutineScope.fullRestart(delay: Long): Job = launch {
            // Asserts the back-off is 2000 ms. A failure here fails only this child coroutine, so
            // the test would then hit its timeout.
            assertEquals(2000L, delay)
            // Reconnects through connect; this is the second call, so it sets CONNECTED.
            connect()
        }
        override suspend fun getStats(): List<BaseMediaStats> = emptyList()
    }

    @Test
    fun errorRestartsWithBackOffUntilConnected() = runBlocking {
        // SupervisorJob keeps one failing child from cancelling the scope's other coroutines.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        val connection = Failing()
        // The first connect sets ERROR, which is expected to lead to fullRestart.
        connection.startIn(scope)
        withTimeout(30_000) { connection.connectionState.first { it == RtcPeerState.CONNECTED } }
        // Exactly one failed connect and one successful one.
        assertEquals(2, connection.connects)
        // Polls every 10 ms until attempts returns to 0, which a successful connect brings about.
        withTimeout(30_000) { while (connection.attempts != 0) kotlinx.coroutines.delay(10) }
        // Disconnect is expected to end in DISPOSED through the disconnect hook.
        connection.emitSipCommand(SipCommand.Disconnect)
        withTimeout(30_000) { connection.connectionState.first { it == RtcPeerState.DISPOSED } }
        scope.cancel()
    }
}
