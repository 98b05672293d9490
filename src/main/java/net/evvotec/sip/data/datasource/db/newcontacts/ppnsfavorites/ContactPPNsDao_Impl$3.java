/*
 * Supplies the shared statement that empties contacts_personal_phones_primary. The DAO's
 * deleteAllPhones acquires and releases it around each use.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class ContactPPNsDao_Impl$3 extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM contacts_personal_phones_primary";
    }

    protected ContactPPNsDao_Impl$3(RoomDatabase database) {
        super(database);
    }
}
