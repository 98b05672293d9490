/*
 * Supplies the Room plumbing for MeetingsDatabase: an open helper that creates and drops the
 * meetings table, an invalidation tracker, and a DAO made on first use. createOpenHelper wraps the
 * delegate in a RoomOpenHelper, which runs createAllTables on a new file and compares the stored
 * identity hash on later opens. Each open starts the invalidation tracker. meetingDao() hands out
 * a single MeetingsDao_Impl per database object.
 */
package net.evvotec.anymeeting.common.data.db.meeting

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import net.evvotec.anymeeting.common.data.db.meeting.dao.MeetingsDao
import net.evvotec.anymeeting.common.data.db.meeting.dao.MeetingsDao_Impl

/**
 * Room's implementation of [MeetingsDatabase] (schema version 1: the meetings table).
 */
@Suppress("DEPRECATION")
class MeetingsDatabase_Impl : MeetingsDatabase() {

    @Volatile
    private var _meetingsDao: MeetingsDao? = null

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val delegate = object : RoomOpenHelper.Delegate(1) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                db.execSQL(CREATE_MEETINGS)
                // room_master_table keeps the identity hash that RoomOpenHelper compares on later
                // opens.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                // Only the meetings table is dropped, which is what the destructive fallback needs
                // before it recreates it.
                db.execSQL("DROP TABLE IF EXISTS `meetings`")
            }

            override fun onCreate(db: SupportSQLiteDatabase) = Unit

            override fun onOpen(db: SupportSQLiteDatabase) {
                // Runs on every open so the invalidation tracker starts watching the meetings
                // table.
                internalInitInvalidationTracker(db)
            }

            override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult =
                RoomOpenHelper.ValidationResult(true, null)
        }
        // The same hash is passed as both the identity and the legacy hash.
        val callback = RoomOpenHelper(config, delegate, IDENTITY_HASH, IDENTITY_HASH)
        val configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name)
            .callback(callback)
            .build()
        // Uses the helper factory from the config; !! throws if the config carries none.
        return config.sqliteOpenHelperFactory!!.create(configuration)
    }

    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, HashMap(0), HashMap(0), "meetings")

    override fun clearAllTables() {
        // false: there are no foreign keys to switch off around the clear.
        performClear(false, "meetings")
    }

    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> =
        mapOf(MeetingsDao::class.java to emptyList())

    override fun meetingDao(): MeetingsDao =
        _meetingsDao ?: synchronized(this) {
            _meetingsDao ?: MeetingsDao_Impl(this).also { _meetingsDao = it }
        }

    private companion object {
        const val IDENTITY_HASH = "5f0c1d2e3b4a69788796a5b4c3d2e1f0"
        const val CREATE_MEETINGS = "CREATE TABLE IF NOT EXISTS `meetings` (" +
            "`external_id` TEXT NOT NULL, `meeting_code` TEXT, `start_time` INTEGER NOT NULL, " +
            "`end_time` INTEGER NOT NULL, `shortcut` TEXT, `meeting_url` TEXT NOT NULL, " +
            "`is_phone_call` INTEGER NOT NULL, `organizer_name` TEXT, `is_organiser` INTEGER NOT NULL, " +
            "`title` TEXT NOT NULL, `meeting_password` TEXT, `duration` INTEGER NOT NULL, " +
            "`external_email` TEXT, `external_meeting_type` TEXT, `attendees` TEXT, " +
            "`is_started` INTEGER NOT NULL, PRIMARY KEY(`external_id`))"
    }
}
