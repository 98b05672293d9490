/*
 * Keeps the meeting chat in state flows: the message list, own messages still being sent, who is
 * typing, the chosen recipient and a read marker. bindScope wires node events into them. A single
 * message is appended to the list and also emitted on messageEvents, a history replaces the list,
 * and a clear empties it. Sending puts a message in the undelivered list, waits for the node, then
 * builds the user's own message from the login info and appends it. A failure goes to errorEvents.
 * The unread count combines the list with the read marker.
 */
package net.evvotec.anymeeting.janus.features.chat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.update
import net.evvotec.anymeeting.janus.data.datasource.network.socket.NodeMessageFilter
import net.evvotec.anymeeting.janus.data.datasource.network.socket.SocketConnection
import net.evvotec.anymeeting.janus.data.model.chat.ChatMessage
import net.evvotec.anymeeting.janus.data.model.chat.ChatMessageToSend
import net.evvotec.anymeeting.janus.data.model.chat.ChatRecipient
import net.evvotec.anymeeting.janus.data.model.chat.TypingAttendant
import net.evvotec.anymeeting.janus.data.model.errors.RequestError
import net.evvotec.anymeeting.janus.data.model.node.message.chat.MessageChatClear
import net.evvotec.anymeeting.janus.data.model.node.message.chat.RequestChatHistory
import net.evvotec.anymeeting.janus.data.model.node.message.chat.RequestChatSendMessage
import net.evvotec.anymeeting.janus.util.collectIn
import net.evvotec.anymeeting.janus.util.createSharedFlow
import net.evvotec.anymeeting.janus.util.resetOnCompletion

/**
 * The meeting chat over the node: messages of others arrive as node events, own messages wait in
 * the undelivered list until the node has taken them.
 */
internal class ChatManager(
    private val socketConnection: SocketConnection
) : IChatManager {

    /**
     * The list is in arrival order, except that a chat-history event replaces it whole.
     */
    private val messages = MutableStateFlow<List<ChatMessage>>(emptyList())
    private val undelivered = MutableStateFlow<List<ChatMessageToSend>>(emptyList())
    private val messageEvents = createSharedFlow<ChatMessage>()
    private val errorEvents = createSharedFlow<RequestError>()
    private val recipient = MutableStateFlow<ChatRecipient?>(null)
    private val typing = MutableStateFlow<List<TypingAttendant>>(emptyList())
    /** Time of the last message the user has seen. */
    private val lastReadTime = MutableStateFlow(0L)

    override fun bindScope(scope: CoroutineScope) {
        messages.resetOnCompletion(emptyList()).launchIn(scope)
        undelivered.resetOnCompletion(emptyList()).launchIn(scope)
        typing.resetOnCompletion(emptyList()).launchIn(scope)
        with(socketConnection) {
            // update applies the append atomically, so events racing with sendMessage lose no
            // message. The event is emitted after the append, so its collectors already find it in
            // the list.
            listenNodeEvent<ChatMessage>(NodeMessageFilter("chat-message")).collectIn(scope) { message ->
                messages.update { it + message }
                messageEvents.emit(message)
            }
            listenNodeEvent<List<ChatMessage>>(NodeMessageFilter("chat-history")).collectIn(scope) { history ->
                messages.value = history
            }
            listenNodeEvent<List<TypingAttendant>>(NodeMessageFilter("typing-attendees-updated"))
                .collectIn(scope) { typing.value = it }
            // The same clear applies whether another attendee or this user cleared the chat.
            listenNodeMessages("clear-meeting-chat-messages").collectIn(scope) { messages.value = emptyList() }
        }
    }

    /**
     * The undelivered list itself is returned, not a copy, so callers can change what is shown as
     * pending.
     */
    override fun getChatState(): MutableStateFlow<List<ChatMessageToSend>> = undelivered

    override fun getMessageEvents(): MutableSharedFlow<ChatMessage> = messageEvents

    override fun getErrorEvents(): MutableSharedFlow<RequestError> = errorEvents

    /**
     * The id is stored as a read time and compared against ChatMessage.time. With a marker of
     * 1000, messages from others at 900 and 1100 count as one unread.
     */
    override fun selectMessage(messageId: Long) {
        lastReadTime.value = messageId
    }

    override fun setRecipient(recipient: ChatRecipient?) {
        this.recipient.value = recipient
    }

    /** The node answers with a chat-history event. */
    override suspend fun fetchHistory() {
        // Without node connection info nothing is sent and nothing is reported.
        socketConnection.nodeConnectionInfo.value?.let { socketConnection.sendMessage(RequestChatHistory(it)) }
    }

    override fun observeMessages(): Flow<List<ChatMessage>> = messages

    /** Messages of others newer than the last one seen. */
    override fun observeUnreadCount(): Flow<Int> =
        combine(messages, lastReadTime) { list, readTime ->
            val ownId = socketConnection.getAttendantLoginInfo()?.attendantId
            // Own messages never count. Without login info ownId is null, so messages whose
            // attendantId is null are left out as well.
            list.count { it.time > readTime && it.attendantId != ownId }
        }

    override fun observeRecipients(): Flow<ChatRecipient?> = recipient

    override fun observeTyping(): Flow<List<TypingAttendant>> = typing

    /**
     * The message waits in the undelivered list until the node takes it; it then joins the
     * messages as the user's own. A failure keeps it undelivered and is reported.
     */
    override suspend fun sendMessage(message: ChatMessageToSend) {
        // Added before the request, so the message shows as pending while the send suspends.
        undelivered.update { it + message }
        var sent = false
        // sent becomes true only if the request's flow emits something. If it completes without
        // emitting, the message stays undelivered and no error is emitted.
        socketConnection.sendRequestWithoutResponse(RequestChatSendMessage(message), true)
            .catch { errorEvents.emit(RequestError(RequestError.Type.USER_ACTION_FAILED, it)) }
            .collect { sent = true }
        if (!sent) return
        // Removing by equality takes out only the first equal entry. An identical message sent
        // twice keeps one entry until its own send succeeds.
        undelivered.update { it - message }
        val login = socketConnection.getAttendantLoginInfo()
        // The own copy is built locally from the login info and the message's own time. With no
        // login info the name falls back to empty and the ids are null.
        messages.update {
            it + ChatMessage(
                attendantId = login?.attendantId,
                attendantName = login?.attendantName.orEmpty(),
                email = login?.email,
                message = message.message,
                time = message.time,
                respondId = message.attendee,
                respondantName = message.recipientName,
                supportsPrivateChat = true,
            )
        }
    }

    /** Clears the chat for everyone in the meeting. */
    override fun clearMessages() {
        // The local list is emptied at once, without waiting for the node's clear event.
        socketConnection.sendMessage(MessageChatClear())
        messages.value = emptyList()
    }

    override fun setPeers(peers: List<*>) = Unit
}
