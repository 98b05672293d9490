/*
 * Runs the DAO's prepared sync-status update with its first argument bound to FAILED_NOT_SYNCED as
 * its converted number, inside one transaction. The finally block ends the transaction and
 * releases the statement even when execution throws.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.personal

import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable
import net.evvotec.sip.data.datasource.db.newcontacts.common.ContactSyncStatus

internal class ContactPersonalDaoUpdateSyncStatusCallable(
    private val dao: ContactPersonalDao_Impl
) : Callable<Unit?> {
    private val syncStatus: ContactSyncStatus = ContactSyncStatus.FAILED_NOT_SYNCED

    @Throws(Exception::class)
    override fun call(): Unit? {
        val _stmt: SupportSQLiteStatement = dao.__updateSyncStatusStatement.acquire()
        // SQLite statement arguments are numbered from 1.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, ContactSyncStatus.Converter.fromSyncStatus(syncStatus).toLong())
        dao.__db.beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            dao.__db.setTransactionSuccessful()
        } finally {
            dao.__db.endTransaction()
            dao.__updateSyncStatusStatement.release(_stmt)
        }
        return null
    }
}
