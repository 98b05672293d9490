/*
 * Maps an AD primary phone number onto the four placeholders of an insert-or-replace statement for
 * contacts_ad_phones_primary. The owning DAO then writes whole lists through its
 * adInsertionAdapter.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import net.evvotec.sip.data.datasource.db.newcontacts.ad.ContactADEntity;

class ContactPPNsDao_Impl$2 extends EntityInsertionAdapter<ContactADEntity.PrimaryPhoneNumber> {
    public final ContactPPNsDao_Impl owner;

    @Override
    public final String createQuery() {
        // When a new row clashes with an existing row on a primary or unique key, SQLite replaces
        // the old row with this one instead of failing.
        return "INSERT OR REPLACE INTO `contacts_ad_phones_primary` (`contact_identity`,`number`,`type`,`sync_status`) VALUES (?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, ContactADEntity.PrimaryPhoneNumber value) {
        if (value.getContactIdentity() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.getContactIdentity());
        }
        if (value.getNumber() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.getNumber());
        }
        if (value.getType() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.getType());
        }
        stmt.bindLong(4, SyncStatus.Converter.fromSyncStatus(value.getStatus()));
    }

    public ContactPPNsDao_Impl$2(ContactPPNsDao_Impl impl, RoomDatabase database) {
        super(database);
        owner = impl;
    }
}
