/*
 * Declares an abstract Room DAO for conference-bridge contacts and their sync rows. Reads come
 * back as Single or Flowable, and most deletes come back as CompletableFromCallable. The
 * synchronous members are what the two concrete methods build on. updateSyncState clears one
 * status from both tables and then inserts the new rows. normalizeNumbers reads every stored
 * number and writes each one back with its recomputed form.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.confbridge

import androidx.room.Dao
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.internal.operators.completable.CompletableFromCallable
import net.evvotec.sip.data.datasource.db.newcontacts.common.ContactSyncStatus
import net.evvotec.sip.domain.model.contact.IPhoneParser

/**
 * Conference-bridge contacts (contacts_conference_bridge) and their sync rows
 * (contacts_conference_bridge_sync); every Response also carries the contact's favourites.
 */
@Dao
abstract class ContactConfBridgeDao {
    abstract fun countById(id: String): Single<Int>
    abstract fun countBySyncStatuses(statuses: List<ContactSyncStatus>): Single<Int>
    abstract fun deleteByIds(ids: List<String>): CompletableFromCallable
    abstract fun deleteFailedNotSynced(): CompletableFromCallable
    abstract fun deleteAllContacts(): CompletableFromCallable
    abstract fun deleteAllSyncData(): CompletableFromCallable
    /**
     * This delete and deleteSyncByStatus return nothing, unlike the other deletes, so
     * updateSyncState can call them directly inside its own body.
     */
    abstract fun deleteContactsByStatus(status: ContactSyncStatus)
    abstract fun deleteSyncByIds(ids: List<String>): CompletableFromCallable
    abstract fun deleteSyncFailedNotSynced(): CompletableFromCallable
    abstract fun deleteSyncByStatus(status: ContactSyncStatus)
    abstract fun findByIdSingle(id: String): Single<ContactConfBridgeEntity.Response>
    abstract fun findByNumberSingle(number: String): Single<ContactConfBridgeEntity.Response>
    abstract fun findByNumberAndConferenceCodeSingle(number: String, conferenceCode: String): Single<ContactConfBridgeEntity.Response>
    abstract fun findByNumber(number: String?): Single<ContactConfBridgeEntity.Response>
    abstract fun findByNumberAndConferenceCode(number: String?, conferenceCode: String?): Single<ContactConfBridgeEntity.Response>
    abstract fun findByNumbers(numbers: Collection<String?>): Single<List<ContactConfBridgeEntity.Response>>
    abstract fun findResponsesBySyncStatus(status: ContactSyncStatus): Single<List<ContactConfBridgeEntity.Response>>
    abstract fun findContactIdsBySyncStatus(): Single<List<String?>>
    abstract fun observeResponses(): Flowable<List<ContactConfBridgeEntity.Response>>
    /**
     * These inserts run synchronously, with no Rx wrapper, and insertContactsWithSync takes both
     * tables at once for updateSyncState.
     */
    abstract fun insertSync(syncs: List<ContactConfBridgeEntity.Sync>)
    abstract fun insertContacts(contacts: List<ContactConfBridgeEntity>)
    abstract fun insertContactsWithSync(contacts: List<ContactConfBridgeEntity>, syncs: List<ContactConfBridgeEntity.Sync>)
    abstract fun insertSyncCompletable(syncs: List<ContactConfBridgeEntity.Sync>): CompletableFromCallable
    abstract fun updateNormalizedNumber(code: ContactConfBridgeEntity.NormalizedNumberWithoutCountryCode)
    /**
     * Returns a plain list synchronously; normalizeNumbers iterates it and writes each changed row
     * back through updateNormalizedNumber.
     */
    abstract fun getNormalizedNumbers(): ArrayList<ContactConfBridgeEntity.NormalizedNumberWithoutCountryCode>

    /**
     * Replaces the contacts stored with the given status by the given ones, in one transaction
     * (the implementation wraps it).
     */
    open fun updateSyncState(status: ContactSyncStatus, contacts: List<ContactConfBridgeEntity>, syncs: List<ContactConfBridgeEntity.Sync>) {
        // Both deletes run before the insert, so no row inserted by this call can be caught by
        // them; reversing the order could remove what was just written.
        deleteContactsByStatus(status)
        deleteSyncByStatus(status)
        insertContactsWithSync(contacts, syncs)
    }

    /**
     * Recomputes every stored number's form without country code with the given parser.
     */
    open fun normalizeNumbers(parser: IPhoneParser) {
        // Makes one update per row, so an empty list changes nothing.
        getNormalizedNumbers().forEach {
            // A null number is parsed as an empty string. The id and number are kept by copy, so
            // only the derived column differs from what was read.
            updateNormalizedNumber(it.copy(normalizedNumberWithoutCountryCode = parser.normalizeNumber(it.number.orEmpty())))
        }
    }
}
