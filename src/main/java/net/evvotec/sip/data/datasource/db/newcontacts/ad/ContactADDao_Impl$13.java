/*
 * Runs a query without a transaction and returns the integer in column 0 of the first row as an
 * Integer. An empty cursor gives 0 instead of an exception, e.g. no rows returns 0 and a row
 * holding 7 returns 7.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.ad;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

class ContactADDao_Impl$13 implements Callable {
    public final ContactADDao_Impl dao;
    public final RoomSQLiteQuery query;

    public ContactADDao_Impl$13(ContactADDao_Impl contactADDao_Impl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = contactADDao_Impl;
        this.query = roomSQLiteQuery;
    }

    @Override
    public final Object call() {
        Cursor cursor = DBUtil.query(this.dao.database, this.query, false);
        try {
            Integer count = cursor.moveToFirst() ? Integer.valueOf(cursor.getInt(0)) : 0;
            if (count != null) {
                return count;
            }
            throw new EmptyResultSetException("Query returned empty result set: " + this.query.getSql());
        } finally {
            cursor.close();
        }
    }

    /**
     * Releases the query to Room's pool only when this Callable is collected.
     */
    @Override
    public final void finalize() {
        this.query.release();
    }
}
