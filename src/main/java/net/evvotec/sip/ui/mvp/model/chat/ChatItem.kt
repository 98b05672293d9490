package net.evvotec.sip.ui.mvp.model.chat

import android.content.Context
import net.evvotec.sip.data.model.messaging.db.ChatSubType

/**
 * One entry of a chat's timeline (a message, a subject change ...). viewType tells the adapter
 * which layout shows it.
 */
abstract class ChatItem(
    val timestamp: Long,
    val itemId: String,
    val uid: String?,
    val chatJid: String
) : Comparable<ChatItem> {
    abstract val viewType: Int

    open val updateState: ChatMessageUpdateState = ChatMessageUpdateState.NEW

    /** The contacts the item names; the first is its sender. */
    val contacts: MutableList<UiChatContact> = ArrayList()

    val firstContact: UiChatContact?
        get() = contacts.firstOrNull()

    /** The sender's display name, shown where the sender is named before the text. */
    var debugLabel: String? = null

    /** Whether the server took the message; null while not known. */
    var isSent: Boolean? = null

    /** Set when the item's actor is the current user, so no sender decorator is drawn. */
    var skipDecorator: Boolean = false

    abstract fun areContentsTheSame(item: ChatItem): Boolean

    abstract fun buildText(context: Context): CharSequence

    /** Wraps [content] for the chat list; isMine: the item failed to send. */
    open fun decorateContent(context: Context, content: CharSequence, isMine: Boolean): CharSequence = content

    open fun getChatSubType(): ChatSubType? = null

    open fun getMessageSubType(): ChatMessageSubType? = null

    open fun getActorName(): String? = null

    open fun isIncoming(): Boolean = false

    /** The item's line in the chat list: its text, decorated, then passed through [decorator]. */
    fun getDecoratedText(context: Context, isSendError: Boolean, decorator: ChatItemDecorator?): CharSequence {
        val text = decorateContent(context, buildText(context), isSendError)
        return decorator?.decorate(context, text) ?: text
    }

    /** Newest first, as the chat's item lists are ordered. */
    override fun compareTo(other: ChatItem): Int = other.timestamp.compareTo(timestamp)

    /** The same entry of the same chat: an updated copy replaces the shown one (ChatItemsList.addItem). */
    override fun equals(other: Any?) = other is ChatItem && other.javaClass == javaClass && other.chatJid == chatJid && other.itemId == itemId

    override fun hashCode() = (chatJid + itemId).hashCode()

    override fun toString() = "ChatItem{itemId=$itemId, uid=$uid, chatJid=$chatJid, timestamp=$timestamp}"
}
