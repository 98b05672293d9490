/*
 * Callable for getAll. It reads every favorite row into a list of entities and releases the pooled
 * query on finalize.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

class ContactFavoritesDao_Impl$9 implements Callable {

    public final ContactFavoritesDao_Impl dao;
    public final RoomSQLiteQuery query;

    public ContactFavoritesDao_Impl$9(ContactFavoritesDao_Impl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() {
        ContactFavoritesDao_Impl dao = this.dao;
        Cursor cursor = DBUtil.query(dao.__db, this.query, false);
        ArrayList arrayList;
        try {
            // An empty table gives an empty list.
            arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // Fixed indices 0, 1 and 2 fit here because the getAll query names contact_id,
                // contact_type and sync_status explicitly in that order.
                String contactId = cursor.isNull(0) ? null : cursor.getString(0);
                String contactType = cursor.isNull(1) ? null : cursor.getString(1);
                int value = cursor.getInt(2);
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
