/*
 * Callable for getByStatus. It reads every row of the prepared status query into a list of
 * entities, turning the stored integer status back into a SyncStatus, and it releases the pooled
 * query on finalize.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

class ContactFavoritesDao_Impl$12 implements Callable {

    public final ContactFavoritesDao_Impl dao;
    public final RoomSQLiteQuery query;

    public ContactFavoritesDao_Impl$12(ContactFavoritesDao_Impl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() {
        ContactFavoritesDao_Impl dao = this.dao;
        Cursor cursor = DBUtil.query(dao.__db, this.query, false);
        ArrayList arrayList;
        try {
            int contactIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contact_id");
            int contactTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contact_type");
            int syncStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sync_status");
            // The list is sized from the row count up front; no rows give an empty list, not an
            // error.
            arrayList = new ArrayList(cursor.getCount());
            // moveToNext starts before the first row, so each row is visited once, in cursor
            // order.
            while (cursor.moveToNext()) {
                String contactId = cursor.isNull(contactIdIndex) ? null : cursor.getString(contactIdIndex);
                String contactType = cursor.isNull(contactTypeIndex) ? null : cursor.getString(contactTypeIndex);
                int value = cursor.getInt(syncStatusIndex);
                dao.converter.getClass();
                arrayList.add(new ContactFavoritesEntity(contactId, contactType, SyncStatus.Converter.toSyncStatus(value)));
            }
        } finally {
            cursor.close();
        }
        return arrayList;
    }

    @Override
    public final void finalize() {
        this.query.release();
    }
}
