/*
 * Declares reading one phone book contact by id as a Single, and a change notice that returns
 * nothing.
 */
package net.evvotec.sip.domain.repository.contacts.newcontacts

import io.reactivex.Single
import net.evvotec.sip.domain.model.contact.newcontact.MobileContact

/** Contacts of the device phone book. */
interface IContactMobileRepoDelegate {
    fun observeById(contactId: String): Single<MobileContact>

    fun notifyContactsChanged()
}
