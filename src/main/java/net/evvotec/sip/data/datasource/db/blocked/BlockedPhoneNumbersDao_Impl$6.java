/*
 * Deletes one entity for deleteBlockedPhoneNumber by handing it to the DAO's delete adapter inside
 * a transaction when the Completable runs.
 */
package net.evvotec.sip.data.datasource.db.blocked;

import java.util.concurrent.Callable;

class BlockedPhoneNumbersDao_Impl$6 implements Callable<Void> {
    public final BlockedPhoneNumbersDao_Impl dao;
    public final BlockedPhoneNumberDbEntity entity;
    public BlockedPhoneNumbersDao_Impl$6(BlockedPhoneNumbersDao_Impl impl, BlockedPhoneNumberDbEntity entity) {
        dao = impl;
        this.entity = entity;
    }

    @Override
    public Void call() throws Exception {
        dao.database.beginTransaction();
        try {
            // handle returns the number of rows removed and that count is dropped, so deleting a
            // number that is not stored completes without error.
            dao.deletionOrUpdateAdapter.handle(entity);
            dao.database.setTransactionSuccessful();
            return null;
        } finally {
            dao.database.endTransaction();
        }
    }
}
