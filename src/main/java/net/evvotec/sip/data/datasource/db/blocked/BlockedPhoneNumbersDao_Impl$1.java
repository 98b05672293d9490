/*
 * Writes one blocked-number entity into the blocked_numbers table as a row of three text columns.
 * The DAO's insert callables use it through EntityInsertionAdapter.insert. The adapter compiles
 * the statement text once, and bind fills the three placeholders for each entity. Enum fields are
 * stored by name so that scopeFromString and typeFromString can read them back.
 */
package net.evvotec.sip.data.datasource.db.blocked;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class BlockedPhoneNumbersDao_Impl$1 extends EntityInsertionAdapter<BlockedPhoneNumberDbEntity> {
    public final BlockedPhoneNumbersDao_Impl dao;
    public BlockedPhoneNumbersDao_Impl$1(BlockedPhoneNumbersDao_Impl impl, RoomDatabase database) {
        super(database);
        dao = impl;
    }

    @Override
    public String createQuery() {
        // If the new row breaks a uniqueness constraint, the clashing row is deleted and this one
        // is inserted, so the insert does not fail on duplicates.
        return "INSERT OR REPLACE INTO `blocked_numbers` (`phone_number`,`scope`,`type`) VALUES (?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, BlockedPhoneNumberDbEntity value) {
        if (value.getPhoneNumber() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.getPhoneNumber());
        }
        if (value.getScope() == null) {
            stmt.bindNull(2);
        } else {
            final String _tmp;
            // Each enum constant is stored as its exact name: for example, ORGANIZATION becomes
            // the text ORGANIZATION at placeholder 2. Any constant not listed here throws, so a
            // new enum value needs a case both here and in the matching converter.
            switch (value.getScope()) {
                case USER:
                    _tmp = "USER";
                    break;
                case ORGANIZATION:
                    _tmp = "ORGANIZATION";
                    break;
                default:
                    throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + value.getScope());
            }
            stmt.bindString(2, _tmp);
        }
        if (value.getType() == null) {
            stmt.bindNull(3);
        } else {
            final String _tmp_1;
            // A null type binds SQL NULL like the other fields, and each listed type is written by
            // name, for example FULL at placeholder 3.
            switch (value.getType()) {
                case VOICEMAIL:
                    _tmp_1 = "VOICEMAIL";
                    break;
                case FULL:
                    _tmp_1 = "FULL";
                    break;
                default:
                    throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + value.getType());
            }
            stmt.bindString(3, _tmp_1);
        }
    }
}
