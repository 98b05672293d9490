/*
 * Room migration from version 2 to 3 that adds nullable phonetic_last_name and phonetic_first_name
 * TEXT columns to contacts_ad, contacts_conference_bridge and contacts_personal.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class Migration2to3 : Migration(2, 3) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // With no default or NOT NULL, existing rows get NULL; unlike the index statements, ADD
        // COLUMN has no IF NOT EXISTS, so it fails if the column already exists.
        database.execSQL("""
            ALTER TABLE `contacts_ad` 
            ADD COLUMN `phonetic_last_name` TEXT
        """
        )

        database.execSQL("""
            ALTER TABLE `contacts_ad` 
            ADD COLUMN `phonetic_first_name` TEXT
        """
        )

        database.execSQL("""
            ALTER TABLE `contacts_conference_bridge` 
            ADD COLUMN `phonetic_last_name` TEXT
        """
        )

        database.execSQL("""
            ALTER TABLE `contacts_conference_bridge` 
            ADD COLUMN `phonetic_first_name` TEXT
        """
        )

        database.execSQL("""
            ALTER TABLE `contacts_personal` 
            ADD COLUMN `phonetic_last_name` TEXT
        """
        )

        database.execSQL("""
            ALTER TABLE `contacts_personal` 
            ADD COLUMN `phonetic_first_name` TEXT
        """
        )
    }

    companion object
}
