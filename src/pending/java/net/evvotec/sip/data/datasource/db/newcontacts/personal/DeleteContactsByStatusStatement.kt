/*
 * Deletes the personal contacts whose id appears in the sync table with the bound status; if those
 * sync rows are deleted first, nothing matches.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.personal

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class DeleteContactsByStatusStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
    public override fun createQuery(): String {
        val _query: String =
            "\n        DELETE FROM \n            contacts_personal\n        WHERE \n            id IN (SELECT contact_id FROM contacts_personal_sync WHERE sync_status = ?)\n        "
        return _query
    }
}
