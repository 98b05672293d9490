/*
 * Builds a Single that enriches a chat history state with mute statuses and then chat settings.
 * When there is no history, it emits the state unchanged.
 */
package net.evvotec.sip.domain.interactors.chatshistory

import io.reactivex.Single
import net.evvotec.sip.domain.model.chatshistory.ChatHistoryState
import net.evvotec.sip.utils.extensions.RxExtensions

// Loads the mute statuses of the history's chats and then assigns the chat settings.
internal class Recent3ChatsHistoryProcessorInitChatsFlowable2(
    private val processor: IChatsHistoryProcessor
) : (ChatHistoryState) -> Single<ChatHistoryState> {

    override fun invoke(state: ChatHistoryState): Single<ChatHistoryState> {
        // The cast throws ClassCastException if the processor is any other IChatsHistoryProcessor
        // implementation.
        val receiver = processor as Recent3ChatsHistoryProcessor
        val chatsHistory = state.chatsHistory
        return if (chatsHistory != null) {
            val muteStatusProvider = receiver.muteStatusProvider
            // Mute statuses are requested for the JID of every chat returned by chats().
            val jids = chatsHistory.chats().map { it.jid }
            val muteStatuses = RxExtensions.deferred(muteStatusProvider.settingsRepository.getMuteStatuses(jids))
            val assignMuteStatuses = MuteStatusProviderGetAndAssignChatsMuteStatuses2(chatsHistory)
            val assignChatSettings = Recent3ChatsHistoryProcessorGetAndAssignChatSettings1(state)
            // Mute statuses are assigned first, and the chat settings step runs on that result
            // through flatMap, so settings are fetched only after the mute lookup succeeds. An
            // error in either step fails the whole Single.
            muteStatuses
                .map { assignMuteStatuses.invoke(it) }
                .flatMap { assignChatSettings.invoke(it) }
        } else {
            // Without a chats history, no lookups are made and the state is emitted as it is.
            Single.just(state)
        }
    }
}
