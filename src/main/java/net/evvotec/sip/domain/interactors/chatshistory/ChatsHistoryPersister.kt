package net.evvotec.sip.domain.interactors.chatshistory

import io.reactivex.Completable
import net.evvotec.sip.domain.model.chatshistory.ChatsHistory
import net.evvotec.sip.domain.model.chatshistory.ChatsHistorySource
import net.evvotec.sip.domain.model.chatshistory.ModificationSource
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository
import net.evvotec.sip.domain.repository.messaging.IChatRepository

/** Stores the chats of a history that a request or an event changed, under the current user. */
class ChatsHistoryPersister(
    val chatRepository: IChatRepository,
    val contactRepository: IContactRepository
) : IChatsHistoryPersister {

    override fun persistChatsHistory(updatedChatsHistory: ChatsHistory): Completable {
        val chats = updatedChatsHistory.recentChats
            .filter { it.modificationSource != ModificationSource.NOT_MODIFIED }
            .map { it.chat }
        if (chats.isEmpty()) return Completable.complete()
        return Completable.defer {
            val accountJid = contactRepository.getCurrentUserDelegate().currentUserJidOrEmpty()
            if (updatedChatsHistory.source != ChatsHistorySource.RECENTS) return@defer chatRepository.saveChats(accountJid, chats)
            // The server's recent data knows nothing of the phone's own archiving and muting: a stored chat keeps both.
            chatRepository.getAllChats(accountJid).flatMapCompletable { stored ->
                chats.forEach { chat -> stored.find { it.jid == chat.jid }?.let { chat.isHidden = it.isHidden; chat.isMuted = it.isMuted } }
                chatRepository.saveChats(accountJid, chats)
            }
        }
    }
}
