/*
 * Runs one prepared query and turns each row into a ContactADEntity.Response carrying phones,
 * favorites and primary numbers. It makes two passes over the same cursor. The first collects the
 * distinct non-null values of column 0 into three maps, each starting with an empty list. The
 * dao's three load methods then receive those maps. The second pass builds one response per row,
 * taking its lists from the maps by that row's column 0 value. All of this runs inside a single
 * database transaction.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.ad;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class ContactADDao_Impl$8 implements Callable<List<? extends ContactADEntity.Response>> {
    /**
     * Supplies the database for the transaction and the three load methods called between the two
     * cursor passes.
     */
    public final ContactADDao_Impl dao;
    /**
     * Prepared query executed on each call. It is released only in finalize, so repeated calls
     * reuse it.
     */
    public final RoomSQLiteQuery statement;

    public ContactADDao_Impl$8(ContactADDao_Impl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override // java.util.concurrent.Callable
    public List<? extends ContactADEntity.Response> call() {
        ArrayList phones;
        ContactADEntity contactADEntity;
        ArrayList favorites;
        ArrayList primaryPhones;
        RoomDatabase roomDatabase = this.dao.database;
        // The cursor read and the three load calls share one transaction. endTransaction without
        // setTransactionSuccessful rolls back, which is what happens if any step throws.
        roomDatabase.beginTransaction();
        try {
            Cursor cursor = DBUtil.query(roomDatabase, this.statement, true);
            try {
                // Keyed by column 0. A key that appears on several rows gets one list, and every
                // such row's response later shares that list.
                ArrayMap phonesMap = new ArrayMap<>();
                ArrayMap favoritesMap = new ArrayMap<>();
                ArrayMap primaryPhonesMap = new ArrayMap<>();
                while (cursor.moveToNext()) {
                    if (!cursor.isNull(0)) {
                        String key = cursor.getString(0);
                        if (phonesMap.get(key) == null) {
                            phonesMap.put(key, new ArrayList<>());
                        }
                    }
                    if (!cursor.isNull(0)) {
                        String key = cursor.getString(0);
                        if (favoritesMap.get(key) == null) {
                            favoritesMap.put(key, new ArrayList<>());
                        }
                    }
                    if (!cursor.isNull(0)) {
                        String key = cursor.getString(0);
                        if (primaryPhonesMap.get(key) == null) {
                            primaryPhonesMap.put(key, new ArrayList<>());
                        }
                    }
                }
                // Rewinds to before the first row so the second loop starts again at row 0.
                // Without this, moveToNext would return false at once and the result would be
                // empty.
                cursor.moveToPosition(-1);
                // The load methods run once per map, after every key is known, rather than once
                // per row.
                this.dao.loadPhones(phonesMap);
                this.dao.loadFavorites(favoritesMap);
                this.dao.loadPrimaryPhones(primaryPhonesMap);
                // Sized to the row count. One response is added per row, including rows whose
                // entity is null.
                ArrayList responses = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    // The entity is null only when all sixteen columns are null. Columns 8 and 14
                    // become booleans (nonzero is true), and column 6 becomes a boxed Integer.
                    if (cursor.isNull(0) && cursor.isNull(1) && cursor.isNull(2) && cursor.isNull(3) && cursor.isNull(4) && cursor.isNull(5) && cursor.isNull(6) && cursor.isNull(7) && cursor.isNull(8) && cursor.isNull(9) && cursor.isNull(10) && cursor.isNull(11) && cursor.isNull(12) && cursor.isNull(13) && cursor.isNull(14) && cursor.isNull(15)) {
                        contactADEntity = null;
                    } else {
                        contactADEntity = new ContactADEntity(cursor.isNull(0) ? null : cursor.getString(0), cursor.isNull(1) ? null : cursor.getString(1), cursor.isNull(2) ? null : cursor.getString(2), cursor.isNull(3) ? null : cursor.getString(3), cursor.isNull(4) ? null : cursor.getString(4), cursor.isNull(5) ? null : cursor.getString(5), cursor.isNull(6) ? null : Integer.valueOf(cursor.getInt(6)), cursor.isNull(7) ? null : cursor.getString(7), cursor.getInt(8) != 0, cursor.isNull(9) ? null : cursor.getString(9), cursor.isNull(10) ? null : cursor.getString(10), cursor.isNull(11) ? null : cursor.getString(11), cursor.isNull(12) ? null : cursor.getString(12), cursor.isNull(13) ? null : cursor.getString(13), cursor.getInt(14) != 0, cursor.isNull(15) ? null : cursor.getString(15));
                    }
                    // A null key, or a key missing from the map, gets a fresh empty list, so no
                    // response receives a null list. Example: for keys "a", "a", null, both "a"
                    // rows share the map's lists and the third row gets its own empty ones.
                    if (!cursor.isNull(0)) {
                        phones = (ArrayList) phonesMap.get(cursor.getString(0));
                    } else {
                        phones = null;
                    }
                    if (phones == null) {
                        phones = new ArrayList();
                    }
                    if (!cursor.isNull(0)) {
                        favorites = (ArrayList) favoritesMap.get(cursor.getString(0));
                    } else {
                        favorites = null;
                    }
                    if (favorites == null) {
                        favorites = new ArrayList();
                    }
                    if (!cursor.isNull(0)) {
                        primaryPhones = (ArrayList) primaryPhonesMap.get(cursor.getString(0));
                    } else {
                        primaryPhones = null;
                    }
                    if (primaryPhones == null) {
                        primaryPhones = new ArrayList();
                    }
                    ContactADEntity.Response response = new ContactADEntity.Response(contactADEntity);
                    response.setPhones(phones);
                    response.filterFavorites(favorites);
                    response.setPrimaryNumbers(primaryPhones);
                    responses.add(response);
                }
                // Marked successful only after every row is built. The inner finally closes the
                // cursor before the outer finally ends the transaction.
                roomDatabase.setTransactionSuccessful();
                return responses;
            } finally {
                cursor.close();
            }
        } finally {
            roomDatabase.endTransaction();
        }
    }

    @Override
    public void finalize() {
        // Releases the statement when this callable is collected, not after call returns, so call
        // can run more than once.
        this.statement.release();
    }
}
