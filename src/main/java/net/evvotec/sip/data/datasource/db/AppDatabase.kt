/*
 * Builds and keeps one Room database per process, stored in softphone_poc.db at schema version 54.
 * getDatabase builds it through databaseBuilder on first use under a lock, caches it and hands its
 * open helper to SoftphoneDbProvider. databaseBuilder adds the creation callback, the destructive
 * fallback and the migration chain from 41 to 54.
 */
package net.evvotec.sip.data.datasource.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import net.evvotec.sip.data.datasource.db.migrations.InitialMigration
import net.evvotec.sip.data.datasource.db.migrations.Migration41to42CompanySmsGroupsMembers
import net.evvotec.sip.data.datasource.db.migrations.Migration42to43MessageDrafts
import net.evvotec.sip.data.datasource.db.migrations.Migration43to44MessageIndices
import net.evvotec.sip.data.datasource.db.migrations.Migration44to45OutgoingAttachments
import net.evvotec.sip.data.datasource.db.migrations.Migration45to46HideConversation
import net.evvotec.sip.data.datasource.db.migrations.Migration46to47MarkAsUnread
import net.evvotec.sip.data.datasource.db.migrations.Migration47to48UnreadCounters
import net.evvotec.sip.data.datasource.db.migrations.Migration48to49CompanySmsIndices
import net.evvotec.sip.data.datasource.db.migrations.Migration49to50InitialRoomSchema
import net.evvotec.sip.data.datasource.db.migrations.Migration50to51CallAnsweredElsewhereReason
import net.evvotec.sip.data.datasource.db.migrations.Migration51to52CallsCallType
import net.evvotec.sip.data.datasource.db.migrations.Migration52to53MessagesStatuses
import net.evvotec.sip.data.datasource.db.migrations.Migration53to54CallsHgDetails
import net.evvotec.sipdata.db.SoftphoneDbProvider

/**
 * Room upgrades an existing file by chaining migrations from its stored version up to this number;
 * the chain added in databaseBuilder ends at 54, so the two change together.
 */
@Database(version = 54)
public abstract class AppDatabase : RoomDatabase() {
    public abstract fun chatsDao(): ChatsDao

    public abstract fun messageDeliveringDao(): MessageDeliveringDao

    public abstract fun messagesDao(): MessagesDao

    public companion object {
        @Volatile
        private var instance: AppDatabase? = null

        public fun databaseBuilder(context: Context): RoomDatabase.Builder<AppDatabase> {
            val builder = Room.databaseBuilder(context, AppDatabase::class.java, "softphone_poc.db")
            val callback = object : RoomDatabase.Callback() {
                // Room calls onCreate only when the file is first created, so a fresh install runs
                // InitialMigration here and never the numbered migrations, which apply only to
                // upgrades.
                override fun onCreate(db: SupportSQLiteDatabase) {
                    InitialMigration().migrate(db)
                }
            }
            builder.addCallback(callback)
            // With no migration path, for example from version 40 since the chain starts at 41,
            // Room drops and recreates the tables instead of throwing, and the stored data is
            // lost.
            builder.fallbackToDestructiveMigration()
            // Each migration names its start and end version; a file at 50 runs 50to51, 51to52,
            // 52to53 and 53to54 in that order.
            builder.addMigrations(Migration41to42CompanySmsGroupsMembers(context), Migration42to43MessageDrafts(), Migration43to44MessageIndices(), Migration44to45OutgoingAttachments(), Migration45to46HideConversation(context), Migration46to47MarkAsUnread(), Migration47to48UnreadCounters(context), Migration48to49CompanySmsIndices(), Migration49to50InitialRoomSchema(), Migration50to51CallAnsweredElsewhereReason(), Migration51to52CallsCallType(), Migration52to53MessagesStatuses(), Migration53to54CallsHgDetails())
            return builder
        }

        public fun getDatabase(context: Context): AppDatabase {
            // Locking on the companion makes concurrent first calls build one instance; later
            // calls return the cached one and ignore their context argument.
            return synchronized(this) {
                val current = instance
                return@synchronized if (current != null) {
                    current
                } else {
                    val database = databaseBuilder(context).build()
                    instance = database
                    // The content provider serves this database to the callers of the contract.
                    SoftphoneDbProvider.appDatabaseHelper = database.openHelper
                    return@synchronized database
                }
            }
        }
    }
}
