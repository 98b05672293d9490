/*
 * Moves to version 51 by adding a NOT NULL reason column to calls; existing rows take its default,
 * 'NOT_DEFINED'.
 */
package net.evvotec.sip.data.datasource.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

public class Migration50to51CallAnsweredElsewhereReason : Migration(50, 51) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE calls ADD reason TEXT NOT NULL DEFAULT 'NOT_DEFINED'")
    }

    public companion object
}
