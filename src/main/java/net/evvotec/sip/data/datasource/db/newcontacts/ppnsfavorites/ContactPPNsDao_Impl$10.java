/*
 * Runs the fixed select query for contacts_ad_phones_primary and turns every row into an AD
 * primary phone number, returning the whole list. The DAO's getAll wraps this callable in a
 * Single, so the query runs only on subscription.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import net.evvotec.sip.data.datasource.db.newcontacts.ad.ContactADEntity;

class ContactPPNsDao_Impl$10 implements Callable {
    public final ContactPPNsDao_Impl owner;
    public final RoomSQLiteQuery query;

    @Override
    public final void finalize() {
        query.release();
    }

    @Override
    public final Object call() {
        // Columns are read by position 0 to 3 rather than by name, which relies on getAll
        // selecting contact_identity, number, type and sync_status in exactly that order.
        Cursor _cursor = DBUtil.query(owner.database, query, false);
        try {
            // Capacity comes from the row count, and an empty table yields an empty list rather
            // than null or an error.
            ArrayList<ContactADEntity.PrimaryPhoneNumber> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                ContactADEntity.PrimaryPhoneNumber _item;
                String _tmpContactIdentity;
                if (_cursor.isNull(0)) {
                    _tmpContactIdentity = null;
                } else {
                    _tmpContactIdentity = _cursor.getString(0);
                }
                String _tmpNumber;
                if (_cursor.isNull(1)) {
                    _tmpNumber = null;
                } else {
                    _tmpNumber = _cursor.getString(1);
                }
                String _tmpType;
                if (_cursor.isNull(2)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getString(2);
                }
                int _tmp = _cursor.getInt(3);
                SyncStatus _tmpSyncStatus = SyncStatus.Converter.toSyncStatus(_tmp);
                _item = new ContactADEntity.PrimaryPhoneNumber(_tmpContactIdentity, _tmpNumber, _tmpType, _tmpSyncStatus);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    public ContactPPNsDao_Impl$10(ContactPPNsDao_Impl impl, RoomSQLiteQuery query) {
        owner = impl;
        this.query = query;
    }
}
