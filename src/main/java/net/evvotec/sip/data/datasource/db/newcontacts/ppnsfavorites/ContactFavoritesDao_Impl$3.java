/*
 * Reusable statement that deletes the favorite row or rows matching one bound contact id.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class ContactFavoritesDao_Impl$3 extends SharedSQLiteStatement {

    protected ContactFavoritesDao_Impl$3(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM contacts_favorites WHERE contact_id = ?";
    }
}
