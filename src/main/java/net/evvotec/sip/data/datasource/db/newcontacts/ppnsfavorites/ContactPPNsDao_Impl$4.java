/*
 * Supplies the shared statement that empties contacts_ad_phones_primary. The DAO's deleteAll
 * acquires and releases it around each use.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class ContactPPNsDao_Impl$4 extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM contacts_ad_phones_primary";
    }

    protected ContactPPNsDao_Impl$4(RoomDatabase database) {
        super(database);
    }
}
