/*
 * Provides the concrete Room database that stores caller names. It builds the open helper around
 * the delegate in CallDatabase_Impl$1, tracks caller_name for invalidation, empties that table on
 * request and serves one lazily created CNameDao. The static accessors give the delegate its
 * callback list, connection field and tracker setup while the file is created or opened.
 */
package net.evvotec.sip.data.datasource.db.calls;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.evvotec.sip.data.datasource.db.calls.cname.CNameDao;
import net.evvotec.sip.data.datasource.db.calls.cname.CNameDao_Impl;

public final class CallDatabase_Impl extends CallDatabase {
    /**
     * volatile gives a fully built DAO to a thread that reads it outside the lock in cNameDao.
     */
    public volatile CNameDao_Impl _cNameDao;

    // Accessors to the protected RoomDatabase state, used by the open helper delegate.
    public static List getDropCallbacks(CallDatabase_Impl impl) {
        // All callback accessors return this same mCallbacks list, so the delegate's drop, create
        // and open loops share one list, which may be null.
        return impl.mCallbacks;
    }

    public static List getDropCallbacksForSize(CallDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getOpenCallbacksForItem(CallDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getDropCallbacksForItem(CallDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCreateCallbacks(CallDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCreateCallbacksForSize(CallDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCreateCallbacksForItem(CallDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static void setDatabase(CallDatabase_Impl impl, SupportSQLiteDatabase mDatabase) {
        // Called from the delegate's onOpen with the newly opened connection.
        impl.mDatabase = mDatabase;
    }

    public static void initInvalidationTracker(CallDatabase_Impl impl, SupportSQLiteDatabase database) {
        // Invoked by the delegate right after setDatabase, so the tracker starts on the live
        // connection.
        impl.internalInitInvalidationTracker(database);
    }

    public static List getOpenCallbacks(CallDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getOpenCallbacksForSize(CallDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    @Override // androidx.room.RoomDatabase
    public final InvalidationTracker createInvalidationTracker() {
        // Empty maps mean no shadow tables or views. Only changes to caller_name notify observers.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "caller_name");
    }

    @Override // androidx.room.RoomDatabase
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // The first hash must match the value that the delegate's createAllTables writes into
        // room_master_table. Room also accepts the second, legacy hash.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(databaseConfiguration, new CallDatabase_Impl$1(this), "06aab7cc6d8d8075514cbbf476a20c3a", "c6cd7affea435d354757eefe3352d144");
        Context context = databaseConfiguration.context;
        SupportSQLiteOpenHelper.Configuration.Builder builder = new SupportSQLiteOpenHelper.Configuration.Builder(context);
        builder.name(databaseConfiguration.name);
        // With RoomOpenHelper as the callback, SQLite create, upgrade and open events reach the
        // delegate. The factory from the configuration builds the helper.
        builder.callback(roomOpenHelper);
        SupportSQLiteOpenHelper.Configuration configuration = builder.build();
        return databaseConfiguration.sqliteOpenHelperFactory.create(configuration);
    }

    @Override // androidx.room.RoomDatabase
    public final List getAutoMigrations(Map map) {
        // No automatic migrations, and the map argument is ignored.
        return Arrays.asList(new Migration[0]);
    }

    @Override // androidx.room.RoomDatabase
    public final Map getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // CNameDao needs no type converters.
        hashMap.put(CNameDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override // androidx.room.RoomDatabase
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override // androidx.room.RoomDatabase
    public final void clearAllTables() {
        // Room refuses this on the main thread, because the delete, checkpoint and VACUUM block.
        super.assertNotMainThread();
        SupportSQLiteDatabase database = super.getOpenHelper().getWritableDatabase();
        try {
            // If the DELETE fails, the transaction is never marked successful, and endTransaction
            // rolls it back.
            super.beginTransaction();
            database.execSQL("DELETE FROM `caller_name`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // A full WAL checkpoint moves the changes into the main file before compaction. The
            // cursor is closed at once because only its side effect is wanted.
            database.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction. If the caller holds an outer one, rows are
            // deleted but the file is not compacted.
            if (!database.inTransaction()) {
                database.execSQL("VACUUM");
            }
        }
    }

    @Override // net.evvotec.sip.data.datasource.db.calls.CallDatabase
    public final CNameDao cNameDao() {
        CNameDao cNameDao;
        // The unlocked fast path serves the existing DAO. The recheck inside synchronized ensures
        // only one instance is ever created.
        if (this._cNameDao != null) {
            return this._cNameDao;
        }
        synchronized (this) {
            if (this._cNameDao == null) {
                this._cNameDao = new CNameDao_Impl(this);
            }
            cNameDao = this._cNameDao;
        }
        return cNameDao;
    }
}
