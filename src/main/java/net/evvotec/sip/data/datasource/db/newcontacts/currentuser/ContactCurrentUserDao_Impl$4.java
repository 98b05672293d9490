/*
 * Deletes every row of contact_current_user in a transaction, using the DAO's shared statement,
 * whenever the deleteAll Completable is subscribed.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.currentuser;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

class ContactCurrentUserDao_Impl$4 implements Callable {
    public final ContactCurrentUserDao_Impl dao;

    public ContactCurrentUserDao_Impl$4(ContactCurrentUserDao_Impl dao) {
        super();
        this.dao = dao;
    }

    @Override
    public final Object call() {
        // The statement is acquired before the transaction opens and released in the finally block
        // after endTransaction, so the shared statement is returned even when the delete throws.
        SupportSQLiteStatement statement = this.dao.deleteAllStatement.acquire();
        this.dao.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.dao.database.setTransactionSuccessful();
            return null;
        }
        finally {
            this.dao.database.endTransaction();
            this.dao.deleteAllStatement.release(statement);
        }
    }
}
