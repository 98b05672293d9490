/*
 * Moves to version 52 by adding a nullable call_type TEXT column to calls, which leaves every
 * existing call row with NULL there.
 */
package net.evvotec.sip.data.datasource.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

public class Migration51to52CallsCallType : Migration(51, 52) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
            """
            ALTER TABLE `calls` 
            ADD COLUMN `call_type` TEXT
        """
        )
    }

    public companion object
}
