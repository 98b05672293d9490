/*
 * Runs the single-row lookup behind getBlockedPhoneNumber each time its Single is subscribed, and
 * maps the first matching row to an entity. The DAO has already acquired the query and bound its
 * argument; this callable only executes it against the DAO's database. It finds columns by name
 * and returns the pooled query in finalize once the object is collected.
 */
package net.evvotec.sip.data.datasource.db.blocked;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

class BlockedPhoneNumbersDao_Impl$10 implements Callable<BlockedPhoneNumberDbEntity> {
    public final BlockedPhoneNumbersDao_Impl dao;
    public final RoomSQLiteQuery query;
    public BlockedPhoneNumbersDao_Impl$10(BlockedPhoneNumbersDao_Impl impl, RoomSQLiteQuery query) {
        dao = impl;
        this.query = query;
    }

    @Override
    public final void finalize() {
        query.release();
    }

    @Override
    public BlockedPhoneNumberDbEntity call() throws Exception {
        // The false argument asks for no cancellation signal, and the finally block closes the
        // cursor whether mapping succeeds or throws.
        final Cursor _cursor = DBUtil.query(dao.database, query, false);
        try {
            // Columns are looked up by name because the query selects *, and a missing column
            // throws instead of reading the wrong field.
            final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
            final int _cursorIndexOfScope = CursorUtil.getColumnIndexOrThrow(_cursor, "scope");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final BlockedPhoneNumberDbEntity _result;
            // Only the first row is read; any further matches are ignored.
            if(_cursor.moveToFirst()) {
                final String _tmpPhoneNumber;
                if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
                    _tmpPhoneNumber = null;
                } else {
                    _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
                }
                final BlockedPhoneNumberScopeEntity _tmpScope;
                final String _tmp;
                // Scope and type are read without a null check: a NULL column gives null, which
                // the converter maps to a null enum, while unknown text throws.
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
            // When no row matches, the Single fails with EmptyResultSetException carrying the SQL
            // text, instead of emitting null.
            if(_result == null) {
                throw new EmptyResultSetException("Query returned empty result set: " + query.getSql());
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }
}
