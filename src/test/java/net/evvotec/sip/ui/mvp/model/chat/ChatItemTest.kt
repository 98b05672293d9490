/*
 * Verifies how a chat message item is previewed in the chat list, how a deleted message renders,
 * and how batches of items merge into timestamp segments. A helper builds messages that vary only
 * in direction, state, sender, chat type and timestamp. `preview` renders an item's decorated text
 * with an optional send-error flag. Segments are built by feeding successive batches into one
 * `UiChatItemsSegments` and reading each segment's start and end timestamps.
 */
package net.evvotec.sip.ui.mvp.model.chat

import androidx.appcompat.view.ContextThemeWrapper
import net.evvotec.sip.data.model.messaging.db.ChatSubType
import net.intermedia.mobile_callscape.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ChatItemTest {

    /**
     * Wrapped in AppTheme so decorated text is rendered with the app's theme rather than the bare
     * application context.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

    /**
     * The id is derived from the timestamp, so timestamp 20 gives id20 and items in one test stay
     * distinct while their timestamps differ; `debugLabel` supplies the Alice seen in sender
     * prefixes.
     */
    private fun message(
        incoming: Boolean,
        state: ChatMessageUpdateState = ChatMessageUpdateState.NEW,
        from: String = "alice@example.net",
        type: ChatSubType = ChatSubType.PRIVATE,
        timestamp: Long = 1
    ) = ChatMessageItem(
        "id$timestamp", null, "chat@example.net", timestamp, from, incoming, ChatMessageSubType.REGULAR,
        state, type, "hello", false, null, null, null, null
    ).apply { debugLabel = "Alice" }

    private fun preview(item: ChatItem, sendError: Boolean = false) =
        item.getDecoratedText(context, sendError, null).toString()

    @Test
    fun chatListPreviewNamesWhoWroteTheLastMessage() {
        assertEquals("You: hello", preview(message(incoming = false)))
        assertEquals("hello", preview(message(incoming = true)))
        // An incoming message in a company-number chat is prefixed by the sender's name, unlike an
        // incoming private message.
        assertEquals("Alice: hello", preview(message(incoming = true, type = ChatSubType.COMPANY_NUMBER)))
        // A company-number message from a phone number isn't prefixed.
        assertEquals("hello", preview(message(true, from = "15551234567@sms.example.net", type = ChatSubType.COMPANY_NUMBER)))
        // A send error replaces the You prefix with Not sent.
        assertEquals("Not sent: hello", preview(message(incoming = false), sendError = true))
        // The draft decorator puts its label before the usual You prefix.
        assertEquals("Draft: You: hello", message(false).getDecoratedText(context, false, DraftItemDecorator()).toString())
    }

    @Test
    fun deletedMessageShowsNoText() {
        val deleted = message(incoming = true, state = ChatMessageUpdateState.DELETED)
        // Deletion replaces the body both in the list preview and in the bubble text.
        assertEquals("This message was deleted", preview(deleted))
        assertEquals("This message was deleted", deleted.buildText(context).toString())
    }

    @Test
    fun touchingOrOverlappingSegmentsMerge() {
        val segments = UiChatItemsSegments()
        // Each batch is passed newest first. The first two cover 10..20 and 40..50. The third,
        // 20..30, touches the first at 20, so it extends that segment to 10..30 while 40..50 stays
        // apart.
        segments.addChatItems(listOf(message(true, timestamp = 20), message(true, timestamp = 10)), false)
        segments.addChatItems(listOf(message(true, timestamp = 50), message(true, timestamp = 40)), false)
        segments.addChatItems(listOf(message(true, timestamp = 30), message(true, timestamp = 20)), false)
        assertEquals(listOf(10L to 30L, 40L to 50L), segments.segments.map { it.start.timestamp to it.end.timestamp })
    }
}
