/*
 * Room migration from version 3 to 4 that adds a nullable INTEGER pbx_id column to contacts_ad;
 * existing rows read NULL.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class Migration3to4 : Migration(3, 4) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("""
            ALTER TABLE `contacts_ad` 
            ADD COLUMN `pbx_id` INTEGER
        """
        )
    }

    companion object
}
