/*
 * Reads Cursor columns by name, falling back to a default or null when the cursor is closed or
 * empty, the column is missing or out of range, or the read throws; the object repeats these as
 * static wrappers.
 */
package net.evvotec.sip.utils.extensions

import android.database.Cursor
import net.evvotec.sipdata.utils.TextUtil

object DbExtensions {
    /**
     * For example, 3 gives three TextUtil.PLACEHOLDER values joined by TextUtil.COMMA; 0 gives an
     * empty string.
     */
    @JvmStatic
    val placeholderBuilder: (Int) -> String = { count ->
        Array(count) { TextUtil.PLACEHOLDER }.joinToString(TextUtil.COMMA)
    }

    @JvmStatic
    val placeholderGenerator: (Int) -> String = placeholderBuilder

    @JvmStatic
    fun getStringOrNull(cursor: Cursor, columnName: String): String? = cursor.getStringOrNull(columnName)

    @JvmStatic
    fun getLongOrDefault(cursor: Cursor, columnName: String, default: Long): Long = cursor.getLongOrDefault(columnName, default)

    /**
     * Takes the default as its first argument, unlike the other wrappers.
     */
    @JvmStatic
    fun getIntOrDefault(default: Int, cursor: Cursor, columnName: String): Int = cursor.getIntOrDefault(columnName, default)
}

/**
 * Ignores columnName and is true when the cursor is closed or has no rows; it does not check the
 * current row position.
 */
fun Cursor.isCursorEmpty(columnName: String?): Boolean {
    return isClosed || count <= 0
}

fun Cursor.getIntOrDefault(columnName: String, default: Int) = if (isCursorEmpty(columnName)) {
    default
} else {
    getIntAt(getColumnIndex(columnName), default)
}

fun Cursor.getIntAt(index: Int?, default: Int) = try {
    if (index == null || index < 0 || index >= columnCount) {
        default
    } else {
        getInt(index)
    }
} catch (e: Exception) {
    default
}

fun Cursor.getLongOrDefault(columnName: String, default: Long) = if (isCursorEmpty(columnName)) {
    default
} else {
    getColumnIndex(columnName).let { index ->
        if (index < 0) default else try {
            if (index >= columnCount) default else getLong(index)
        } catch (e: Exception) {
            default
        }
    }
}

fun Cursor.getStringAt(index: Int?): String? = try {
    if (index == null || index < 0 || index >= columnCount) {
        null
    } else if (isNull(index)) {
        null
    } else {
        getString(index)
    }
} catch (e: Exception) {
    null
}

fun Cursor.getStringOrNull(columnName: String) = if (isCursorEmpty(columnName)) {
    null
} else {
    getStringAt(getColumnIndex(columnName))
}
