/*
 * Each read by column name goes through the private indexOf, which turns a missing column or a
 * null cell into a null index, so each getter gives null or its default without throwing. Reads
 * use the cursor's current row, so the caller positions the cursor first. Values for selection
 * arguments pass through toStringArg: a Boolean becomes "1" or "0", and any other value its
 * toString(), with null giving "null". Most other members are aliases that forward to these.
 */
package net.evvotec.sipdata.utils.db

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

/**
 * Cursor reads by column name that tolerate a missing column or a null value, and selection
 * arguments built from values.
 */
object DbUtils {

    /**
     * takeIf gives null for the -1 that getColumnIndex returns for an unknown column, and for a
     * null cell, so a null cell gets the caller's fallback instead of reaching the typed getter.
     */
    private fun Cursor.indexOf(column: String): Int? = getColumnIndex(column).takeIf { it >= 0 && !isNull(it) }

    @JvmStatic
    fun getString(cursor: Cursor, column: String): String? = cursor.indexOf(column)?.let(cursor::getString)

    @JvmStatic
    fun getStringOrNull(cursor: Cursor, column: String): String? = getString(cursor, column)

    /**
     * A missing or null value reads as 0, the same as a stored 0; getIntOrNull tells these cases
     * apart.
     */
    @JvmStatic
    fun getInt(cursor: Cursor, column: String): Int = getInt(0, cursor, column)

    @JvmStatic
    fun getInt(defaultValue: Int, cursor: Cursor, column: String): Int =
        cursor.indexOf(column)?.let(cursor::getInt) ?: defaultValue

    @JvmStatic
    fun getIntOrDefault(defaultValue: Int, cursor: Cursor, column: String): Int = getInt(defaultValue, cursor, column)

    @JvmStatic
    fun getIntOrNull(cursor: Cursor, column: String): Int? = cursor.indexOf(column)?.let(cursor::getInt)

    /**
     * Unlike the reads by name, this does not look up the column, so the index must already be
     * valid; only a null cell is handled.
     */
    @JvmStatic
    fun getIntOrNull(cursor: Cursor, index: Int): Int? = if (cursor.isNull(index)) null else cursor.getInt(index)

    @JvmStatic
    fun getInteger(cursor: Cursor, column: String): Int? = getIntOrNull(cursor, column)

    @JvmStatic
    fun getLong(cursor: Cursor, column: String, defaultValue: Long): Long =
        cursor.indexOf(column)?.let(cursor::getLong) ?: defaultValue

    @JvmStatic
    fun getLongOrDefault(cursor: Cursor, column: String, defaultValue: Long): Long =
        getLong(cursor, column, defaultValue)

    /** Stored as an integer: anything but 0 is true. */
    @JvmStatic
    fun getBoolean(cursor: Cursor, column: String, defaultValue: Boolean): Boolean =
        cursor.indexOf(column)?.let { cursor.getInt(it) != 0 } ?: defaultValue

    @JvmStatic
    fun getNullableString(cursor: Cursor, column: String): String? = getString(cursor, column)

    /** The int at a column index; a null value reads as 0. */
    @JvmStatic
    fun getIntAt(cursor: Cursor, index: Int): Int = getIntOrNull(cursor, index) ?: 0

    /** An argument as SQL compares it: booleans are stored as 1 and 0. */
    @JvmStatic
    fun toStringArg(value: Any?): String = if (value is Boolean) format(value) else value.toString()

    @JvmStatic
    fun format(value: Boolean): String = if (value) "1" else "0"

    @JvmStatic
    fun toSqlBoolean(value: Boolean): Int = if (value) 1 else 0

    /**
     * Example: toSelectionArgs(5, true, "a") gives ["5", "1", "a"].
     */
    @JvmStatic
    fun toSelectionArgs(vararg values: Any?): Array<String> = values.map(::toStringArg).toTypedArray()

    @JvmStatic
    fun toSelectionArgs(values: Collection<*>): Array<String> = values.map(::toStringArg).toTypedArray()

    @JvmStatic
    fun toSelectionArgsFromList(values: List<*>): Array<String> = toSelectionArgs(values)

    @JvmStatic
    fun toArgArray(values: Collection<*>): Array<String> = toSelectionArgs(values)

    @JvmStatic
    fun idSelectionArgs(id: Long): Array<String> = arrayOf(id.toString())

    @JvmStatic
    fun idToArray(id: Long): Array<String> = idSelectionArgs(id)

    @JvmStatic
    fun closeQuietly(cursor: Cursor?) {
        // An exception from close is dropped, and a null cursor does nothing.
        runCatching { cursor?.close() }
    }

    @JvmStatic
    fun closeCursor(cursor: Cursor?) = closeQuietly(cursor)

    @JvmStatic
    fun toArgs(vararg values: Any?): Array<String> = toSelectionArgs(*values)

    @JvmStatic
    fun selectionArgs(vararg values: Any?): Array<String> = toSelectionArgs(*values)

    @JvmStatic
    fun toArg(value: Any?): Array<String> = toSelectionArgs(value)

    /**
     * A null value gives the one argument "null", not an empty array.
     */
    @JvmStatic
    fun toArray(value: String?): Array<String> = toSelectionArgs(value)

    @JvmStatic
    fun dropTable(db: SQLiteDatabase, table: String) {
        // The table name goes into the SQL text as it is, because a table name cannot be bound as
        // an argument; IF EXISTS makes dropping a table that is not there do nothing.
        db.execSQL("DROP TABLE IF EXISTS $table")
    }
}
