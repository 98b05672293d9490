/*
 * Rewrites a contacts_ad_phones row from a ContactADEntity.NormalizedNumberWithoutCountryCode. It
 * finds the row by contact_identity, number and type, and sets those three plus
 * normalized_number_without_country_code. Placeholders 1 to 4 carry the SET values and 5 to 7
 * repeat the key for the WHERE clause, so the key columns are written back with the values they
 * were matched on. For identity a, number 123, type work and value 456, the statement binds a,
 * 123, work, 456, a, 123, work.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.ad;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class ContactADDao_Impl$4 extends EntityDeletionOrUpdateAdapter {
    ContactADDao_Impl$4(RoomDatabase database) {
        super(database);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // OR ABORT makes a constraint violation abort this statement. In SQL a comparison with
        // NULL is never true, so a null key field matches no row.
        return "UPDATE OR ABORT `contacts_ad_phones` SET `contact_identity` = ?,`number` = ?,`type` = ?,`normalized_number_without_country_code` = ? WHERE `contact_identity` = ? AND `number` = ? AND `type` = ?";
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        ContactADEntity.NormalizedNumberWithoutCountryCode normalizedNumberWithoutCountryCode = (ContactADEntity.NormalizedNumberWithoutCountryCode) obj;
        String contactIdentity = normalizedNumberWithoutCountryCode.getContactIdentity();
        if (contactIdentity == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindString(1, contactIdentity);
        }
        String number = normalizedNumberWithoutCountryCode.getNumber();
        if (number == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, number);
        }
        String type = normalizedNumberWithoutCountryCode.getType();
        if (type == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, type);
        }
        String normalizedNumber = normalizedNumberWithoutCountryCode.getNormalizedNumberWithoutCountryCode();
        if (normalizedNumber == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, normalizedNumber);
        }
        String whereContactIdentity = normalizedNumberWithoutCountryCode.getContactIdentity();
        if (whereContactIdentity == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, whereContactIdentity);
        }
        // Positions 6 and 7 reuse the values read for positions 2 and 3, which keeps the WHERE key
        // identical to the SET values.
        if (number == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, number);
        }
        if (type == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindString(7, type);
        }
    }
}
