/*
 * Reads the row for observeBlockedPhoneNumber each time the DAO's observable runs its query,
 * mapping the first matching row to an entity. The mapping is the same as in the single-row
 * lookup, but here no match returns null instead of throwing. The DAO acquired and bound the
 * query; this object keeps it for repeated runs and returns it to the pool in finalize.
 */
package net.evvotec.sip.data.datasource.db.blocked;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

class BlockedPhoneNumbersDao_Impl$11 implements Callable<BlockedPhoneNumberDbEntity> {
    public final BlockedPhoneNumbersDao_Impl dao;
    public final RoomSQLiteQuery query;
    public BlockedPhoneNumbersDao_Impl$11(BlockedPhoneNumbersDao_Impl impl, RoomSQLiteQuery query) {
        dao = impl;
        this.query = query;
    }

    @Override
    public final void finalize() {
        query.release();
    }

    @Override
    public BlockedPhoneNumberDbEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(dao.database, query, false);
        try {
            final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
            final int _cursorIndexOfScope = CursorUtil.getColumnIndexOrThrow(_cursor, "scope");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final BlockedPhoneNumberDbEntity _result;
            // When no row matches, _result stays null and is returned as is.
            if(_cursor.moveToFirst()) {
                final String _tmpPhoneNumber;
                if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
                    _tmpPhoneNumber = null;
                } else {
                    _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
                }
                final BlockedPhoneNumberScopeEntity _tmpScope;
                final String _tmp;
                // A NULL scope or type becomes a null enum through the converters, while
                // unrecognised text throws IllegalArgumentException.
                _tmp = _cursor.getString(_cursorIndexOfScope);
                _tmpScope = BlockedPhoneNumbersDao_Impl.scopeFromString(dao, _tmp);
                final BlockedPhoneNumberTypeEntity _tmpType;
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfType);
                _tmpType = BlockedPhoneNumbersDao_Impl.typeFromString(dao, _tmp_1);
                _result = new BlockedPhoneNumberDbEntity(_tmpPhoneNumber,_tmpScope,_tmpType);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Closing in finally frees the cursor on every run, since the observable may execute
            // this call many times.
            _cursor.close();
        }
    }
}
