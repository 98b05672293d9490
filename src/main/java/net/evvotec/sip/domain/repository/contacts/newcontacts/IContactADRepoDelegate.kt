/*
 * Declares company directory contact lookups, by identities or jid, a one-contact request and a
 * full sync, as RxJava Single or Completable results.
 */
package net.evvotec.sip.domain.repository.contacts.newcontacts

import io.reactivex.Completable
import io.reactivex.Single
import net.evvotec.sip.domain.model.contact.newcontact.ActiveDirectoryContact

/** Company directory contacts. */
interface IContactADRepoDelegate {
    /**
     * The LinkedHashSet keeps the identities unique and in insertion order.
     */
    fun getContactByIdentities(identities: LinkedHashSet<String>): Single<List<ActiveDirectoryContact>>

    fun getContactByJid(jid: String): Single<ActiveDirectoryContact>

    fun syncAllContacts(withoutPins: Boolean): Completable

    fun requestContact(identity: String): Single<ActiveDirectoryContact>
}
