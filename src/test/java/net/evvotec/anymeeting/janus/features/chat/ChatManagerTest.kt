/*
 * Wires two ChatManagers to separate fake node ends whose relay callbacks forward chat sends, so
 * what one manager sends arrives at the other as a chat-message event. nodes maps each attendant
 * id to its NodeEnd, and nodeOf fills it as each end is built. Both entries are in place before
 * the first send. Each connection gets its login through nodeConnectionInfo before bindScope. The
 * test then checks delivery, unread counts and the recipient fields of a private message.
 */
package net.evvotec.anymeeting.janus.features.chat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.model.SocketMessage
import net.evvotec.anymeeting.janus.data.model.chat.ChatMessageToSend
import net.evvotec.anymeeting.janus.data.model.node.message.chat.RequestChatSendMessage
import net.evvotec.anymeeting.janus.data.model.node.message.meeting.AttendantLoginInfo
import net.evvotec.anymeeting.janus.data.model.settings.NodeConnectionInfo
import net.evvotec.anymeeting.janus.features.NodeEnd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Two attendees chat through one node: what one sends reaches the other, a private message names its recipient. */
@RunWith(RobolectricTestRunner::class)
class ChatManagerTest {

    private val ann = AttendantLoginInfo(7, 8, "Ann", "ann@example.org", null, "attendee", "tok", true, false)
    private val bob = AttendantLoginInfo(9, 10, "Bob", "bob@example.org", null, "attendee", "tok", true, false)
    /**
     * Keyed by attendant id; each relay reads it to find the other ends.
     */
    private val nodes = mutableMapOf<Long, NodeEnd>()

    /** The node passes a sent chat message on to every other attendee, with the sender's name and its own time. */
    private fun nodeOf(login: AttendantLoginInfo) = NodeEnd(relay = { message: SocketMessage ->
        if (message is RequestChatSendMessage) {
            // Parses the outgoing request back into a JSON object and adds or overwrites
            // attendantId, screenName and time with the sender's values. Map plus Map keeps the
            // right-hand value when keys are equal.
            val data = JsonParser.decoder.parseToJsonElement(message.toJson()).jsonObject +
                mapOf("attendantId" to JsonPrimitive(login.attendantId), "screenName" to JsonPrimitive(login.attendantName),
                    "time" to JsonPrimitive(System.currentTimeMillis()))
            // Skips the sender's own end, so with two ends each send produces exactly one push.
            nodes.filterKeys { it != login.attendantId }.values.forEach {
                it.push("""{"message":"chat-message","data":${kotlinx.serialization.json.JsonObject(data)}}""")
            }
        }
    }).also { nodes[login.attendantId] = it }

    private fun chatOf(login: AttendantLoginInfo, scope: CoroutineScope) =
        ChatManager(NodeEnd.connectionTo(nodeOf(login)).apply {
            // Gives this connection its login; later the sender's kept message is expected to
            // carry attendant id 7 for annChat.
            nodeConnectionInfo.value = NodeConnectionInfo("https://localhost/node", "123456", false, false, login)
        }).apply { bindScope(scope) }

    @Test
    fun messagesPassBetweenAttendees() = runBlocking {
        val scope = CoroutineScope(Dispatchers.Default)
        val annChat = chatOf(ann, scope)
        val bobChat = chatOf(bob, scope)

        annChat.sendMessage(ChatMessageToSend("hello", 1000L))
        // Waits for the first non-empty list on bobChat and requires it to hold exactly one
        // message.
        val received = withTimeout(30_000) { bobChat.observeMessages().first { it.isNotEmpty() } }.single()
        assertEquals(listOf("hello", "Ann"), listOf(received.message, received.attendantName))
        assertEquals(1, bobChat.observeUnreadCount().first())
        // Selecting the message by its time marks it read, so the unread count falls from 1 to 0.
        bobChat.selectMessage(received.time)
        assertEquals(0, bobChat.observeUnreadCount().first())
        // The sender keeps its own message, and nothing stays undelivered.
        assertEquals(listOf(7L), annChat.observeMessages().first().map { it.attendantId })
        assertTrue(annChat.getChatState().value.isEmpty())

        // recipientId 7 targets annChat's login. The relay still forwards to every other end, so
        // receipt shows that the recipient fields pass through.
        bobChat.sendMessage(ChatMessageToSend("psst", 2000L, recipientId = 7, recipientName = "Ann"))
        // annChat already holds its own hello, so the private message is its second and last
        // entry.
        val private = withTimeout(30_000) { annChat.observeMessages().first { it.size == 2 } }.last()
        // respondId comes back as the recipient id, 7.
        assertEquals(listOf<Any?>("psst", "Bob", 7L), listOf(private.message, private.attendantName, private.respondId))
        // Only the received private message counts as unread; annChat's own earlier message does
        // not.
        assertEquals(1, annChat.observeUnreadCount().first())
        scope.cancel()
    }
}
