/*
 * Room DAO for the contacts_current_user table: it inserts one row, reads all rows as a list, or
 * clears the table, and each call runs as an Rx Completable or Single.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.currentuser

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Completable
import io.reactivex.Single

@Dao
abstract class ContactCurrentUserDao {

    /**
     * ABORT makes inserting an already stored id fail the Completable.
     */
    @Insert(
        onConflict = OnConflictStrategy.ABORT
    )
    abstract fun insert(entity: ContactCurrentUserEntity): Completable

    @Query(
        "SELECT * " +
            "FROM contacts_current_user"
    )
    /**
     * No LIMIT: every stored row is returned.
     */
    abstract fun getCurrentUser(): Single<List<ContactCurrentUserEntity>>

    @Query(
        "DELETE FROM contacts_current_user"
    )
    abstract fun deleteAll(): Completable
}
