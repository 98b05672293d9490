/*
 * Deletes one blocked-number row, matching on the entity's phone number only; scope and type play
 * no part.
 */
package net.evvotec.sip.data.datasource.db.blocked;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class BlockedPhoneNumbersDao_Impl$2 extends EntityDeletionOrUpdateAdapter<BlockedPhoneNumberDbEntity> {
    BlockedPhoneNumbersDao_Impl$2(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `blocked_numbers` WHERE `phone_number` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, BlockedPhoneNumberDbEntity value) {
        // A null number binds NULL, and in SQL phone_number = NULL is never true, so nothing is
        // deleted.
        if (value.getPhoneNumber() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.getPhoneNumber());
        }
    }
}
