/*
 * Attaches contacts and participant restrictions to a Chat and yields a ChatWithContact. The
 * variants differ in whether contacts come from a cache or an explicit list, and in whether
 * restrictions are added.
 */
package net.evvotec.sip.domain.usecase

import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactsCache
import net.evvotec.sip.domain.model.messaging.ChatWithContact
import io.reactivex.Single

/**
 * Each method emits the chat with its contacts; the work starts only on subscription.
 */
interface AddContactsAndRestrictionsToChatUseCase {
    /**
     * contactsCache is nullable, so callers may pass no cache.
     */
    fun addContactsAndRestrictionsToChat(chat: Chat, contactsCache: IContactsCache?): Single<ChatWithContact>
    fun addContactsToChat(chat: Chat, contacts: Collection<String>): Single<ChatWithContact>
    fun addDefaultRestrictionsToChat(chat: Chat): Single<ChatWithContact>
    /**
     * Combines both sources: contacts from allowedContacts and an optional cache.
     */
    fun addContactsWithRestrictions(chat: Chat, allowedContacts: Collection<String>, contactsCache: IContactsCache?): Single<ChatWithContact>
}
