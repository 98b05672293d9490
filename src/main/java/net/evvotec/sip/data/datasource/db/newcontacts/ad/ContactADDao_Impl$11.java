/*
 * Reads one string from the first column of the first row of a query inside a transaction and
 * returns it. A missing row and a NULL value are treated alike: both raise EmptyResultSetException
 * and leave success unmarked, so the transaction is rolled back.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.ad;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

class ContactADDao_Impl$11 implements Callable {
    public final ContactADDao_Impl dao;
    public final RoomSQLiteQuery query;

    public ContactADDao_Impl$11(ContactADDao_Impl contactADDao_Impl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = contactADDao_Impl;
        this.query = roomSQLiteQuery;
    }

    @Override
    public final Object call() {
        this.dao.database.beginTransaction();
        try {
            Cursor cursor = DBUtil.query(this.dao.database, this.query, false);
            try {
                // On an empty cursor, moveToFirst returns false and short-circuits before isNull,
                // so column 0 is read only when a row exists.
                String value = (!cursor.moveToFirst() || cursor.isNull(0)) ? null : cursor.getString(0);
                if (value != null) {
                    this.dao.database.setTransactionSuccessful();
                    return value;
                }
                throw new EmptyResultSetException("Query returned empty result set: " + this.query.getSql());
            } finally {
                cursor.close();
            }
        } finally {
            this.dao.database.endTransaction();
        }
    }

    @Override
    public final void finalize() {
        this.query.release();
    }
}
