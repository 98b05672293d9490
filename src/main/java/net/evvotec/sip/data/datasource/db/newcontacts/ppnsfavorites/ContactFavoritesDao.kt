package net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites

import androidx.room.Dao
import io.reactivex.internal.operators.completable.CompletableFromCallable
import io.reactivex.internal.operators.single.SingleCreate

@Dao
abstract class ContactFavoritesDao {
    /**
     * Delete runs before insert, so afterwards the table holds only the given favorites. Passing
     * an empty list clears it.
     */
    open fun replaceAll(favorites: List<ContactFavoritesEntity>) {
        deleteAll()
        insertAll(favorites)
    }

    /**
     * Sets one status on every listed contact.
     */
    abstract fun updateSyncStatus(contactIds: List<String>, status: SyncStatus): CompletableFromCallable

    abstract fun insertAll(favorites: List<ContactFavoritesEntity>)

    abstract fun insert(favorite: ContactFavoritesEntity): CompletableFromCallable

    abstract fun getAll(): SingleCreate<List<ContactFavoritesEntity>>

    /**
     * The result type is nullable, so callers must handle a missing favorite.
     */
    abstract fun getById(contactId: String): SingleCreate<ContactFavoritesEntity?>

    abstract fun getByIds(contactIds: List<String>): SingleCreate<List<ContactFavoritesEntity>>

    abstract fun getByIdsWithStatus(contactIds: List<String>): SingleCreate<List<ContactFavoritesEntity>>

    abstract fun deleteByIds(contactIds: List<String>): CompletableFromCallable

    abstract fun deleteById(contactId: String): CompletableFromCallable

    abstract fun deleteAll()
}
