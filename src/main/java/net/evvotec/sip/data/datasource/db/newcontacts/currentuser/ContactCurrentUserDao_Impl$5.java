/*
 * Reads the current-user table into a list of entities, one per row, for the Single built by
 * getCurrentUser. The query object lives as long as this callable and is released only when the
 * callable is finalized.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.currentuser;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

class ContactCurrentUserDao_Impl$5 implements Callable {
    public final ContactCurrentUserDao_Impl dao;
    public final RoomSQLiteQuery query;

    public ContactCurrentUserDao_Impl$5(ContactCurrentUserDao_Impl dao, RoomSQLiteQuery query) {
        super();
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() throws Exception {
        Cursor cursor = DBUtil.query(this.dao.database, this.query, false);
        try {
            // The row count only presizes the list; an empty table yields an empty list, not null.
            ArrayList list = new ArrayList(cursor.getCount());
            while(cursor.moveToNext()) {
                // Column 0 is the id, and a NULL value becomes an entity with a null id.
                String id = cursor.isNull(0) ? null : cursor.getString(0);
                list.add(new ContactCurrentUserEntity(id));
            }

            return list;
        }
        finally {
            cursor.close();
        }
    }

    @Override
    public final void finalize() {
        // Releasing here rather than at the end of call keeps the query usable for every run of
        // the callable.
        this.query.release();
    }
}
