/*
 * Supplies the reusable statement that empties the contact_current_user table; the DAO acquires
 * and releases it around each delete-all run.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.currentuser;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class ContactCurrentUserDao_Impl$2 extends SharedSQLiteStatement {
    ContactCurrentUserDao_Impl$2(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM contact_current_user";
    }
}
