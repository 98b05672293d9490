/*
 * Shared statement that sets avatar_id on the contacts_ad row matching an identity; placeholder 1
 * takes the avatar id and placeholder 2 the identity.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.ad;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class ContactADDao_Impl$6 extends SharedSQLiteStatement {
    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "UPDATE contacts_ad SET avatar_id = ? WHERE identity = ?";
    }

    ContactADDao_Impl$6(RoomDatabase database) {
        super(database);
    }
}
