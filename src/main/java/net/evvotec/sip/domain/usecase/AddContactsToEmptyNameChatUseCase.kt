package net.evvotec.sip.domain.usecase

import io.reactivex.Single
import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactsCache

interface AddContactsToEmptyNameChatUseCase {
    /**
     * The element type is unspecified, so callers can rely only on success or error.
     */
    fun addContacts(chat: Chat, cache: IContactsCache): Single<*>
}
