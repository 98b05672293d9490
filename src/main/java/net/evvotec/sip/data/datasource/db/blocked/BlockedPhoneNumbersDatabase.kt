/*
 * Room database, schema version 1, holding only blocked_numbers and exposing its DAO.
 */
package net.evvotec.sip.data.datasource.db.blocked

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [BlockedPhoneNumberDbEntity::class], version = 1)
abstract class BlockedPhoneNumbersDatabase : RoomDatabase() {
    abstract fun blockedPhoneNumbersDao(): BlockedPhoneNumbersDao
}
