/*
 * Moves the database from version 41 to 42 in three steps: it drops eight tables, adds a flag
 * column to messages, and rebuilds company_sms_group_members so that its group column is named
 * group_jid. Only the rebuild sits inside the try block, where an SQLException is logged and not
 * rethrown. Failures in the earlier statements still propagate.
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
class Migration41to42CompanySmsGroupsMembers(context: Context) : Migration(41, 42) {

    private val logger by createLogger(context, AppSoftwareLevel.DataSource.Database, AppFeature.Common)

    override fun migrate(db: SupportSQLiteDatabase) {
        // IF EXISTS lets each drop succeed even when the table is already absent.
        db.execSQL("DROP TABLE IF EXISTS adviser_log")
        db.execSQL("DROP TABLE IF EXISTS adviser_rules")
        db.execSQL("DROP TABLE IF EXISTS favorite_contacts")
        db.execSQL("DROP TABLE IF EXISTS contacts")
        db.execSQL("DROP TABLE IF EXISTS contact_data")
        db.execSQL("DROP TABLE IF EXISTS primary_data")
        db.execSQL("DROP TABLE IF EXISTS deleted_fields")
        db.execSQL("DROP TABLE IF EXISTS caller_name")
        // SQLite requires a default when a NOT NULL column is added to a populated table, so
        // existing rows read 0.
        db.execSQL("ALTER TABLE messages ADD is_mentioned INTEGER NOT NULL DEFAULT 0")
        // Rebuild the members table to rename group_id to group_jid
        try {
            db.execSQL("ALTER TABLE company_sms_group_members RENAME TO temp_company_sms_group_members;")
            db.execSQL("CREATE TABLE company_sms_group_members (_id INTEGER PRIMARY KEY AUTOINCREMENT, group_jid TEXT, member_jid TEXT );")
            // Listing _id explicitly keeps every member row's id, and group_id values land in
            // group_jid.
            db.execSQL("INSERT INTO company_sms_group_members (_id , group_jid , member_jid )  SELECT _id , group_id , member_jid FROM temp_company_sms_group_members;")
            db.execSQL("DROP TABLE IF EXISTS temp_company_sms_group_members")
            db.execSQL("CREATE INDEX IF NOT EXISTS company_sms_group_members_group_jid ON company_sms_group_members(group_jid)")
        } catch (e: SQLException) {
            // After a logged failure, migrate returns normally, so any rebuild statements that
            // already ran stay applied.
            logger.error(e, null)
        }
    }
}
