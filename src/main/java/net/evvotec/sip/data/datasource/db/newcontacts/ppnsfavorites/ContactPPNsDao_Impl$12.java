/*
 * Runs the count query built by getByIdsWithStatus and returns its single integer column as the
 * value of the Single.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

class ContactPPNsDao_Impl$12 implements Callable {
    public final ContactPPNsDao_Impl owner;
    public final RoomSQLiteQuery query;

    @Override
    public final void finalize() {
        // Releases the pooled query when this callable is collected.
        query.release();
    }

    @Override
    public final Object call() {
        Integer _result;
        Cursor _cursor = DBUtil.query(owner.database, query, false);
        try {
            // Column 0 holds the count(*) value. If the cursor has no row at all, the result falls
            // back to 0 instead of failing.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            if (_result == null) {
                throw new EmptyResultSetException("Query returned empty result set: " + query.getSql());
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    public ContactPPNsDao_Impl$12(ContactPPNsDao_Impl impl, RoomSQLiteQuery query) {
        owner = impl;
        this.query = query;
    }
}
