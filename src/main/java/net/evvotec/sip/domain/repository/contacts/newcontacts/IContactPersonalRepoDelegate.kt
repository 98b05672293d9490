/*
 * Declares deleting and saving personal contacts as RxJava results.
 */
package net.evvotec.sip.domain.repository.contacts.newcontacts

import io.reactivex.Completable
import io.reactivex.Single
import net.evvotec.sip.domain.model.contact.newcontact.PersonalContact

/** The user's personal contacts. */
interface IContactPersonalRepoDelegate {
    fun deletePersonalContact(contactId: String): Completable

    /**
     * The contact parameter is nullable, while the Single's result type is not.
     */
    fun savePersonalContact(contact: PersonalContact?): Single<PersonalContact>
}
