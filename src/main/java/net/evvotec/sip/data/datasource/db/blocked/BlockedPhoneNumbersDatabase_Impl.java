/*
 * Provides the concrete Room database for blocked phone numbers. It builds the SQLite open helper
 * around the delegate in BlockedPhoneNumbersDatabase_Impl$1, registers blocked_numbers with the
 * invalidation tracker, empties that table on request and hands out one shared DAO. The static
 * accessors give the delegate access to the protected callback list, connection field and tracker
 * setup, which it uses while the file is created or opened. The DAO is built on first request and
 * then reused by every caller.
 */
package net.evvotec.sip.data.datasource.db.blocked;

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

public final class BlockedPhoneNumbersDatabase_Impl extends BlockedPhoneNumbersDatabase {
    /**
     * volatile lets a thread that reads this outside the lock in blockedPhoneNumbersDao see a
     * fully built instance.
     */
    public volatile BlockedPhoneNumbersDao_Impl _blockedPhoneNumbersDao;

    // Accessors to the protected RoomDatabase state, used by the open helper delegate.
    public static List getDropCallbacks(BlockedPhoneNumbersDatabase_Impl impl) {
        // Every callback accessor here returns the same mCallbacks list, so the delegate's drop,
        // create and open loops all walk one shared list, which may be null.
        return impl.mCallbacks;
    }

    public static List getDropCallbacksForSize(BlockedPhoneNumbersDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getOpenCallbacksForItem(BlockedPhoneNumbersDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getDropCallbacksForItem(BlockedPhoneNumbersDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCreateCallbacks(BlockedPhoneNumbersDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCreateCallbacksForSize(BlockedPhoneNumbersDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCreateCallbacksForItem(BlockedPhoneNumbersDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static void setDatabase(BlockedPhoneNumbersDatabase_Impl impl, SupportSQLiteDatabase mDatabase) {
        // Called from the delegate's onOpen with the connection that was just opened.
        impl.mDatabase = mDatabase;
    }

    public static void initInvalidationTracker(BlockedPhoneNumbersDatabase_Impl impl, SupportSQLiteDatabase database) {
        // Starts the tracker on the fresh connection. The delegate calls this only after
        // setDatabase.
        impl.internalInitInvalidationTracker(database);
    }

    public static List getOpenCallbacks(BlockedPhoneNumbersDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getOpenCallbacksForSize(BlockedPhoneNumbersDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    @Override // androidx.room.RoomDatabase
    public final InvalidationTracker createInvalidationTracker() {
        // The two empty maps mean no shadow tables and no views. blocked_numbers is the only
        // watched table, so observers hear only about writes to it.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "blocked_numbers");
    }

    @Override // androidx.room.RoomDatabase
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // The first hash must equal the one that the delegate's createAllTables writes into
        // room_master_table. Room also accepts a stored value equal to the second, legacy hash.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(databaseConfiguration, new BlockedPhoneNumbersDatabase_Impl$1(this), "876821d3bc724a47eaa60e13c0108789", "ad3946141168959f39a94cc8e6ce0c8a");
        Context context = databaseConfiguration.context;
        SupportSQLiteOpenHelper.Configuration.Builder builder = new SupportSQLiteOpenHelper.Configuration.Builder(context);
        builder.name(databaseConfiguration.name);
        // Installing RoomOpenHelper as the callback routes SQLite create, upgrade and open events
        // to the delegate. The factory from the configuration then builds the actual helper.
        builder.callback(roomOpenHelper);
        SupportSQLiteOpenHelper.Configuration configuration = builder.build();
        return databaseConfiguration.sqliteOpenHelperFactory.create(configuration);
    }

    @Override // androidx.room.RoomDatabase
    public final List getAutoMigrations(Map map) {
        // No automatic migrations exist, so the map argument is not read.
        return Arrays.asList(new Migration[0]);
    }

    @Override // androidx.room.RoomDatabase
    public final Map getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // The DAO needs no type converters, hence the empty list.
        hashMap.put(BlockedPhoneNumbersDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override // androidx.room.RoomDatabase
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override // androidx.room.RoomDatabase
    public final void clearAllTables() {
        // Room rejects a call from the main thread here, because the delete, checkpoint and VACUUM
        // all block.
        super.assertNotMainThread();
        SupportSQLiteDatabase database = super.getOpenHelper().getWritableDatabase();
        try {
            // If the DELETE throws, setTransactionSuccessful is skipped and endTransaction in
            // finally rolls the delete back.
            super.beginTransaction();
            database.execSQL("DELETE FROM `blocked_numbers`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // A full WAL checkpoint writes the changed pages into the main file before VACUUM
            // compacts it. The cursor is closed at once because only the side effect matters.
            database.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction. When the caller already held an outer
            // transaction, the table is emptied but the file is not compacted.
            if (!database.inTransaction()) {
                database.execSQL("VACUUM");
            }
        }
    }

    @Override // net.evvotec.sip.data.datasource.db.blocked.BlockedPhoneNumbersDatabase
    public final BlockedPhoneNumbersDao blockedPhoneNumbersDao() {
        BlockedPhoneNumbersDao blockedPhoneNumbersDao;
        // This fast path avoids the lock once the DAO exists. The synchronized block checks again
        // so that two first callers cannot create two instances.
        if (this._blockedPhoneNumbersDao != null) {
            return this._blockedPhoneNumbersDao;
        }
        synchronized (this) {
            if (this._blockedPhoneNumbersDao == null) {
                this._blockedPhoneNumbersDao = new BlockedPhoneNumbersDao_Impl(this);
            }
            blockedPhoneNumbersDao = this._blockedPhoneNumbersDao;
        }
        return blockedPhoneNumbersDao;
    }
}
