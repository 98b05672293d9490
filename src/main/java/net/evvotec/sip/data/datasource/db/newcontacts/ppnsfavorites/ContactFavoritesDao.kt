/*
 * Room DAO for favorite contact rows. It offers synchronous bulk replace, insert and delete, plus
 * RxJava Completable and Single methods to read, insert, delete, count and set sync status.
 * replaceAll chains the synchronous calls, so it blocks its caller.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites

import androidx.room.Dao
import io.reactivex.Completable
import io.reactivex.Single

@Dao
abstract class ContactFavoritesDao {
    /**
     * Deletes before inserting, so the table ends up holding exactly the given list. An empty list
     * leaves the table empty.
     */
    open fun replaceAll(favorites: List<ContactFavoritesEntity>) {
        deleteAll()
        insertAll(favorites)
    }

    abstract fun updateSyncStatus(contactIds: List<String>, status: SyncStatus): Completable

    abstract fun insertAll(favorites: List<ContactFavoritesEntity>)

    abstract fun insertAllAsync(favorites: List<ContactFavoritesEntity>): Completable

    abstract fun insert(favorite: ContactFavoritesEntity): Completable

    abstract fun getAll(): Single<List<ContactFavoritesEntity>>

    abstract fun getById(contactId: String): Single<ContactFavoritesEntity>

    abstract fun getByStatus(statuses: List<SyncStatus>): Single<List<ContactFavoritesEntity>>

    abstract fun countByStatus(statuses: List<SyncStatus>): Single<Int>

    abstract fun deleteById(contactId: String): Completable

    abstract fun deleteAll()
}
