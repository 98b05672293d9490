/*
 * Moves the database from version 45 to 46 by adding an is_hidden flag, defaulting to 0, to chats.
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
class Migration45to46HideConversation(context: Context) : Migration(45, 46) {

    private val logger by createLogger(context, AppSoftwareLevel.DataSource.Database, AppFeature.Common)

    override fun migrate(db: SupportSQLiteDatabase) {
        // If the ALTER fails, for example because chats already has is_hidden, the SQLException is
        // logged and the migration still completes.
        try {
            db.execSQL("ALTER TABLE chats ADD is_hidden INTEGER NOT NULL DEFAULT 0")
        } catch (e: SQLException) {
            logger.error(e, null)
        }
    }
}
