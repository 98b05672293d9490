/*
 * Runs a count query on the DAO's database and returns the Int in column 0 of the first row. The
 * cursor is closed in a finally block, and the prepared query is released only when this object is
 * finalized, not after call.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.personal

import androidx.room.util.query
import androidx.room.EmptyResultSetException
import androidx.room.RoomSQLiteQuery
import java.util.concurrent.Callable

class ContactCountCallable(
    private val dao: ContactPersonalDao_Impl, private val query: RoomSQLiteQuery
) : Callable<Int> {
    override fun call(): Int {
        val _cursor = query(dao.db, query, false)
        return try {
            val _result: Int?
            if (_cursor.moveToFirst()) {
                val _tmp: Int
                _tmp = _cursor.getInt(0)
                _result = _tmp
            } else {
                // An empty cursor yields 0 rather than an exception.
                _result = 0
            }
            if (_result == null) {
                throw EmptyResultSetException("Query returned empty result set: " + query.sql)
            }
            _result
        } finally {
            _cursor.close()
        }
    }

    protected fun finalize() {
        query.release()
    }
}
