package net.evvotec.sip.domain.usecase

import io.reactivex.internal.operators.single.SingleFlatMap
import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactsCache

/**
 * Each method emits the resulting Chat through flatMap, so the work starts only on subscription.
 */
interface AddContactsAndRestrictionsToChatUseCase {
    fun addContactsAndRestrictionsToChat(chat: Chat, contactsCache: IContactsCache): SingleFlatMap<*, Chat>
    fun addContactsToChat(chat: Chat, contacts: Collection<*>): SingleFlatMap<*, Chat>
    fun addDefaultRestrictionsToChat(chat: Chat): SingleFlatMap<*, Chat>
    fun addContactsWithRestrictions(chat: Chat, allowedContacts: Collection<*>, contactsCache: IContactsCache): SingleFlatMap<*, Chat>
}
