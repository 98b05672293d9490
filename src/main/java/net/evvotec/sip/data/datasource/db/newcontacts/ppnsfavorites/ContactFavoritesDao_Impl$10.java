/*
 * Callable for countByStatus. It runs the prepared count query and returns the count as an
 * Integer, and it gives the pooled query back when the object is finalized.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

class ContactFavoritesDao_Impl$10 implements Callable {

    public final ContactFavoritesDao_Impl dao;
    public final RoomSQLiteQuery query;

    public ContactFavoritesDao_Impl$10(ContactFavoritesDao_Impl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() {
        // The query is run without a cancellation signal, so it cannot be cut short once started.
        Cursor cursor = DBUtil.query(this.dao.__db, this.query, false);
        Integer count;
        try {
            // A count query yields one row, and column 0 is its only value; a cursor with no rows
            // gives 0 instead.
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            } else {
                count = 0;
            }
            if (count == null) {
                throw new EmptyResultSetException("Query returned empty result set: " + this.query.getSql());
            }
        } finally {
            cursor.close();
        }
        return count;
    }

    @Override
    public final void finalize() {
        this.query.release();
    }
}
