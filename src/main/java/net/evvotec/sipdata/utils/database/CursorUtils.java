package net.evvotec.sipdata.utils.database;

import android.database.Cursor;

import net.evvotec.sipdata.utils.db.DbUtils;

public final class CursorUtils {

    private CursorUtils() {
    }

    /** The text in the named column of the current row; null when absent or null. */
    public static String getString(Cursor cursor, String column) {
        return DbUtils.getString(cursor, column);
    }
}
