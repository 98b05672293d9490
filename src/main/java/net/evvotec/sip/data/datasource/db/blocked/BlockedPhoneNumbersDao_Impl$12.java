/*
 * Collects every row returned by the LIKE query of searchBlockedPhoneNumbers into a list of
 * entities when the DAO's Single runs. Columns are found by name, and each row is converted with
 * the DAO's enum converters. The pooled query is released in finalize once this object is
 * collected.
 */
package net.evvotec.sip.data.datasource.db.blocked;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class BlockedPhoneNumbersDao_Impl$12 implements Callable<List<BlockedPhoneNumberDbEntity>> {
    public final BlockedPhoneNumbersDao_Impl dao;
    public final RoomSQLiteQuery query;
    public BlockedPhoneNumbersDao_Impl$12(BlockedPhoneNumbersDao_Impl impl, RoomSQLiteQuery query) {
        dao = impl;
        this.query = query;
    }

    @Override
    public final void finalize() {
        query.release();
    }

    @Override
    public List<BlockedPhoneNumberDbEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(dao.database, query, false);
        try {
            final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
            final int _cursorIndexOfScope = CursorUtil.getColumnIndexOrThrow(_cursor, "scope");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            // The row count sizes the list up front; zero rows give an empty list, not an error.
            final List<BlockedPhoneNumberDbEntity> _result = new ArrayList<BlockedPhoneNumberDbEntity>(_cursor.getCount());
            // The cursor starts before the first row, so the first moveToNext lands on row one and
            // the loop ends after the last row.
            while(_cursor.moveToNext()) {
                final BlockedPhoneNumberDbEntity _item;
                final String _tmpPhoneNumber;
                if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
                    _tmpPhoneNumber = null;
                } else {
                    _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
                }
                final BlockedPhoneNumberScopeEntity _tmpScope;
                final String _tmp;
                // An unknown scope or type text throws IllegalArgumentException and aborts the
                // whole list, not just that row.
                _tmp = _cursor.getString(_cursorIndexOfScope);
                _tmpScope = BlockedPhoneNumbersDao_Impl.scopeFromString(dao, _tmp);
                final BlockedPhoneNumberTypeEntity _tmpType;
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfType);
                _tmpType = BlockedPhoneNumbersDao_Impl.typeFromString(dao, _tmp_1);
                _item = new BlockedPhoneNumberDbEntity(_tmpPhoneNumber,_tmpScope,_tmpType);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }
}
