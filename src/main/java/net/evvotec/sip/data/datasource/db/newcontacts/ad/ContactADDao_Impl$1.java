/*
 * Writes ContactADEntity objects into the contacts_ad table through one INSERT OR REPLACE
 * statement with sixteen placeholders. Room's EntityInsertionAdapter compiles the SQL from
 * createQuery and calls bind once for each entity before running the statement. Each bind position
 * here must therefore match its column's place in the createQuery list, from 1 for identity to 16
 * for type.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.ad;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Keeps no state of its own beyond the database it hands to Room, which uses it to prepare the
 * statement.
 */
class ContactADDao_Impl$1 extends EntityInsertionAdapter<ContactADEntity> {
    ContactADDao_Impl$1(RoomDatabase database) {
        super(database);
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, ContactADEntity contactADEntity) {
        String identity = contactADEntity.getIdentity();
        if (identity == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindString(1, identity);
        }
        String name = contactADEntity.getDisplayName();
        if (name == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, name);
        }
        String phoneticLastName = contactADEntity.getPhoneticLastName();
        if (phoneticLastName == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, phoneticLastName);
        }
        String phoneticFirstName = contactADEntity.getPhoneticFirstName();
        if (phoneticFirstName == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, phoneticFirstName);
        }
        String extension = contactADEntity.getExtension();
        if (extension == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, extension);
        }
        String jid = contactADEntity.getJid();
        if (jid == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, jid);
        }
        Integer pbxId = contactADEntity.getPbxId();
        if (pbxId == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            // pbxId is an Integer, so it may be null; a present value is widened to long for
            // bindLong, e.g. 42 is stored as the integer 42.
            supportSQLiteStatement.bindLong(7, (long) pbxId.intValue());
        }
        String federationAccountGuid = contactADEntity.getFederationAccountGuid();
        if (federationAccountGuid == null) {
            supportSQLiteStatement.bindNull(8);
        } else {
            supportSQLiteStatement.bindString(8, federationAccountGuid);
        }
        // Primitive booleans cannot be null and are stored as 1 for true and 0 for false; the
        // readers in this package turn any non-zero value back into true.
        supportSQLiteStatement.bindLong(9, contactADEntity.isMessagingEnabled() ? 1 : 0);
        String avatarId = contactADEntity.getAvatarId();
        if (avatarId == null) {
            supportSQLiteStatement.bindNull(10);
        } else {
            supportSQLiteStatement.bindString(10, avatarId);
        }
        String department = contactADEntity.getDepartment();
        if (department == null) {
            supportSQLiteStatement.bindNull(11);
        } else {
            supportSQLiteStatement.bindString(11, department);
        }
        String email = contactADEntity.getEmail();
        if (email == null) {
            supportSQLiteStatement.bindNull(12);
        } else {
            supportSQLiteStatement.bindString(12, email);
        }
        String jobTitle = contactADEntity.getJobTitle();
        if (jobTitle == null) {
            supportSQLiteStatement.bindNull(13);
        } else {
            supportSQLiteStatement.bindString(13, jobTitle);
        }
        String officeLocation = contactADEntity.getOfficeLocation();
        if (officeLocation == null) {
            supportSQLiteStatement.bindNull(14);
        } else {
            supportSQLiteStatement.bindString(14, officeLocation);
        }
        // Same 1 or 0 encoding as position 9.
        supportSQLiteStatement.bindLong(15, contactADEntity.isPbxEnabled() ? 1 : 0);
        // getContactType feeds the column named type, the last placeholder.
        String type = contactADEntity.getContactType();
        if (type == null) {
            supportSQLiteStatement.bindNull(16);
        } else {
            supportSQLiteStatement.bindString(16, type);
        }
    }

    @Override
    public final String createQuery() {
        // OR REPLACE turns a conflict on a unique or primary key into removal of the old row and
        // insertion of this one, rather than an error.
        return "INSERT OR REPLACE INTO `contacts_ad` (`identity`,`name`,`phonetic_last_name`,`phonetic_first_name`,`extension`,`jid`,`pbx_id`,`federation_account_guid`,`is_messaging_enabled`,`avatar_id`,`department`,`email`,`job_title`,`office_location`,`is_pbx_enabled`,`type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
