/*
 * Callable for getById. It runs the prepared lookup and maps the first row to a
 * ContactFavoritesEntity. When no row matches it throws EmptyResultSetException, which RxRoom
 * delivers as the error of the Single. It releases the pooled query on finalize.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

class ContactFavoritesDao_Impl$11 implements Callable {

    public final ContactFavoritesDao_Impl dao;
    public final RoomSQLiteQuery query;

    public ContactFavoritesDao_Impl$11(ContactFavoritesDao_Impl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() {
        RoomSQLiteQuery query = this.query;
        Cursor cursor = DBUtil.query(this.dao.__db, query, false);
        ContactFavoritesEntity contactFavoritesEntity;
        try {
            // Columns are found by name because the query uses SELECT *, so the column order is
            // not fixed in the SQL. Any missing column throws before a row is read.
            int contactIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contact_id");
            int contactTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contact_type");
            int syncStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sync_status");
            contactFavoritesEntity = null;
            // Only the first row is read; any further rows that share the id are ignored.
            if (cursor.moveToFirst()) {
                String contactId = cursor.isNull(contactIdIndex) ? null : cursor.getString(contactIdIndex);
                String contactType = cursor.isNull(contactTypeIndex) ? null : cursor.getString(contactTypeIndex);
                int value = cursor.getInt(syncStatusIndex);
                this.dao.converter.getClass();
                contactFavoritesEntity = new ContactFavoritesEntity(contactId, contactType, SyncStatus.Converter.toSyncStatus(value));
            }
            // This is reached with null only when the cursor had no rows, for example an id that
            // is not stored.
            if (contactFavoritesEntity == null) {
                throw new EmptyResultSetException("Query returned empty result set: " + query.getSql());
            }
        } finally {
            cursor.close();
        }
        return contactFavoritesEntity;
    }

    @Override
    public final void finalize() {
        this.query.release();
    }
}
