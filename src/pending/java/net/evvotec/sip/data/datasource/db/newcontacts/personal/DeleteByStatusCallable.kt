/*
 * Executes the DAO's shared sync-status delete statement inside a database transaction, with
 * FAILED_NOT_SYNCED bound to parameter 1, and returns null as the Void result.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.personal

import androidx.sqlite.db.SupportSQLiteStatement
import net.evvotec.sip.data.datasource.db.newcontacts.common.ContactSyncStatus
import java.util.concurrent.Callable

class DeleteByStatusCallable(private val dao: ContactPersonalDao_Impl) : Callable<Void?> {
    private val syncStatus: ContactSyncStatus =
        ContactSyncStatus.FAILED_NOT_SYNCED

    override fun call(): Void? {
        val _stmt: SupportSQLiteStatement = dao.deleteSyncStatusStatement.acquire()
        // The status is bound as ContactSyncStatus.Converter's numeric value, so matching rows
        // must store the same number.
        _stmt.bindLong(1, ContactSyncStatus.Converter.fromSyncStatus(syncStatus).toLong())
        dao.db.beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            dao.db.setTransactionSuccessful()
        } finally {
            dao.db.endTransaction()
            // The statement is released after endTransaction, so it goes back to the DAO even when
            // executeUpdateDelete throws.
            dao.deleteSyncStatusStatement.release(_stmt)
        }
        return null
    }

}
