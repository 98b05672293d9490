/*
 * Callable for insert. It writes one entity through the shared insert-or-replace adapter inside
 * its own transaction and returns null, so the Completable just signals completion.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

class ContactFavoritesDao_Impl$6 implements Callable {

    public final ContactFavoritesDao_Impl dao;
    public final ContactFavoritesEntity entity;

    public ContactFavoritesDao_Impl$6(ContactFavoritesDao_Impl dao, ContactFavoritesEntity entity) {
        this.dao = dao;
        this.entity = entity;
    }

    @Override
    public final Object call() {
        ContactFavoritesDao_Impl dao = this.dao;
        RoomDatabase roomDatabase = dao.__db;
        roomDatabase.beginTransaction();
        try {
            // The adapter binds the entity's id, type and status, then runs INSERT OR REPLACE.
            dao.__insertAdapterOfContactFavoritesEntity.insert(this.entity);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
        return null;
    }
}
