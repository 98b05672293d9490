package net.evvotec.sip.domain.repository.contacts.newcontacts

import io.reactivex.Completable
import net.evvotec.sip.domain.model.contact.newcontact.Contact

/** Contacts looked up once and then read by jid (person, SMS or conference jid) or identity. */
interface IContactsCache {
    fun getContact(jid: String?): Contact?

    fun fetchContacts(): Completable

    fun getContacts(jids: Collection<String>): List<Contact>

    fun getContactByIdentity(identity: String): Contact?
}
