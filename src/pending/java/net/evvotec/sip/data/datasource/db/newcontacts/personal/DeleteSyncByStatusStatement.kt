/*
 * Deletes every sync row with the status bound to the single parameter; the contact rows
 * themselves stay.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.personal

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class DeleteSyncByStatusStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
    public override fun createQuery(): String {
        val _query: String = "DELETE FROM contacts_personal_sync WHERE sync_status = ?"
        return _query
    }
}
