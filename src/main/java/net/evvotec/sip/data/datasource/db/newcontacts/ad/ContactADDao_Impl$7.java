/*
 * Shared statement with no placeholders that deletes every row of contacts_ad_ids and leaves the
 * contacts_ad table unchanged.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.ad;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class ContactADDao_Impl$7 extends SharedSQLiteStatement {
    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM contacts_ad_ids";
    }

    ContactADDao_Impl$7(RoomDatabase database) {
        super(database);
    }
}
