/*
 * Declares storage for personal contacts, each with a ContactSyncStatus. It offers lookups by
 * number or id through a caller mapper, status queries, and saving, updating or replacing rows
 * with a status. Ids are removed in chunks, and phones are stored through an IPhoneParser.
 */
package net.evvotec.sip.data.datasource.storages.contact

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import net.evvotec.sip.data.datasource.db.newcontacts.common.ContactSyncStatus
import net.evvotec.sip.data.datasource.db.newcontacts.personal.ContactPersonalEntity
import net.evvotec.sip.domain.model.contact.IPhoneParser

interface IContactPersonalDataSource {
    /**
     * isGroup narrows the number lookup to group or to single contacts.
     */
    fun <T : Any> getContactByNormalizedNumber(
        normalizedNumber: String,
        isGroup: Boolean,
        mapper: (ContactPersonalEntity.Response) -> T
    ): Single<T>

    fun <T : Any> getContactById(contactId: String, mapper: (ContactPersonalEntity.Response) -> T): Single<T>

    fun <T : Any> observeContactsDistinct(mapper: (List<ContactPersonalEntity.Response>) -> T): Flowable<T>

    fun getPersonalContactIds(): Single<List<String>>

    fun getContactsBySyncStatus(syncStatus: ContactSyncStatus): Single<List<ContactPersonalEntity>>

    fun hasNotSyncedContacts(): Single<Boolean>

    /**
     * The syncer supplies the entities, which are stored with the given status.
     */
    fun updateContactsWithSyncStatus(
        status: ContactSyncStatus,
        syncer: () -> List<ContactPersonalEntity>
    ): Completable

    fun isContactExistById(contactId: String): Single<Boolean>

    /**
     * Like updateContactsWithSyncStatus, but no status is passed in.
     */
    fun replaceContactsWithSyncStatus(syncer: () -> List<ContactPersonalEntity>): Completable

    /**
     * Sets the given status on the listed ids.
     */
    fun updateSyncData(raw: List<String>, syncStatus: ContactSyncStatus): Completable

    fun savePersonalPhones(phoneParser: IPhoneParser): Completable

    fun clearPersonalContacts(): Completable

    /** Deletes the contacts and their sync rows. */
    fun removePersonalContacts(contactIds: List<String>): Completable

    /**
     * Takes ids only, unlike the entity-based update and replace methods.
     */
    fun savePersonalContacts(contactIds: List<String>): Completable

    fun <T : Any> getContactByNormalizedNumbers(
        normalizedNumbers: Collection<String>,
        mapper: (List<ContactPersonalEntity.Response>) -> List<T>
    ): Single<List<T>>

    /**
     * Ids are removed in chunks, each as its own Completable. The whole completes after all
     * removals and fails on the first error.
     */
    fun removeContactsById(contactIds: List<String>): Completable
}
