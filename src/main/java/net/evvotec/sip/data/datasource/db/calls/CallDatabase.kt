/*
 * Room database at schema version 1 with a single table, CNameEntity, which callers reach through
 * the DAO that cNameDao() returns.
 */
package net.evvotec.sip.data.datasource.db.calls

import androidx.room.Database
import androidx.room.RoomDatabase
import net.evvotec.sip.data.datasource.db.calls.cname.CNameDao
import net.evvotec.sip.data.datasource.db.calls.cname.CNameEntity

@Database(entities = [CNameEntity::class], version = 1)
abstract class CallDatabase : RoomDatabase() {

    companion object {
        /**
         * Volatile makes a stored instance visible to other threads, but it does not make a null
         * check followed by an assignment atomic.
         */
        @Volatile
        var instance: CallDatabase? = null
    }

    abstract fun cNameDao(): CNameDao

}
