/*
 * Feeds partial-property and raised-hands events through a fake node end into an EmojiManager and
 * watches its emoji, recent-emoji and raised-hand flows. The reaction collector starts before the
 * pushes so the event is not missed. The raised-hand list first includes the login's id 7 and then
 * drops it, and observeRecentEmojis is expected to go from true to false with it.
 */
package net.evvotec.anymeeting.janus.features.emoji

import am.webrtc.EglBase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import net.evvotec.anymeeting.janus.data.datasource.android.webrtc.RtcPeerFactory
import net.evvotec.anymeeting.janus.data.model.emoji.AttendeeEmoji
import net.evvotec.anymeeting.janus.data.model.node.message.meeting.AttendantLoginInfo
import net.evvotec.anymeeting.janus.data.model.settings.NodeConnectionInfo
import net.evvotec.anymeeting.janus.features.NodeEnd
import net.evvotec.anymeeting.janus.features.media.MediaManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Reactions of others arrive as emoji events; the raised-hand flag follows the node's list of raised hands. */
@RunWith(RobolectricTestRunner::class)
class EmojiManagerTest {

    private val node = NodeEnd()
    private val connection = NodeEnd.connectionTo(node)
    private val login = AttendantLoginInfo(7, 8, "Ann", "ann@example.org", null, "attendee", "tok", true, false)

    @Test
    fun reactionsAndRaisedHands() = runBlocking {
        val scope = CoroutineScope(Dispatchers.Default)
        val manager = EmojiManager(connection)
        // The peer factory needs the Robolectric application and a fresh EGL context.
        manager.setPeers(listOf(MediaManager(connection, RtcPeerFactory(RuntimeEnvironment.getApplication(), EglBase.create().eglBaseContext, "test"))))
        manager.bindScope(scope)
        // The login is set after bindScope. Its attendant id 7 is the one added to and then
        // removed from the raised-hand list below.
        connection.nodeConnectionInfo.value = NodeConnectionInfo("https://localhost/node", "123456", false, false, login)

        // UNDISPATCHED runs the collector up to its first suspension at once, so it is subscribed
        // before either push.
        val reaction = async(start = CoroutineStart.UNDISPATCHED) { manager.getEmojiEvents().first() }
        // A property other than currentReaction; because the assertion takes the first emoji
        // event, this push must not produce one.
        node.push("""{"message":"attendee-partial-property","data":{"attendantId":"9","screenName":"Bo","propName":"isTalking","propValue":true}}""")
        // The expected event takes its attendant id, screen name and reaction value from this
        // payload.
        node.push("""{"message":"attendee-partial-property","data":{"attendantId":"9","screenName":"Bo","propName":"currentReaction","propValue":"clap"}}""")
        assertEquals(AttendeeEmoji("9", "Bo", "clap"), withTimeout(30_000) { reaction.await() })

        node.push("""{"message":"raised-hands-updated","data":{"raisedHands":[9,7]}}""")
        // Waits for true while 7 is in the list.
        withTimeout(30_000) { manager.observeRecentEmojis().first { it } }
        // The list keeps the order sent, 9 then 7, as Longs.
        withTimeout(30_000) { manager.observeRaisedHands().first { it == listOf(9L, 7L) } }
        node.push("""{"message":"raised-hands-updated","data":{"raisedHands":[9]}}""")
        // With 7 gone the flag returns to false, though 9 still has a hand raised.
        withTimeout(30_000) { manager.observeRecentEmojis().first { !it } }
        scope.cancel()
    }
}
