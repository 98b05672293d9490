package net.evvotec.sip.data.repository.contacts.newcontacts

import androidx.compose.runtime.internal.StabilityInferred
import io.reactivex.Completable
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactsCache

/**
 * Every lookup misses and clear completes at once, since nothing is held.
 */
@StabilityInferred(parameters = 0)
class EmptyContactsCache : IContactsCache {
  override fun findContact(jid: String?): Contact? = null

  override fun clear(): Completable = Completable.complete()

  override fun findContacts(jids: Collection<String>): List<Contact> = emptyList()

  override fun findContactByIdentity(identity: String): Contact? = null
}
