/*
 * Inserts a whole collection for insertBlockedPhoneNumbers, in one transaction, when the
 * Completable is subscribed.
 */
package net.evvotec.sip.data.datasource.db.blocked;

import java.util.Collection;
import java.util.concurrent.Callable;

class BlockedPhoneNumbersDao_Impl$4 implements Callable<Void> {
    public final BlockedPhoneNumbersDao_Impl dao;
    public final Collection items;
    public BlockedPhoneNumbersDao_Impl$4(BlockedPhoneNumbersDao_Impl impl, Collection items) {
        dao = impl;
        this.items = items;
    }

    @Override
    public Void call() throws Exception {
        dao.database.beginTransaction();
        try {
            dao.insertionAdapter.insert(items);
            // Success is marked only after every insert, so one failing entity rolls back all the
            // earlier ones at endTransaction.
            dao.database.setTransactionSuccessful();
            return null;
        } finally {
            dao.database.endTransaction();
        }
    }
}
