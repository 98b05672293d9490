/*
 * Inserts a ContactIdEntity's identity into contacts_ad_ids with INSERT OR REPLACE, so an identity
 * that conflicts with an existing key replaces that row rather than failing.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.ad;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class ContactADDao_Impl$3 extends EntityInsertionAdapter {
    ContactADDao_Impl$3(RoomDatabase database) {
        super(database);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `contacts_ad_ids` (`identity`) VALUES (?)";
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        String identity = ((ContactIdEntity) obj).getIdentity();
        // A null identity is bound as SQL NULL.
        if (identity == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindString(1, identity);
        }
    }
}
