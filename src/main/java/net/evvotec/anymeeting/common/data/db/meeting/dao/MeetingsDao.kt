package net.evvotec.anymeeting.common.data.db.meeting.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import net.evvotec.anymeeting.common.data.db.meeting.entity.MeetingEntity

@Dao
interface MeetingsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(meetings: List<MeetingEntity>)

    /** Removes the meetings that start within [start, end). */
    @Query("DELETE FROM meetings WHERE start_time >= :start AND start_time < :end")
    suspend fun delete(start: Long, end: Long)

    /** Puts [meetings] in place of those that start within [start, end), in one transaction. */
    @Transaction
    suspend fun replace(start: Long, end: Long, meetings: List<MeetingEntity>) {
        delete(start, end)
        insertAll(meetings)
    }

    @Query("DELETE FROM meetings")
    suspend fun deleteAll()

    @Query("UPDATE meetings SET is_started = :started WHERE meeting_code = :code")
    suspend fun setIsStarted(code: String?, started: Boolean)

    @Query("SELECT * FROM meetings WHERE external_id = :externalId")
    suspend fun queryExternalId(externalId: String): MeetingEntity?

    @Query("SELECT * FROM meetings WHERE meeting_code = :code ORDER BY start_time LIMIT 1")
    suspend fun queryByCode(code: String): MeetingEntity?

    /** The meetings that start within [start, end), earliest first. */
    @Query("SELECT * FROM meetings WHERE start_time >= :start AND start_time < :end ORDER BY start_time")
    suspend fun queryByDate(start: Long, end: Long): List<MeetingEntity>
}
