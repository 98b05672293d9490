/*
 * A read-only cache over a fixed jid-to-contact map. fetchContacts has nothing to load and
 * completes at once, and identity lookup always returns null.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import androidx.compose.runtime.internal.StabilityInferred
import io.reactivex.Completable
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactsCache

@StabilityInferred(parameters = 0)
class SimpleContactsCache(private val contactsByJid: Map<String, Contact>) : IContactsCache {

  override fun getContact(jid: String?): Contact? = contactsByJid[jid]

  override fun fetchContacts(): Completable = Completable.complete()

  /**
   * Keeps the order of the requested jids and skips unknown ones; a jid requested twice yields its
   * contact twice.
   */
  override fun getContacts(jids: Collection<String>): List<Contact> = buildList {
    jids.forEach { key ->
      contactsByJid[key]?.let { add(it) }
    }
  }

  override fun getContactByIdentity(identity: String): Contact? = null
}
