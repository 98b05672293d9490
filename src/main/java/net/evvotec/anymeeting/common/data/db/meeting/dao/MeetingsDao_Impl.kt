/*
 * Implements the meetings DAO with SQL on the Room database. Each suspend method moves to
 * Dispatchers.IO through io and runs statements with bound arguments. Writes go to the writable
 * database, and insert and replace run inside runInTransaction, so replace deletes and inserts as
 * one unit. Reads go through query, which maps each cursor row to a MeetingEntity by column name.
 */
package net.evvotec.anymeeting.common.data.db.meeting.dao

import android.database.Cursor
import androidx.room.RoomDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.evvotec.anymeeting.common.data.db.meeting.entity.MeetingEntity

/**
 * Room's implementation of [MeetingsDao]; every value goes to SQLite as a bound argument, off the
 * main thread.
 */
class MeetingsDao_Impl(private val __db: RoomDatabase) : MeetingsDao {

    /**
     * A getter, so the database is fetched again on each use rather than cached.
     */
    private val writable get() = __db.openHelper.writableDatabase

    override suspend fun insertAll(meetings: List<MeetingEntity>) = io { insert(meetings) }

    /**
     * All rows go in one transaction: a failing row rolls back the whole batch, and an empty list
     * writes nothing.
     */
    private fun insert(meetings: List<MeetingEntity>) {
        __db.runInTransaction {
            meetings.forEach {
                // OR REPLACE makes a row whose external_id, the primary key, already exists
                // overwrite the stored one. Booleans are written as 1 or 0, which toEntity reads
                // back with != 0.
                writable.execSQL(
                    "INSERT OR REPLACE INTO `meetings` (`external_id`,`meeting_code`,`start_time`,`end_time`," +
                        "`shortcut`,`meeting_url`,`is_phone_call`,`organizer_name`,`is_organiser`,`title`," +
                        "`meeting_password`,`duration`,`external_email`,`external_meeting_type`,`attendees`," +
                        "`is_started`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    arrayOf<Any?>(
                        it.externalId, it.meetingCode, it.startTime, it.endTime, it.shortcut, it.meetingUrl,
                        if (it.isPhoneCall) 1 else 0, it.organizerName, if (it.isOrganiser) 1 else 0, it.title,
                        it.meetingPassword, it.duration, it.externalEmail, it.externalMeetingType, it.attendees,
                        if (it.isStarted) 1 else 0
                    )
                )
            }
        }
    }

    override suspend fun delete(start: Long, end: Long) = io { deleteRange(start, end) }

    private fun deleteRange(start: Long, end: Long) {
        // The range is half-open. With start 0 and end 86 400 000, a meeting at exactly 86 400 000
        // is kept.
        writable.execSQL("DELETE FROM meetings WHERE start_time >= ? AND start_time < ?", arrayOf<Any?>(start, end))
    }

    override suspend fun replace(start: Long, end: Long, meetings: List<MeetingEntity>) = io {
        // insert's own runInTransaction joins this outer one, so a failed insert also undoes the
        // delete.
        __db.runInTransaction { deleteRange(start, end); insert(meetings) }
    }

    override suspend fun deleteAll() = io {
        writable.execSQL("DELETE FROM meetings")
    }

    override suspend fun setIsStarted(code: String?, started: Boolean) = io {
        // With a null code, meeting_code = NULL matches no row in SQL, so nothing is updated.
        writable.execSQL(
            "UPDATE meetings SET is_started = ? WHERE meeting_code = ?",
            arrayOf<Any?>(if (started) 1 else 0, code)
        )
    }

    override suspend fun queryExternalId(externalId: String): MeetingEntity? = io {
        // external_id is the primary key, so at most one row comes back.
        query("SELECT * FROM meetings WHERE external_id = ?", externalId).firstOrNull()
    }

    override suspend fun queryByCode(code: String): MeetingEntity? = io {
        // Several meetings may share a code; the one with the earliest start_time is returned.
        query("SELECT * FROM meetings WHERE meeting_code = ? ORDER BY start_time LIMIT 1", code).firstOrNull()
    }

    override suspend fun queryByDate(start: Long, end: Long): List<MeetingEntity> = io {
        query("SELECT * FROM meetings WHERE start_time >= ? AND start_time < ? ORDER BY start_time", start, end)
    }

    /**
     * Runs block on the IO dispatcher and suspends the caller until it finishes.
     */
    private suspend fun <T> io(block: () -> T): T = withContext(Dispatchers.IO) { block() }

    /**
     * use closes the cursor even when mapping throws, and the list is sized to the row count up
     * front.
     */
    private fun query(sql: String, vararg args: Any?): List<MeetingEntity> =
        __db.query(sql, arrayOf(*args)).use { cursor ->
            ArrayList<MeetingEntity>(cursor.count).apply {
                while (cursor.moveToNext()) add(cursor.toEntity())
            }
        }

    /**
     * NOT NULL columns are read directly, while nullable ones go through string.
     */
    private fun Cursor.toEntity() = MeetingEntity(
        externalId = getString(getColumnIndexOrThrow("external_id")),
        meetingCode = string("meeting_code"),
        startTime = getLong(getColumnIndexOrThrow("start_time")),
        endTime = getLong(getColumnIndexOrThrow("end_time")),
        shortcut = string("shortcut"),
        meetingUrl = getString(getColumnIndexOrThrow("meeting_url")),
        isPhoneCall = getInt(getColumnIndexOrThrow("is_phone_call")) != 0,
        organizerName = string("organizer_name"),
        isOrganiser = getInt(getColumnIndexOrThrow("is_organiser")) != 0,
        title = getString(getColumnIndexOrThrow("title")),
        meetingPassword = string("meeting_password"),
        duration = getLong(getColumnIndexOrThrow("duration")),
        externalEmail = string("external_email"),
        externalMeetingType = string("external_meeting_type"),
        attendees = string("attendees"),
        isStarted = getInt(getColumnIndexOrThrow("is_started")) != 0
    )

    /**
     * isNull is checked first so that SQL NULL becomes Kotlin null. getColumnIndexOrThrow throws
     * when a column is missing.
     */
    private fun Cursor.string(column: String): String? =
        getColumnIndexOrThrow(column).let { if (isNull(it)) null else getString(it) }
}
