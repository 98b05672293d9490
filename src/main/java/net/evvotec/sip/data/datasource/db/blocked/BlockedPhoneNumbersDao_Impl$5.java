/*
 * Inserts one entity for insertBlockedPhoneNumber through the DAO's insertion adapter, inside a
 * transaction, when the Completable runs.
 */
package net.evvotec.sip.data.datasource.db.blocked;

import java.util.concurrent.Callable;

class BlockedPhoneNumbersDao_Impl$5 implements Callable<Void> {
    public final BlockedPhoneNumbersDao_Impl dao;
    public final BlockedPhoneNumberDbEntity entity;
    public BlockedPhoneNumbersDao_Impl$5(BlockedPhoneNumbersDao_Impl impl, BlockedPhoneNumberDbEntity entity) {
        dao = impl;
        this.entity = entity;
    }

    @Override
    public Void call() throws Exception {
        dao.database.beginTransaction();
        try {
            dao.insertionAdapter.insert(entity);
            // If insert throws, this line is skipped, endTransaction rolls the write back, and the
            // exception reaches the Completable as an error.
            dao.database.setTransactionSuccessful();
            return null;
        } finally {
            dao.database.endTransaction();
        }
    }
}
