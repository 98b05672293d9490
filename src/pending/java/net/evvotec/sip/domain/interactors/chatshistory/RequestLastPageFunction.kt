package net.evvotec.sip.domain.interactors.chatshistory

import io.reactivex.Completable

import net.evvotec.sip.domain.model.messaging.Chat

private class RequestLastPageFunction(private val receiver: ChatMessagesPreloader) :
    (Chat) -> Completable {
    override fun invoke(chat: Chat): Completable {
        // The page size is fetched once per invoke, before subscription, and the page is stored
        // under this chat's jid.
        val storeFunction = LastPageStoreFunction(receiver, chat)
        return receiver.messagingRepository.loadLastMessages(
            chat.jid,
            chat.mode,
            receiver.appConfigRepository.fetchLogLevel()
        ).flatMapCompletable { storeFunction(it) }
    }
}
