/*
 * Runs a Room query on the DAO's database and returns column 0 of the first row as an Int, closing
 * the cursor in every case.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.personal

import androidx.room.util.query
import androidx.room.EmptyResultSetException
import androidx.room.RoomSQLiteQuery
import java.util.concurrent.Callable

class QueryIntCallable(private val dao: ContactPersonalDao_Impl, private val query: RoomSQLiteQuery) :
    Callable<Int?> {
    @Throws(Exception::class)
    override fun call(): Int? {
        val cursor = query(dao.__db, query, false)
        try {
            // An empty cursor gives 0 rather than an error.
            val _tmp = if (cursor.moveToFirst()) cursor.getInt(0) else 0
            if (_tmp == null) {
                throw EmptyResultSetException("Query returned empty result set: " + query.sql)
            }
            return _tmp
        } finally {
            cursor.close()
        }
    }

    /**
     * release hands the statement back to Room's pool, so call must not run afterwards.
     */
    protected fun finalize() {
        query.release()
    }
}
