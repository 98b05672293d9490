/*
 * A Room database with one table of MeetingEntity rows, reached through meetingDao(). build()
 * opens meetings.db on the application context. With destructive fallback, a missing migration
 * drops and recreates the tables, losing the stored meetings.
 */
package net.evvotec.anymeeting.common.data.db.meeting

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import net.evvotec.anymeeting.common.data.db.meeting.dao.MeetingsDao
import net.evvotec.anymeeting.common.data.db.meeting.entity.MeetingEntity

/**
 * The meetings kept on the device for the calendar and its home-screen widgets.
 */
@Database(entities = [MeetingEntity::class], version = 1, exportSchema = false)
abstract class MeetingsDatabase : RoomDatabase() {

    abstract fun meetingDao(): MeetingsDao

    companion object {
        fun build(context: Context): MeetingsDatabase =
            Room.databaseBuilder(context.applicationContext, MeetingsDatabase::class.java, "meetings.db")
                .fallbackToDestructiveMigration(true)
                .build()
    }
}
