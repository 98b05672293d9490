/*
 * Reusable statement with no parameters that empties the contacts_favorites table.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class ContactFavoritesDao_Impl$4 extends SharedSQLiteStatement {

    protected ContactFavoritesDao_Impl$4(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM contacts_favorites";
    }
}
