/*
 * Saves one loaded history page under the captured chat's jid, with the current user's jid (or the
 * empty fallback) and a true flag. It returns the save Completable.
 */
package net.evvotec.sip.domain.interactors.chatshistory

import io.reactivex.Completable

import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.domain.model.messaging.MessageHistoryResult

private class LastPageStoreFunction(
    private val preloader: ChatMessagesPreloader,
    private val chat: Chat
) : (MessageHistoryResult) -> Completable {

    override fun invoke(messageHistoryResult: MessageHistoryResult): Completable =
        preloader.chatRepository.saveMessageHistory(
            chat.jid,
            messageHistoryResult,
            preloader.contactRepository.getCurrentUserDelegate().currentUserJidOrEmpty(),
            true
        )
}
