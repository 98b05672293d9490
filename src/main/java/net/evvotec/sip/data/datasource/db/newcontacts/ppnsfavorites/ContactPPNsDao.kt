package net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites

import androidx.room.Dao
import io.reactivex.Completable
import io.reactivex.Single
import net.evvotec.sip.data.datasource.db.newcontacts.ad.ContactADEntity
import net.evvotec.sip.data.datasource.db.newcontacts.personal.ContactPersonalEntity

@Dao
abstract class ContactPPNsDao {
    /**
     * Clears everything, then inserts, so the given list becomes the whole content. An empty list
     * leaves nothing.
     */
    open fun replaceAll(ppns: ArrayList<ContactADEntity.PrimaryPhoneNumber>) {
        deleteAll()
        insertAll(ppns)
    }

    abstract fun updateSyncStatus(contactIds: List<String>, status: SyncStatus): Completable

    /**
     * Same delete-then-insert order as replaceAll, but through the phone-specific queries.
     */
    open fun replaceAllPhones(ppns: ArrayList<ContactPersonalEntity.PrimaryPhoneNumber>) {
        deleteAllPhones()
        insertAllPhones(ppns)
    }

    /**
     * Sets the status on the personal contacts' primary numbers of the listed contacts.
     */
    abstract fun updateNumberSyncStatus(numbers: List<String>, status: SyncStatus): Completable

    abstract fun insertAll(ppns: ArrayList<ContactADEntity.PrimaryPhoneNumber>)

    abstract fun insertAllPhones(ppns: ArrayList<ContactPersonalEntity.PrimaryPhoneNumber>)

    abstract fun insertAllCompletable(ppns: List<ContactADEntity.PrimaryPhoneNumber>): Completable

    abstract fun insertAllPhonesCompletable(ppns: List<ContactPersonalEntity.PrimaryPhoneNumber>): Completable

    abstract fun getAll(): Single<List<ContactADEntity.PrimaryPhoneNumber>>

    /** Company directory primary numbers with one of the statuses. */
    abstract fun getByIds(statuses: List<SyncStatus>): Single<List<ContactADEntity.PrimaryPhoneNumber>>

    /** Personal contacts' primary numbers with one of the statuses. */
    abstract fun getByNumbers(statuses: List<SyncStatus>): Single<List<ContactPersonalEntity.PrimaryPhoneNumber>>

    abstract fun getByIdsWithStatus(statuses: List<SyncStatus>): Single<Int>

    abstract fun getByContactId(contactId: String): Single<ContactADEntity.PrimaryPhoneNumber>

    /** The personal contact's primary number; expects a single row. */
    abstract fun getByNumber(contactId: String): Single<ContactPersonalEntity.PrimaryPhoneNumber>

    abstract fun deleteAll()

    abstract fun deleteAllPhones()
}
