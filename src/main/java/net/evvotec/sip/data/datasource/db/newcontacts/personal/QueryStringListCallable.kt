/*
 * Runs a Room query and collects column 0 of every row, in cursor order, into a list where SQL
 * NULL stays null; no rows gives an empty list.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.personal

import androidx.room.util.query
import androidx.room.RoomSQLiteQuery
import java.util.concurrent.Callable

class QueryStringListCallable(private val dao: ContactPersonalDao_Impl, private val query: RoomSQLiteQuery) :
    Callable<Any> {
    override fun call(): Any {
        val cursor = query(
            dao.__db,
            query,
            false
        )
        try {
            val result = ArrayList<String?>(cursor.count)
            while (cursor.moveToNext()) {
                result.add(if (cursor.isNull(0)) null else cursor.getString(0))
            }
            return result
        } finally {
            cursor.close()
        }
    }

    /**
     * Returns the statement to Room's pool once this object is collected.
     */
    protected fun finalize() {
        query.release()
    }
}
