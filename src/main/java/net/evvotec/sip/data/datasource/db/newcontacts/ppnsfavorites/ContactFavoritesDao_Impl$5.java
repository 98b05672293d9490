/*
 * Callable for insertAllAsync. It writes the whole list through the shared insertion adapter
 * inside one transaction, so either every row lands or none do.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites;

import androidx.room.RoomDatabase;

import java.util.List;
import java.util.concurrent.Callable;

class ContactFavoritesDao_Impl$5 implements Callable {

    public final ContactFavoritesDao_Impl dao;
    public final List favorites;

    public ContactFavoritesDao_Impl$5(ContactFavoritesDao_Impl dao, List favorites) {
        this.dao = dao;
        this.favorites = favorites;
    }

    @Override
    public final Object call() {
        ContactFavoritesDao_Impl dao = this.dao;
        RoomDatabase roomDatabase = dao.__db;
        // The transaction is marked successful only after the insert returns; an exception skips
        // that step and the batch is rolled back.
        roomDatabase.beginTransaction();
        try {
            dao.__insertAdapterOfContactFavoritesEntity.insert(this.favorites);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
        return null;
    }
}
