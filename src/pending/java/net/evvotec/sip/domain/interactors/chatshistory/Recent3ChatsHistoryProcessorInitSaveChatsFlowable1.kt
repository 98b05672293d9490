/*
 * Maps a chat history state either to the Completable that persists its history or to an empty
 * Completable.
 */
package net.evvotec.sip.domain.interactors.chatshistory

import io.reactivex.Completable
import io.reactivex.internal.operators.completable.CompletableEmpty
import net.evvotec.sip.domain.model.chatshistory.ChatHistoryState
import net.evvotec.sip.domain.model.chatshistory.ChatsHistorySource

// Stores the chats history unless it came from the local storage.
internal class Recent3ChatsHistoryProcessorInitSaveChatsFlowable1(
    private val processor: IChatsHistoryProcessor
) : (ChatHistoryState) -> Completable {

    override fun invoke(chatHistoryState: ChatHistoryState): Completable {
        // The cast runs before the history check, so a processor of another type throws even when
        // nothing would be saved.
        val receiver = processor as Recent3ChatsHistoryProcessor
        val chatsHistory = chatHistoryState.chatsHistory
        if (chatsHistory != null) {
            val source = ChatsHistorySource.LOCAL
            // A history from any source other than LOCAL is saved, so data read from local storage
            // is not written back.
            if (chatsHistory.source != source) {
                return receiver.chatsHistoryRepository.saveChatsHistory(chatsHistory)
            }
        }
        // A null history or a LOCAL one yields CompletableEmpty, which completes at once without
        // doing any work.
        return CompletableEmpty.INSTANCE
    }
}
