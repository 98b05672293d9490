/*
 * Wraps IMeetingRepository for chat. Sending, history loading, recipient selection, last-message
 * id and clearing all forward to the repository, and most LiveData properties expose repository
 * streams directly. Only two fields hold state in this class: recipients, a loading flag driven by
 * loadHistory, and recipientState, which nothing in this class writes.
 */
package net.evvotec.anymeeting.meeting.domain.interactors.chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import net.evvotec.anymeeting.meeting.domain.model.chat.ChatRecipient
import net.evvotec.anymeeting.meeting.domain.model.chat.ChatMessage
import net.evvotec.anymeeting.meeting.domain.model.chat.UndeliveredChatMessage
import net.evvotec.anymeeting.janus.data.model.chat.TypingAttendant
import net.evvotec.anymeeting.meeting.domain.repository.IMeetingRepository

class ChatInteractor(private val meetingRepository: IMeetingRepository) : IChatInteractor {

    // The chat history's loading flag: true while loadHistory() runs (no repository state holds it).
    override val recipients = MutableLiveData(false)

    override fun setRecipient(recipient: ChatRecipient?) {
        meetingRepository.setChatRecipient(recipient)
    }

    /**
     * Starts with no value, so readers see null until a caller sets it; setRecipient does not
     * update it.
     */
    override val recipientState: MutableLiveData<ChatRecipient?> = MutableLiveData()

    override suspend fun loadHistory() {
        // postValue works from any thread. True is posted before the fetch and false in finally,
        // so the flag resets even if fetchChatHistory throws. Because postValue only delivers the
        // latest pending value, a fast fetch may reach observers only as false.
        recipients.postValue(true)
        try {
            meetingRepository.fetchChatHistory()
        } finally {
            recipients.postValue(false)
        }
    }

    /**
     * Returns the same repository stream as errorState, but typed with a star projection.
     */
    override val messages: LiveData<*>
        get() = meetingRepository.getChatMessagesLiveData()

    override val history: LiveData<List<UndeliveredChatMessage>>
        get() = meetingRepository.chatStateLiveData

    override val typingState: LiveData<List<TypingAttendant>>
        get() = meetingRepository.chatTypingLiveData

    override val unreadCount: LiveData<Int>
        get() = meetingRepository.getUnreadCountLiveData()

    override fun setLastMessageId(messageId: Long) {
        meetingRepository.setLastMessageId(messageId)
    }

    override suspend fun clearChat() {
        meetingRepository.clearChatMessages()
    }

    /**
     * Reads getChatMessagesLiveData(), the same call that backs messages.
     */
    override val errorState: LiveData<List<ChatMessage>>
        get() = meetingRepository.getChatMessagesLiveData()

    override suspend fun sendMessage(text: String, recipient: ChatRecipient?) {
        meetingRepository.sendChatMessage(text, recipient)
    }
}
