/*
 * Fills in contacts for a chat from an optional contacts cache and emits the result as a
 * ChatWithContact.
 */
package net.evvotec.sip.domain.usecase

import io.reactivex.Single
import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.domain.model.messaging.ChatWithContact
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactsCache

interface AddContactsToEmptyNameChatUseCase {
    fun addContacts(chat: Chat, cache: IContactsCache?): Single<ChatWithContact>
}
