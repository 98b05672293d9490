/*
 * Reads the first contacts_personal_phones_primary row for the contact id that getByNumber bound,
 * and turns it into a personal primary phone number. When no row matches, the callable throws
 * instead of returning null. Columns are looked up by name, so the select-star query may return
 * them in any order.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

import net.evvotec.sip.data.datasource.db.newcontacts.personal.ContactPersonalEntity;

class ContactPPNsDao_Impl$8 implements Callable {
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
            // getColumnIndexOrThrow fails fast when a column is renamed or missing, rather than
            // reading a wrong position.
            int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
            int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_status");
            ContactPersonalEntity.PrimaryPhoneNumber _result = null;
            // Only the first row is used, and any further rows with the same contact id are
            // ignored.
            if (_cursor.moveToFirst()) {
                ContactPersonalEntity.PrimaryPhoneNumber _tmpResult;
                String _tmpContactId;
                if (_cursor.isNull(_cursorIndexOfContactId)) {
                    _tmpContactId = null;
                } else {
                    _tmpContactId = _cursor.getString(_cursorIndexOfContactId);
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
                // The stored integer is turned back into a SyncStatus by the counterpart of the
                // converter the insert adapter writes with.
                int _tmp = _cursor.getInt(_cursorIndexOfSyncStatus);
                SyncStatus _tmpSyncStatus = SyncStatus.Converter.toSyncStatus(_tmp);
                _tmpResult = new ContactPersonalEntity.PrimaryPhoneNumber(_tmpContactId, _tmpNumber, _tmpType, _tmpSyncStatus);
                _result = _tmpResult;
            }
            // An empty cursor leaves _result null, and the Single then errors with
            // EmptyResultSetException naming the SQL.
            if (_result == null) {
                throw new EmptyResultSetException("Query returned empty result set: " + query.getSql());
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    public ContactPPNsDao_Impl$8(ContactPPNsDao_Impl impl, RoomSQLiteQuery query) {
        owner = impl;
        this.query = query;
    }
}
