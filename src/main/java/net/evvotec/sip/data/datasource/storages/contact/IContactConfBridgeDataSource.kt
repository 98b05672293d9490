/*
 * Declares storage for conference bridge contacts, each with a ContactSyncStatus. Rows are saved
 * or updated with a status, queried by status, and have their sync data changed or removed by id.
 * Lookups take a mapper from ContactConfBridgeEntity.Response, so the caller chooses the result
 * type.
 */
package net.evvotec.sip.data.datasource.storages.contact

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import net.evvotec.sip.data.datasource.db.newcontacts.common.ContactSyncStatus
import net.evvotec.sip.data.datasource.db.newcontacts.confbridge.ContactConfBridgeEntity
import net.evvotec.sip.domain.model.contact.IPhoneParser

interface IContactConfBridgeDataSource {
    /**
     * The mapper turns the whole list at once and returns the list that is emitted.
     */
    fun <T : Any> observeContactsDistinct(
        contactResponse: (List<ContactConfBridgeEntity.Response>) -> List<T>
    ): Flowable<List<T>>

    fun saveConfBridgePhones(phoneParser: IPhoneParser): Completable

    fun <T : Any> getContactByNormalizedNumbers(
        normalizedNumbers: Collection<String>,
        contactResponse: (List<ContactConfBridgeEntity.Response>) -> List<T>
    ): Single<List<T>>

    fun hasNotSyncedContacts(): Single<Boolean>

    /**
     * Sets the given status on the listed ids.
     */
    fun updateSyncData(contactIdsList: ArrayList<String>, syncStatus: ContactSyncStatus): Completable

    /**
     * Each chunk of ids is removed as its own Completable. The whole completes after all of them
     * and fails on the first error.
     */
    fun removeSyncDataById(contactIds: List<String>): Completable

    /**
     * The block supplies the entities; unlike updateContactsWithSyncStatus, no status is passed in
     * here.
     */
    fun replaceContactsWithSyncStatus(block: () -> List<ContactConfBridgeEntity>): Completable

    fun getConfBridgeIds(): Single<List<String>>

    fun <T : Any> getContactById(contactId: String, response: (ContactConfBridgeEntity.Response) -> T): Single<T>

    fun removeContactsById(contactIds: List<String>): Completable

    /**
     * The entities from block are stored with the given syncStatus.
     */
    fun updateContactsWithSyncStatus(
        syncStatus: ContactSyncStatus,
        block: () -> List<ContactConfBridgeEntity>
    ): Completable

    /**
     * Returns entities rather than mapped responses, for the sync step to resend.
     */
    fun getContactsBySyncStatus(syncStatus: ContactSyncStatus): Single<List<ContactConfBridgeEntity>>

    fun isContactExistById(contactId: String): Single<Boolean>

    /**
     * A null or blank source searches by number alone.
     */
    fun <T : Any> getContactByNormalizedNumber(
        normalizedNumber: String,
        exactMatch: Boolean,
        source: String?,
        searchContact: (ContactConfBridgeEntity.Response) -> T
    ): Single<T>

    /**
     * Empties all conference bridge contacts.
     */
    fun clearConfBridges(): Completable
}
