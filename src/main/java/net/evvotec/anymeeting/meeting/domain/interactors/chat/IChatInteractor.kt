/*
 * Contract for the chat screen, implemented by ChatInteractor. It covers recipient selection,
 * sending and history loading, streams for messages, typing attendees and unread count, and a
 * last-message id setter.
 */
package net.evvotec.anymeeting.meeting.domain.interactors.chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import net.evvotec.anymeeting.meeting.domain.model.chat.ChatRecipient
import net.evvotec.anymeeting.meeting.domain.model.chat.ChatMessage
import net.evvotec.anymeeting.meeting.domain.model.chat.UndeliveredChatMessage
import net.evvotec.anymeeting.janus.data.model.chat.TypingAttendant

interface IChatInteractor {

    /**
     * Declared read-only here, although ChatInteractor backs it with a MutableLiveData.
     */
    val recipients: LiveData<Boolean>

    /**
     * Exposed as MutableLiveData, so callers can write the recipient directly instead of going
     * through setRecipient.
     */
    val recipientState: MutableLiveData<ChatRecipient?>

    fun setRecipient(recipient: ChatRecipient?)

    suspend fun sendMessage(text: String, recipient: ChatRecipient?)

    suspend fun loadHistory()

    val messages: LiveData<*>

    val history: LiveData<List<UndeliveredChatMessage>>

    val typingState: LiveData<List<TypingAttendant>>

    val unreadCount: LiveData<Int>

    fun setLastMessageId(messageId: Long)

    suspend fun clearChat()

    val errorState: LiveData<List<ChatMessage>>
}
