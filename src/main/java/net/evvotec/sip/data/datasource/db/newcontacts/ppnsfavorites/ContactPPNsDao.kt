package net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites

import androidx.room.Dao
import io.reactivex.internal.operators.completable.CompletableFromCallable
import io.reactivex.internal.operators.single.SingleCreate

@Dao
abstract class ContactPPNsDao {
    /**
     * Clears everything, then inserts, so the given list becomes the whole content. An empty list
     * leaves nothing.
     */
    open fun replaceAll(ppns: ArrayList<ContactPPNsEntity>) {
        deleteAll()
        insertAll(ppns)
    }

    abstract fun updateSyncStatus(contactIds: List<String>, status: SyncStatus): CompletableFromCallable

    /**
     * Same delete-then-insert order as replaceAll, but through the phone-specific queries.
     */
    open fun replaceAllPhones(ppns: ArrayList<ContactPPNsEntity>) {
        deleteAllPhones()
        insertAllPhones(ppns)
    }

    /**
     * Matches rows by number, not by contact id.
     */
    abstract fun updateNumberSyncStatus(numbers: List<String>, status: SyncStatus): CompletableFromCallable

    abstract fun insertAll(ppns: ArrayList<ContactPPNsEntity>)

    abstract fun insertAllPhones(ppns: ArrayList<ContactPPNsEntity>)

    abstract fun getAll(): SingleCreate<List<ContactPPNsEntity>>

    abstract fun getByIds(contactIds: List<String>): SingleCreate<List<ContactPPNsEntity>>

    abstract fun getByIdsWithStatus(contactIds: List<String>): SingleCreate<List<ContactPPNsEntity>>

    abstract fun getByContactId(contactId: String): SingleCreate<List<ContactPPNsEntity>>

    /**
     * Expects a single row per number.
     */
    abstract fun getByNumber(number: String): SingleCreate<ContactPPNsEntity>

    abstract fun getByNumbers(numbers: List<String>): SingleCreate<List<ContactPPNsEntity>>

    abstract fun deleteByIds(contactIds: List<String>): CompletableFromCallable

    abstract fun deleteByNumbers(numbers: List<String>): CompletableFromCallable

    abstract fun deleteAll()

    abstract fun deleteAllPhones()
}
