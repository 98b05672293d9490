/*
 * A cache that holds no contacts. Every lookup returns null or an empty list, and fetching
 * completes at once without loading anything.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import androidx.compose.runtime.internal.StabilityInferred
import io.reactivex.Completable
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactsCache

@StabilityInferred(parameters = 0)
class EmptyContactsCache : IContactsCache {
  override fun getContact(jid: String?): Contact? = null

  override fun fetchContacts(): Completable = Completable.complete()

  override fun getContacts(jids: Collection<String>): List<Contact> = emptyList()

  override fun getContactByIdentity(identity: String): Contact? = null
}
