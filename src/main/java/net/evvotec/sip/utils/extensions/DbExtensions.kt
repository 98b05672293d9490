package net.evvotec.sip.utils.extensions

import android.database.Cursor
import net.evvotec.sipdata.utils.TextUtil

object DbExtensions {
    /**
     * Joins one placeholder per count with commas, e.g. 3 gives three placeholders.
     */
    val genPlaceholders: (Int) -> String = { count ->
        Array(count) { TextUtil.PLACEHOLDER }.joinToString(TextUtil.COMMA)
    }

    fun Cursor.isCursorEmpty(columnName: String?): Boolean {
        // columnName is ignored; a closed cursor or one with no rows counts as empty.
        return isClosed || count <= 0
    }

    fun Cursor.getIntOrDefault(columnName: String, default: Int) = if (isCursorEmpty(columnName)) {
        default
    } else {
        getIntAt(getColumnIndex(columnName), default)
    }

    /**
     * An out-of-range index or any read error falls back to default.
     */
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
}
