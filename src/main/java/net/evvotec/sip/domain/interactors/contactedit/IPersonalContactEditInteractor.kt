/*
 * Contract for editing a personal contact, where writes return a Completable, loading returns a
 * Single, and the PPN flag is read synchronously.
 */
package net.evvotec.sip.domain.interactors.contactedit

import android.net.Uri
import io.reactivex.Completable
import io.reactivex.Single
import net.evvotec.sip.domain.model.contact.newcontact.PersonalContact

interface IPersonalContactEditInteractor {
    fun updatePrimaryPhone(personalContactUri: Uri?, primaryPhone: String): Completable
    fun removeContact(personalContactUri: Uri?): Completable
    fun saveContact(contact: PersonalContact?): Completable
    fun getPersonalContact(personalContactUri: Uri): Single<PersonalContact>
    fun isPpnEnabled(): Boolean
}
