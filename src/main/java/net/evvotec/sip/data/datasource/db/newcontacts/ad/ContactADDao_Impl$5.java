/*
 * Shared statement with no placeholders that deletes every row of contacts_ad; no other table is
 * touched, including contacts_ad_ids.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.ad;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class ContactADDao_Impl$5 extends SharedSQLiteStatement {
    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM contacts_ad";
    }

    ContactADDao_Impl$5(RoomDatabase database) {
        super(database);
    }
}
