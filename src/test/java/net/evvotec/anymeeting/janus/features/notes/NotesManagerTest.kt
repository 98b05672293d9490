/*
 * Drives NotesManager through a NodeEnd node connection, with a MediaManager as its only peer. A
 * media event of true must make it ask the node for its notes store with MessageGetFirebaseInfo.
 * The node's reply is then merged with the connection's own data: the meeting code and attendant
 * id come from NodeConnectionInfo and the login, not from the reply. After that, a node update
 * sets the recipient state to host-only, and sendNotes must send a recipient change.
 */
package net.evvotec.anymeeting.janus.features.notes

import am.webrtc.EglBase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.JsonPrimitive
import net.evvotec.anymeeting.janus.data.datasource.android.webrtc.RtcPeerFactory
import net.evvotec.anymeeting.janus.data.model.node.message.meeting.AttendantLoginInfo
import net.evvotec.anymeeting.janus.data.model.node.message.notes.MessageGetFirebaseInfo
import net.evvotec.anymeeting.janus.data.model.node.message.notes.MessageSetNotesRecipient
import net.evvotec.anymeeting.janus.data.model.node.message.notes.data.NotesRecipient
import net.evvotec.anymeeting.janus.data.model.settings.NodeConnectionInfo
import net.evvotec.anymeeting.janus.features.NodeEnd
import net.evvotec.anymeeting.janus.features.media.MediaManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Meeting notes: their store is asked for once media starts, the recipients follow the node and the host's choice. */
@RunWith(RobolectricTestRunner::class)
class NotesManagerTest {

    private val node = NodeEnd()
    /**
     * The connection's outgoing messages end up in node.sent, and node.push feeds it incoming
     * ones.
     */
    private val connection = NodeEnd.connectionTo(node)
    /**
     * The media manager is never bound; the test only uses its media event flow as the trigger.
     */
    private val media = MediaManager(connection, RtcPeerFactory(RuntimeEnvironment.getApplication(), EglBase.create().eglBaseContext, "test"))
    private val login = AttendantLoginInfo(7, 8, "Ann", "ann@example.org", null, "attendee", "tok", true, false)

    @Test
    fun notesFollowTheMeeting() = runBlocking {
        val scope = CoroutineScope(Dispatchers.Default)
        val manager = NotesManager(connection)
        manager.setPeers(listOf(media))
        manager.bindScope(scope)
        // Set after bindScope but before the media event, so the connection info is in place when
        // the store reply is merged.
        connection.nodeConnectionInfo.value = NodeConnectionInfo("https://localhost/node", "123456", true, false, login)

        media.getMediaEvents().emit(true)
        // node.sent is read under its own lock because it is filled from another thread. The loop
        // polls every 10 ms until the request shows up.
        withTimeout(30_000) { while (synchronized(node.sent) { node.sent.none { it is MessageGetFirebaseInfo } }) delay(10) }
        // The reply's meetingCode "other" deliberately differs from the connection's code.
        node.push("""{"message":"firebase-info","data":{"apiKey":"k1","meetingCode":"other"}}""")
        val info = withTimeout(30_000) { manager.observeNotes().first { it != null } }!!.data
        assertEquals(JsonPrimitive("k1"), info["apiKey"])
        // The connection's code "123456" wins over the reply's "other".
        assertEquals(JsonPrimitive("123456"), info["meetingCode"])
        // The attendant id is the login's first value, 7, as a Long.
        assertEquals(JsonPrimitive(7L), info["attendantId"])

        node.push("""{"message":"notes-recipients-updated","data":{"newValue":"hostOnly"}}""")
        // The string "hostOnly" is expected to map to NotesRecipient.HOST_ONLY.
        withTimeout(30_000) { manager.observeNotesState().first { it == NotesRecipient.HOST_ONLY } }
        manager.sendNotes(NotesRecipient.ALL)
        // Checked straight after sendNotes with no wait, so the message must be recorded by the
        // time the call returns.
        assertTrue(synchronized(node.sent) { node.sent.any { it is MessageSetNotesRecipient } })
        scope.cancel()
    }
}
