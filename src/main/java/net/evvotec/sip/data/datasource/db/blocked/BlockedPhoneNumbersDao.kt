/*
 * Room queries for the blocked_numbers table, returning RxJava types: lookups by exact number, a
 * full read, a LIKE search, deletes, and inserts that overwrite existing rows.
 */
package net.evvotec.sip.data.datasource.db.blocked

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

@Dao
interface BlockedPhoneNumbersDao {

    @Query("SELECT * FROM blocked_numbers WHERE phone_number = ?")
    fun observeBlockedPhoneNumber(phoneNumber: String): Observable<BlockedPhoneNumberDbEntity>

    /**
     * With no matching row, Room's Single fails with EmptyResultSetException instead of emitting.
     */
    @Query("SELECT * FROM blocked_numbers WHERE phone_number = ?")
    fun getBlockedPhoneNumber(phoneNumber: String): Single<BlockedPhoneNumberDbEntity>

    @Query("SELECT * FROM blocked_numbers")
    fun getBlockedPhoneNumbers(): Single<List<BlockedPhoneNumberDbEntity>>

    /**
     * The query adds no wildcards, so the caller must put any % in the argument, e.g. "%123%".
     */
    @Query("SELECT * FROM blocked_numbers WHERE phone_number LIKE ?")
    fun searchBlockedPhoneNumbers(query: String?): Single<List<BlockedPhoneNumberDbEntity>>

    @Query("DELETE FROM blocked_numbers")
    fun deleteAllBlockedPhoneNumbers(): Completable

    /**
     * REPLACE lets a re-sent number overwrite its stored scope and type instead of failing on the
     * primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertBlockedPhoneNumbers(blockedNumbers: Collection<BlockedPhoneNumberDbEntity>): Completable

    @Delete
    fun deleteBlockedPhoneNumber(blockedNumber: BlockedPhoneNumberDbEntity): Completable

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertBlockedPhoneNumber(blockedNumber: BlockedPhoneNumberDbEntity): Completable
}
