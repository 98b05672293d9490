/*
 * Empties the blocked_numbers table for deleteAllBlockedPhoneNumbers, using the DAO's shared
 * clear-all statement inside a transaction.
 */
package net.evvotec.sip.data.datasource.db.blocked;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

class BlockedPhoneNumbersDao_Impl$7 implements Callable<Void> {
    public final BlockedPhoneNumbersDao_Impl dao;
    public BlockedPhoneNumbersDao_Impl$7(BlockedPhoneNumbersDao_Impl impl) {
        dao = impl;
    }

    @Override
    public Void call() throws Exception {
        // The shared statement is taken before the transaction and given back in finally after the
        // transaction ends, so it is released even when the delete throws.
        final SupportSQLiteStatement _stmt = dao.clearAllStatement.acquire();
        dao.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
            return null;
        } finally {
            dao.database.endTransaction();
            dao.clearAllStatement.release(_stmt);
        }
    }
}
