/*
 * Binds one CNameEntity into Room's insert statement for the caller_name table. The statement uses
 * INSERT OR REPLACE, so a row that conflicts with a table constraint is replaced rather than
 * making the insert fail.
 */
package net.evvotec.sip.data.datasource.db.calls.cname;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import net.evvotec.sip.data.datasource.db.calls.CallDatabase;

class CNameDao_Impl$1 extends EntityInsertionAdapter<CNameEntity> {
    public CNameDao_Impl$1(CallDatabase callDatabase) {
        super(callDatabase);
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement statement, CNameEntity entity) {
        String numberOriginal = entity.getNumberOriginal();
        if (numberOriginal == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, numberOriginal);
        }
        String displayName = entity.getDisplayName();
        if (displayName == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, displayName);
        }
        String numberInternational = entity.getNumberInternational();
        if (numberInternational == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, numberInternational);
        }
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // If the column list here is reordered, the indexes used in bind must change to match it.
        return "INSERT OR REPLACE INTO `caller_name` (`number_original`,`display_name`,`number_international`) VALUES (?,?,?)";
    }
}
