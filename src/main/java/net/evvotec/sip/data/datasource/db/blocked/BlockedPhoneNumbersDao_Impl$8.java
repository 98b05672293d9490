/*
 * Loads every blocked-number row for getBlockedPhoneNumbers into a list when the DAO's Single is
 * subscribed. Unlike the other row readers, it reads columns by fixed position and relies on the
 * query's explicit column order. It releases the pooled query in finalize once the object is
 * collected.
 */
package net.evvotec.sip.data.datasource.db.blocked;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class BlockedPhoneNumbersDao_Impl$8 implements Callable<List<BlockedPhoneNumberDbEntity>> {
    public final BlockedPhoneNumbersDao_Impl dao;
    public final RoomSQLiteQuery query;
    public BlockedPhoneNumbersDao_Impl$8(BlockedPhoneNumbersDao_Impl impl, RoomSQLiteQuery query) {
        dao = impl;
        this.query = query;
    }

    @Override
    public final void finalize() {
        query.release();
    }

    @Override
    public List<BlockedPhoneNumberDbEntity> call() throws Exception {
        // The cursor is closed in finally so it is not leaked when a converter throws on an
        // unknown value.
        final Cursor _cursor = DBUtil.query(dao.database, query, false);
        try {
            final List<BlockedPhoneNumberDbEntity> _result = new ArrayList<BlockedPhoneNumberDbEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final BlockedPhoneNumberDbEntity _item;
                final String _tmpPhoneNumber;
                // Positions 0, 1 and 2 are phone_number, scope and type, in the order the SELECT
                // in getBlockedPhoneNumbers lists them. Reordering that list would silently swap
                // fields or make a converter throw.
                if (_cursor.isNull(0)) {
                    _tmpPhoneNumber = null;
                } else {
                    _tmpPhoneNumber = _cursor.getString(0);
                }
                final BlockedPhoneNumberScopeEntity _tmpScope;
                final String _tmp;
                _tmp = _cursor.getString(1);
                _tmpScope = BlockedPhoneNumbersDao_Impl.scopeFromString(dao, _tmp);
                final BlockedPhoneNumberTypeEntity _tmpType;
                final String _tmp_1;
                _tmp_1 = _cursor.getString(2);
                _tmpType = BlockedPhoneNumbersDao_Impl.typeFromString(dao, _tmp_1);
                _item = new BlockedPhoneNumberDbEntity(_tmpPhoneNumber,_tmpScope,_tmpType);
                // An empty table yields an empty list rather than an error.
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }
}
