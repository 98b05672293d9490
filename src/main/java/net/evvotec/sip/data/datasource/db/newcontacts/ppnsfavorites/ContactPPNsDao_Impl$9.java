/*
 * Runs the sync-status filter query that getByIds builds and converts each matching row of
 * contacts_ad_phones_primary into an AD primary phone number. The list becomes the value of the
 * Single. Column positions are resolved by name once before the loop and reused for each row.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import net.evvotec.sip.data.datasource.db.newcontacts.ad.ContactADEntity;

class ContactPPNsDao_Impl$9 implements Callable {
    public final ContactPPNsDao_Impl owner;
    public final RoomSQLiteQuery query;

    @Override
    public final void finalize() {
        query.release();
    }

    @Override
    public final Object call() {
        Cursor _cursor = DBUtil.query(owner.database, query, false);
        try {
            // A missing column name throws here before any row is read.
            int _cursorIndexOfContactIdentity = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_identity");
            int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_status");
            // Capacity comes from the row count, and no matching rows give an empty list rather
            // than an error.
            ArrayList<ContactADEntity.PrimaryPhoneNumber> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                ContactADEntity.PrimaryPhoneNumber _item;
                String _tmpContactIdentity;
                if (_cursor.isNull(_cursorIndexOfContactIdentity)) {
                    _tmpContactIdentity = null;
                } else {
                    _tmpContactIdentity = _cursor.getString(_cursorIndexOfContactIdentity);
                }
                String _tmpNumber;
                if (_cursor.isNull(_cursorIndexOfNumber)) {
                    _tmpNumber = null;
                } else {
                    _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
                }
                String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                // sync_status is stored as an integer and mapped back with toSyncStatus, the
                // counterpart of the fromSyncStatus call the insert adapter uses to write it.
                int _tmp = _cursor.getInt(_cursorIndexOfSyncStatus);
                SyncStatus _tmpSyncStatus = SyncStatus.Converter.toSyncStatus(_tmp);
                _item = new ContactADEntity.PrimaryPhoneNumber(_tmpContactIdentity, _tmpNumber, _tmpType, _tmpSyncStatus);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    public ContactPPNsDao_Impl$9(ContactPPNsDao_Impl impl, RoomSQLiteQuery query) {
        owner = impl;
        this.query = query;
    }
}
