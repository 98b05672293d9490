/*
 * Reusable statement that deletes every favorite row whose stored sync status equals the one bound
 * value.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class ContactFavoritesDao_Impl$2 extends SharedSQLiteStatement {

    protected ContactFavoritesDao_Impl$2(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM contacts_favorites WHERE sync_status = ?";
    }
}
