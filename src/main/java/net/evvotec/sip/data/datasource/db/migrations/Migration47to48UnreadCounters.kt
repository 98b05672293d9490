/*
 * Moves the database from version 47 to 48 by adding the last_preload_time and unread_count
 * columns to chats.
 */
package net.evvotec.sip.data.datasource.db.migrations

import android.content.Context
import android.database.SQLException
import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.createLogger

@StabilityInferred(parameters = 0)
class Migration47to48UnreadCounters(context: Context) : Migration(47, 48) {

    private val logger by createLogger(context, AppSoftwareLevel.DataSource.Database, AppFeature.Common)

    override fun migrate(db: SupportSQLiteDatabase) {
        // Each ALTER has its own try, so if the first fails, for example on a column that is
        // already present, the error is logged and the second still runs.
        try {
            db.execSQL("ALTER TABLE chats ADD last_preload_time LONG NOT NULL DEFAULT 0")
        } catch (e: SQLException) {
            logger.error(e, null)
        }
        try {
            // There is no NOT NULL here, so existing rows get NULL and not a count.
            db.execSQL("ALTER TABLE chats ADD unread_count LONG DEFAULT NULL")
        } catch (e: SQLException) {
            logger.error(e, null)
        }
    }
}
