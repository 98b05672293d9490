/*
 * Binds one ContactADEntity.Phone to an INSERT OR REPLACE into contacts_ad_phones, so a new row
 * that conflicts with an existing key replaces the old row instead of failing. bind() fills the
 * six placeholders in the column order of createQuery(), from contact_identity at 1 to
 * normalized_number_without_country_code at 6.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.ad;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class ContactADDao_Impl$2 extends EntityInsertionAdapter {
    ContactADDao_Impl$2(RoomDatabase database) {
        super(database);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // Placeholders are matched by position only, so any change to this column list needs the
        // same change to the bind indexes below.
        return "INSERT OR REPLACE INTO `contacts_ad_phones` (`contact_identity`,`number`,`normalized_number`,`type`,`international_number`,`normalized_number_without_country_code`) VALUES (?,?,?,?,?,?)";
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        // The cast throws ClassCastException for any object that is not a Phone.
        ContactADEntity.Phone phone = (ContactADEntity.Phone) obj;
        String contactIdentity = phone.getContactIdentity();
        // Null fields go through bindNull so the column stores SQL NULL; every field below follows
        // the same pattern.
        if (contactIdentity == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindString(1, contactIdentity);
        }
        String number = phone.getNumber();
        if (number == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, number);
        }
        String normalizedNumber = phone.getNormalizedNumber();
        if (normalizedNumber == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, normalizedNumber);
        }
        String type = phone.getType();
        if (type == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, type);
        }
        String internationalNumber = phone.getInternationalNumber();
        if (internationalNumber == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, internationalNumber);
        }
        String normalizedNumberWithoutCountryCode = phone.getNormalizedNumberWithoutCountryCode();
        if (normalizedNumberWithoutCountryCode == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, normalizedNumberWithoutCountryCode);
        }
    }
}
