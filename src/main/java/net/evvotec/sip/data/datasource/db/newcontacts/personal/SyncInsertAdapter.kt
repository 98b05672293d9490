/*
 * Binds a Sync record's contact id and status to an insert-or-replace into the sync table, so a
 * row that collides on a unique key is replaced.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.personal

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import net.evvotec.sip.data.datasource.db.newcontacts.common.ContactSyncStatus
import net.evvotec.sip.data.datasource.db.newcontacts.personal.ContactPersonalEntity.Sync

class SyncInsertAdapter(
    private val `__dao`: ContactPersonalDao_Impl,
    database: RoomDatabase,
) : EntityInsertionAdapter<Sync?>(database) {
    public override fun createQuery(): String =
        "INSERT OR REPLACE INTO `contacts_personal_sync` (`contact_id`,`sync_status`) VALUES (?,?)"

    public override fun bind(statement: SupportSQLiteStatement, entity: Sync?) {
        // The entity type allows null, but the !! throws NullPointerException for a null entity.
        if (entity!!.contactId == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, entity.contactId)
        }
        // The status is stored as the integer the converter returns.
        val _tmp: Int = ContactSyncStatus.Converter.fromSyncStatus(entity.status)
        statement.bindLong(2, _tmp.toLong())
    }
}
