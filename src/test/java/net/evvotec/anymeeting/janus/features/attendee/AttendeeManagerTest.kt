/*
 * Drives an AttendeeManager from a fake node end and watches its attendants flow until the set of
 * ids matches. Attendee events pushed into NodeEnd reach the manager through the connection made
 * by NodeEnd.connectionTo. The manager reads media, settings, audio and screen-share peers from
 * setPeers, and it must get a scope through bindScope before any event is pushed. Changing the
 * debug clone count on the shared SettingsManager adds clone entries to the same list and then
 * removes them.
 */
package net.evvotec.anymeeting.janus.features.attendee

import am.webrtc.EglBase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import net.evvotec.anymeeting.janus.data.datasource.android.webrtc.RtcPeerFactory
import net.evvotec.anymeeting.janus.data.model.attendee.Attendant
import net.evvotec.anymeeting.janus.data.model.peer.PauseReason
import net.evvotec.anymeeting.janus.features.NodeEnd
import net.evvotec.anymeeting.janus.features.media.MediaManager
import net.evvotec.anymeeting.janus.features.media.audio.RtcAudioManager
import net.evvotec.anymeeting.janus.features.media.peer.RtcConnectionFactory
import net.evvotec.anymeeting.janus.features.media.video.screenshare.IScreenshareInManager
import net.evvotec.anymeeting.janus.features.settings.SettingsManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The attendee list follows the node's attendee events; the debug setting adds video clones. */
@RunWith(RobolectricTestRunner::class)
class AttendeeManagerTest {

    private val node = NodeEnd()
    private val connection = NodeEnd.connectionTo(node)
    private val peers = RtcPeerFactory(RuntimeEnvironment.getApplication(), EglBase.create().eglBaseContext, "test")
    /**
     * settings is the same instance passed to setPeers below, which is how setDebugVideoCloneCount
     * later reaches the manager.
     */
    private val settings = SettingsManager(connection, peers)

    /** No incoming share: the only member that the attendee manager reads. */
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

    /**
     * Builds one attendee JSON object whose screen name is derived from the id; id 11 gives A11.
     * Only videoMuted varies, so attendee 12 is the one with its video muted.
     */
    private fun attendee(id: String, videoMuted: Boolean = false) = """{"attendantId":"$id","screenName":"A$id",
        "isVideoMuted":$videoMuted,"devicePermissions":{"audioAllowed":true,"videoAllowed":true},"connectivity":{}}"""

    /**
     * Compares as sets, so order and duplicates are ignored. It returns the first list whose ids
     * match, or throws TimeoutCancellationException after 30 seconds.
     */
    private suspend fun AttendeeManager.ids(expected: Set<String>) =
        withTimeout(30_000) { attendants.first { list -> list.map { it.attendantId }.toSet() == expected } }

    @Test
    fun attendeesFollowNodeEvents() = runBlocking {
        // Collectors run on Default threads while runBlocking waits on this one; the scope is
        // cancelled at the end so they stop.
        val scope = CoroutineScope(Dispatchers.Default)
        val manager = AttendeeManager(connection, peers)
        manager.setPeers(listOf(MediaManager(connection, peers), settings,
            RtcAudioManager(connection, RtcConnectionFactory(connection, peers)), noScreenShare))
        manager.bindScope(scope)

        node.push("""{"message":"add-attendee","data":${attendee("11")}}""")
        node.push("""{"message":"add-attendee","data":${attendee("12", videoMuted = true)}}""")
        manager.ids(setOf("11", "12"))

        // A partial property changes one field of the stored attendee; one for an unknown id is dropped.
        node.push("""{"message":"attendee-partial-property","data":{"attendantId":"12","propName":"isTalking","propValue":true}}""")
        // The id 99 is not listed; if it became a talking entry, the single check below would
        // throw.
        node.push("""{"message":"attendee-partial-property","data":{"attendantId":"99","propName":"isTalking","propValue":true}}""")
        // Waits for the first list with any talker. Then single requires exactly one talking
        // attendee, and that attendee must be 12.
        assertTrue(withTimeout(30_000) { manager.attendants.first { list -> list.any(Attendant::isTalking) } }
            .single { it.isTalking }.attendantId == "12")

        // Two debug clones of the first attendee with video; they show that attendee's feed.
        settings.setDebugVideoCloneCount(2)
        // Real ids have two characters and clone ids have three, so the length filter keeps only
        // the clones 110 and 111.
        val clones = manager.ids(setOf("11", "12", "110", "111")).filter { it.attendantId.length == 3 }
        // Each clone reports feed id 11, the source attendee's id as a Long, rather than its own
        // id.
        assertEquals(listOf(11L, 11L), clones.map { it.getVideoFeedId() })
        // Back at zero, the clones leave later lists, so the final check can expect 12 alone.
        settings.setDebugVideoCloneCount(0)

        // Removal sends the full attendee payload for 11, and afterwards only 12 is expected to
        // remain.
        node.push("""{"message":"remove-attendee","data":${attendee("11")}}""")
        manager.ids(setOf("12"))
        scope.cancel()
    }
}
