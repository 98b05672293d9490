/*
 * Exposes chat state from the chat, meeting and meeting-config interactors as LiveData for the
 * chat screen, and forwards user actions to the chat interactor. Security settings drive the chat
 * permission states, and the selected recipient drives the private-chat label. The error state and
 * chat history feed the empty and loading view mediators. Actions run as coroutines in
 * viewModelScope, so they are cancelled when the ViewModel is cleared.
 */
package net.evvotec.anymeeting.meeting.ui.features.chat

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import net.evvotec.anymeeting.common.ui.dialog.AlertMessage
import net.evvotec.anymeeting.extensions.livedata.Event
import net.evvotec.anymeeting.extensions.livedata.map
import net.evvotec.anymeeting.extensions.livedata.mapAsMutable
import net.evvotec.anymeeting.meeting.domain.interactors.chat.IChatInteractor
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.IMeetingConfigInteractor
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.IMeetingInteractor
import net.evvotec.anymeeting.meeting.domain.model.chat.ChatMessage
import net.evvotec.anymeeting.meeting.ui.features.chat.model.ChatDisabledByHostEventMediator
import net.evvotec.anymeeting.meeting.ui.features.chat.model.ChatEmptyMediator
import net.evvotec.anymeeting.meeting.ui.features.chat.model.ChatNotificationsEventMediator
import net.evvotec.anymeeting.meeting.ui.features.chat.model.ChatSubtitleMediator
import net.evvotec.anymeeting.meeting.ui.features.chat.model.EmptyViewMediator
import net.evvotec.anymeeting.meeting.ui.features.chat.model.LoadingViewMediator
import net.evvotec.anymeeting.meeting.ui.model.ConferenceDataMapper

class MeetingChatViewModel(
    chatInteractor: IChatInteractor,
    conferenceDataMapper: ConferenceDataMapper,
    val meetingConfigInteractor: IMeetingConfigInteractor,
    meetingInteractor: IMeetingInteractor,
) : ViewModel() {
    val chatInteractor: IChatInteractor = chatInteractor
    val conferenceDataMapper: ConferenceDataMapper = conferenceDataMapper
    var draftText: String = ""

    var unreadCount: Int = 0
    var initialized: Boolean = true

    val selectedRecipient = chatInteractor.recipientState
    val messageUpdates = MutableLiveData<Event<AlertMessage>>()
    /**
     * Built once from errorState and history and shared by the empty and loading view mediators,
     * so both derive from the same source.
     */
    private val emptyMediator = ChatEmptyMediator(chatInteractor.errorState, chatInteractor.history)
    private val securitySettings = meetingConfigInteractor.pictureState

    // Request error events are passed through unchanged.
    val requestErrors = meetingInteractor.connectionError.mapAsMutable { it }

    val notificationsMediator = ChatNotificationsEventMediator(meetingInteractor.notificationEvents)
    val emptyViewMediator = EmptyViewMediator(emptyMediator, chatInteractor.recipients)
    val loadingViewMediator = LoadingViewMediator(emptyMediator, chatInteractor.recipients)

    /**
     * Missing settings count as no permission, so this stays false until settings arrive.
     */
    val canUseChatState = securitySettings.map { settings ->
        settings?.canUseChat ?: false
    }

    /**
     * Unlike canUseChatState, this keeps null when settings are missing, so the mediator can tell
     * unknown apart from false.
     */
    val disabledByHostMediator = ChatDisabledByHostEventMediator(
        securitySettings.map { settings ->
            settings?.canUseChat
        },
    )

    val canUsePrivateChatState = securitySettings.map { settings ->
        settings?.canUseMeetingPrivateChat ?: false
    }

    val recipientNameState = selectedRecipient.map { recipient ->
        recipient?.name
    }

    /**
     * True only while a recipient is selected.
     */
    val privateLabelVisibleState = selectedRecipient.map { recipient ->
        recipient != null
    }

    val emptyTitle = chatInteractor.errorState
    val emptyMessage = chatInteractor.history

    val sendState = MutableLiveData<Event<Int>>()

    /**
     * The first source is the layout status size, which is null when there is no layout status; it
     * is paired with the typing state.
     */
    val subtitleMediator = ChatSubtitleMediator(
        meetingInteractor.layoutStatus.map { it?.size },
        chatInteractor.typingState,
    )

    fun clearChat() {
        viewModelScope.launch {
            chatInteractor.clearChat()
        }
    }

    /**
     * Reads the selected recipient when the coroutine runs, not when this method is called. A null
     * recipient is passed through unchanged.
     */
    fun sendMessage(text: String) {
        viewModelScope.launch {
            chatInteractor.sendMessage(text, selectedRecipient.value)
        }
    }

    /**
     * Uses the message's time as the last-read id given to the interactor.
     */
    fun onLastReadMessageUpdate(message: ChatMessage) {
        viewModelScope.launch {
            chatInteractor.setLastMessageId(message.time)
        }
    }

    /**
     * Launches a history load through the chat interactor.
     */
    fun sendTypingEvent() {
        viewModelScope.launch {
            chatInteractor.loadHistory()
        }
    }
}
