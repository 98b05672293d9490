/*
 * Room migration from schema version 1 to 2 that adds eight single-column indexes. They cover the
 * jid and extension columns of contacts_ad and the normalized number columns, with and without
 * country code, of the three phone tables. It changes no data; it only lets lookups on these
 * columns use an index.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class Migration1to2 : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // IF NOT EXISTS makes each statement do nothing when the index is already present, so a
        // rerun does not fail. The index names follow Room's index_table_column pattern, which
        // Room checks against the entity schema after migrating.
        database.execSQL("""
            CREATE INDEX IF NOT EXISTS `index_contacts_ad_jid` 
            ON `contacts_ad`(`jid`)
        """
        )

        database.execSQL("""
            CREATE INDEX IF NOT EXISTS `index_contacts_ad_extension` 
            ON `contacts_ad`(`extension`)
        """
        )

        database.execSQL("""
            CREATE INDEX IF NOT EXISTS `index_contacts_ad_phones_normalized_number` 
            ON `contacts_ad_phones`(`normalized_number`)
        """
        )

        database.execSQL("""
            CREATE INDEX IF NOT EXISTS `index_contacts_ad_phones_normalized_number_without_country_code` 
            ON `contacts_ad_phones`(`normalized_number_without_country_code`)
        """
        )

        database.execSQL("""
            CREATE INDEX IF NOT EXISTS `index_contacts_conference_bridge_normalized_number` 
            ON `contacts_conference_bridge`(`normalized_number`)
        """
        )

        database.execSQL("""
            CREATE INDEX IF NOT EXISTS `index_contacts_conference_bridge_normalized_number_without_country_code` 
            ON `contacts_conference_bridge`(`normalized_number_without_country_code`)
        """
        )

        database.execSQL("""
            CREATE INDEX IF NOT EXISTS `index_contacts_personal_phones_normalized_number` 
            ON `contacts_personal_phones`(`normalized_number`)
        """
        )

        database.execSQL("""
            CREATE INDEX IF NOT EXISTS `index_contacts_personal_phones_normalized_number_without_country_code` 
            ON `contacts_personal_phones`(`normalized_number_without_country_code`)
        """
        )
    }
}
