package net.evvotec.anymeeting.meeting.domain.interactors.chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import net.evvotec.anymeeting.meeting.domain.model.chat.ChatRecipient
import net.evvotec.anymeeting.meeting.domain.repository.IMeetingRepository

/**
 * The LiveData getters return the repository's instances unchanged, so every caller observes the
 * same objects.
 */
class ChatInteractor(private val meetingRepository: IMeetingRepository) : IChatInteractor {

    override val recipients: LiveData<*>
        get() = meetingRepository.captionsLiveData

    override fun setRecipient(recipient: ChatRecipient) {
        meetingRepository.setChatRecipient(recipient)
    }

    /**
     * This one belongs to this instance, not the repository. It starts with no value, and
     * setRecipient never writes it.
     */
    override val recipientState: MutableLiveData<ChatRecipient?> = MutableLiveData()

    override suspend fun loadHistory() {
        meetingRepository.fetchMeetingInfo()
    }

    override val messages: LiveData<*>
        get() = meetingRepository.networkStatusLiveData

    override val history: LiveData<*>
        get() = meetingRepository.audioLevelLiveData

    override val typingState: LiveData<*>
        get() = meetingRepository.presentationLiveData

    override val unreadCount: LiveData<*>
        get() = meetingRepository.breakoutRoomsLiveData

    override fun setLastMessageId(messageId: Long) {
        meetingRepository.setMeetingStartTime(messageId)
    }

    override suspend fun clearChat() {
        meetingRepository.resetVideo()
    }

    override val errorState: LiveData<*>
        get() = meetingRepository.recordingStateLiveData

    /**
     * The recipient is passed in explicitly, so what gets sent never depends on recipientState.
     */
    override suspend fun sendMessage(text: String, recipient: ChatRecipient) {
        meetingRepository.sendChatMessage(text, recipient)
    }
}
