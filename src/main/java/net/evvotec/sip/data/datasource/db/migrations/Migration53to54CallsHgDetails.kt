/*
 * Moves to version 54 by adding six nullable columns to calls, one ALTER TABLE per column because
 * SQLite adds a single column per statement. Existing call rows get NULL in each new column.
 */
package net.evvotec.sip.data.datasource.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

public class Migration53to54CallsHgDetails : Migration(53, 54) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("""
            ALTER TABLE `calls` 
            ADD COLUMN `call_identity` TEXT
        """)
        database.execSQL("""
            ALTER TABLE `calls` 
            ADD COLUMN `hg_name` TEXT
        """)
        database.execSQL("""
            ALTER TABLE `calls` 
            ADD COLUMN `hg_status` TEXT
        """)
        database.execSQL("""
            ALTER TABLE `calls` 
            ADD COLUMN `hg_answered_by` TEXT
        """)
        database.execSQL("""
            ALTER TABLE `calls` 
            ADD COLUMN `hg_client_name` TEXT
        """)
        // This is the only INTEGER column of the six; the other five are TEXT. The columns are
        // appended to calls in the order of these statements.
        database.execSQL("""
            ALTER TABLE `calls` 
            ADD COLUMN `hg_answered_id` INTEGER
        """)
    }

    public companion object
}
