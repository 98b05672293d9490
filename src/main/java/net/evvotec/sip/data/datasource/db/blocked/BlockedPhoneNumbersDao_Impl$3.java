/*
 * Holds the reusable statement that empties blocked_numbers, which the clear-all callable runs
 * between acquire and release.
 */
package net.evvotec.sip.data.datasource.db.blocked;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class BlockedPhoneNumbersDao_Impl$3 extends SharedSQLiteStatement {
    protected BlockedPhoneNumbersDao_Impl$3(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM blocked_numbers";
    }
}
