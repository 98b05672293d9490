package net.evvotec.anymeeting.meeting.domain.interactors.chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import net.evvotec.anymeeting.meeting.domain.model.chat.ChatRecipient

interface IChatInteractor {

    val recipients: LiveData<*>

    /**
     * Callers may write this directly, and null is an allowed value.
     */
    val recipientState: MutableLiveData<ChatRecipient?>

    fun setRecipient(recipient: ChatRecipient)

    suspend fun sendMessage(text: String, recipient: ChatRecipient?)

    suspend fun loadHistory()

    val messages: LiveData<*>

    val history: LiveData<*>

    val typingState: LiveData<*>

    val unreadCount: LiveData<Int>

    fun setLastMessageId(messageId: Long)

    suspend fun clearChat()

    val errorState: LiveData<*>
}
