/*
 * Declares the chat operations a manager must provide on top of IManager. Pending outgoing
 * messages, incoming messages and request errors are handed out as mutable flows, so anyone
 * holding them can push values as well as read them. The other members are read-only observers of
 * the message list, unread count, chosen recipient and typing attendants. fetchHistory and
 * sendMessage suspend, so they must be called from a coroutine.
 */
package net.evvotec.anymeeting.janus.features.chat

import net.evvotec.anymeeting.janus.data.model.chat.ChatMessage
import net.evvotec.anymeeting.janus.data.model.errors.RequestError
import net.evvotec.anymeeting.janus.data.model.chat.TypingAttendant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

import net.evvotec.anymeeting.janus.data.model.chat.ChatMessageToSend
import net.evvotec.anymeeting.janus.data.model.chat.ChatRecipient
import net.evvotec.anymeeting.janus.features.IManager

internal interface IChatManager : IManager {
    fun getChatState(): MutableStateFlow<List<ChatMessageToSend>>
    fun getMessageEvents(): MutableSharedFlow<ChatMessage>
    fun getErrorEvents(): MutableSharedFlow<RequestError>

    fun selectMessage(messageId: Long)

    fun setRecipient(recipient: ChatRecipient?)

    suspend fun fetchHistory()

    fun observeMessages(): Flow<List<ChatMessage>>

    fun observeUnreadCount(): Flow<Int>

    fun observeRecipients(): Flow<ChatRecipient?>

    fun observeTyping(): Flow<List<TypingAttendant>>

    suspend fun sendMessage(message: ChatMessageToSend)

    fun clearMessages()
}
