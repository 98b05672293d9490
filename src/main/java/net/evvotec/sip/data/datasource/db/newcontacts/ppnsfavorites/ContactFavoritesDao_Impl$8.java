/*
 * Callable for deleteById. It borrows the shared delete-by-id statement, binds the contact id, and
 * runs the delete in a transaction.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

class ContactFavoritesDao_Impl$8 implements Callable {

    public final ContactFavoritesDao_Impl dao;
    public final String contactId;

    public ContactFavoritesDao_Impl$8(ContactFavoritesDao_Impl dao, String contactId) {
        this.dao = dao;
        this.contactId = contactId;
    }

    @Override
    public final Object call() {
        ContactFavoritesDao_Impl dao = this.dao;
        SharedSQLiteStatement deleteByIdStatement = dao.__preparedStmtOfDeleteById;
        // acquire hands out the statement owned by the shared holder, so it must go back through
        // release once the call is done.
        SupportSQLiteStatement statement = deleteByIdStatement.acquire();
        String contactId = this.contactId;
        if (contactId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, contactId);
        }
        RoomDatabase roomDatabase = dao.__db;
        roomDatabase.beginTransaction();
        try {
            statement.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
            // The release sits in finally after endTransaction, so the statement is returned even
            // when the delete throws.
            deleteByIdStatement.release(statement);
        }
        return null;
    }
}
