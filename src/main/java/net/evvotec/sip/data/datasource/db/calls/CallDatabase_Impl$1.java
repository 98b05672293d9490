/*
 * Creates and checks the SQLite schema of the call database's caller_name table for Room's open
 * helper. For a new file it creates the table, its index on number_original and the
 * room_master_table identity row. On later opens it checks that the live table and index match the
 * expected layout. CallDatabase_Impl constructs this delegate in createOpenHelper and lends it its
 * callback list and connection field through static accessors.
 */
package net.evvotec.sip.data.datasource.db.calls;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

class CallDatabase_Impl$1 extends RoomOpenHelper.Delegate {
    /**
     * Owning database. onOpen stores the connection in it, and the create and open loops read its
     * callback list.
     */
    public final CallDatabase_Impl databaseImpl;

    public CallDatabase_Impl$1(CallDatabase_Impl callDatabase_Impl) {
        // Schema version 1. A file with any other stored version is handled by Room's migration
        // path instead of createAllTables.
        super(1);
        this.databaseImpl = callDatabase_Impl;
    }

    @Override // androidx.room.RoomOpenHelper.Delegate
    public final void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
        // All three columns are NOT NULL, and number_original is the primary key, so each original
        // number maps to exactly one display name and international form.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `caller_name` (`number_original` TEXT NOT NULL, `display_name` TEXT NOT NULL, `number_international` TEXT NOT NULL, PRIMARY KEY(`number_original`))");
        // The extra index on number_original is part of the expected schema, and onValidateSchema
        // checks that it exists.
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_caller_name_number_original` ON `caller_name` (`number_original`)");
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash stored at id 42 must equal the first hash given to RoomOpenHelper in
        // CallDatabase_Impl.createOpenHelper, or Room rejects the file on open.
        supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '06aab7cc6d8d8075514cbbf476a20c3a')");
    }

    @Override // androidx.room.RoomOpenHelper.Delegate
    public final void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
        // room_master_table is not dropped. The INSERT OR REPLACE in createAllTables overwrites
        // its id 42 row afterwards.
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `caller_name`");
        CallDatabase_Impl impl = this.databaseImpl;
        if (CallDatabase_Impl.getDropCallbacks(impl) != null) {
            int size = CallDatabase_Impl.getDropCallbacksForSize(impl).size();
            for (int i = 0; i < size; i++) {
                ((RoomDatabase.Callback) CallDatabase_Impl.getDropCallbacksForItem(impl).get(i)).getClass();
            }
        }
    }

    @Override // androidx.room.RoomOpenHelper.Delegate
    public final void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
        CallDatabase_Impl impl = this.databaseImpl;
        // The shared callback list may be null. When it is present, each callback receives
        // onCreate with the new connection, in list order.
        if (CallDatabase_Impl.getCreateCallbacks(impl) != null) {
            int size = CallDatabase_Impl.getCreateCallbacksForSize(impl).size();
            for (int i = 0; i < size; i++) {
                ((RoomDatabase.Callback) CallDatabase_Impl.getCreateCallbacksForItem(impl).get(i)).onCreate(supportSQLiteDatabase);
            }
        }
    }

    @Override // androidx.room.RoomOpenHelper.Delegate
    public final void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
        CallDatabase_Impl impl = this.databaseImpl;
        // The connection and invalidation tracker are set up before the open callbacks run, so
        // those callbacks can already query through the database.
        CallDatabase_Impl.setDatabase(impl, supportSQLiteDatabase);
        CallDatabase_Impl.initInvalidationTracker(impl, supportSQLiteDatabase);
        if (CallDatabase_Impl.getOpenCallbacks(impl) != null) {
            int size = CallDatabase_Impl.getOpenCallbacksForSize(impl).size();
            for (int i = 0; i < size; i++) {
                ((RoomDatabase.Callback) CallDatabase_Impl.getOpenCallbacksForItem(impl).get(i)).onOpen(supportSQLiteDatabase);
            }
        }
    }

    @Override // androidx.room.RoomOpenHelper.Delegate
    public final void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
    }

    @Override // androidx.room.RoomOpenHelper.Delegate
    public final void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Removes any Room FTS sync triggers before migrations change the tables.
        DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
    }

    @Override // androidx.room.RoomOpenHelper.Delegate
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
        HashMap hashMap = new HashMap(3);
        // Column arguments are name, type, not-null flag, primary key position (1 only for
        // number_original), default value and source flag.
        hashMap.put("number_original", new TableInfo.Column("number_original", "TEXT", true, 1, null, 1));
        hashMap.put("display_name", new TableInfo.Column("display_name", "TEXT", true, 0, null, 1));
        hashMap.put("number_international", new TableInfo.Column("number_international", "TEXT", true, 0, null, 1));
        HashSet hashSet = new HashSet(0);
        HashSet hashSet2 = new HashSet(1);
        // The expected index is non-unique, has one ascending column and uses this exact name. A
        // file whose index was given another name or was never created does not match.
        hashSet2.add(new TableInfo.Index("index_caller_name_number_original", false, Arrays.asList("number_original"), Arrays.asList("ASC")));
        TableInfo tableInfo = new TableInfo("caller_name", hashMap, hashSet, hashSet2);
        // For example, if the live table has no index_caller_name_number_original, found carries
        // an empty index set, equals fails and the result below is false.
        TableInfo found = TableInfo.read(supportSQLiteDatabase, "caller_name");
        if (tableInfo.equals(found)) {
            return new RoomOpenHelper.ValidationResult(true, null);
        }
        // The message names CNameEntity and prints both layouts to make a mismatch readable.
        return new RoomOpenHelper.ValidationResult(false, "caller_name(net.evvotec.sip.data.datasource.db.calls.cname.CNameEntity).\n Expected:\n" + tableInfo + "\n Found:\n" + found);
    }
}
