/*
 * Sets up and checks the SQLite schema behind the blocked-numbers store for Room's open helper.
 * For a new file it creates the blocked_numbers table and the room_master_table row that holds the
 * identity hash. On later opens it compares the live table with the expected column layout. The
 * enclosing BlockedPhoneNumbersDatabase_Impl builds this delegate in createOpenHelper and shares
 * its callback list and connection field with it through static accessors.
 */
package net.evvotec.sip.data.datasource.db.blocked;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;

class BlockedPhoneNumbersDatabase_Impl$1 extends RoomOpenHelper.Delegate {
    /**
     * Owning database. onOpen writes the opened connection into it, and the create and open loops
     * read its callback list.
     */
    public final BlockedPhoneNumbersDatabase_Impl databaseImpl;

    public BlockedPhoneNumbersDatabase_Impl$1(BlockedPhoneNumbersDatabase_Impl blockedPhoneNumbersDatabase_Impl) {
        // Schema version 1 is handed to Room, so a file that stores any other version goes down
        // Room's migration path instead of createAllTables.
        super(1);
        this.databaseImpl = blockedPhoneNumbersDatabase_Impl;
    }

    @Override // androidx.room.RoomOpenHelper.Delegate
    public final void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
        // phone_number is the primary key, so each number is stored at most once, while scope and
        // type may be null. IF NOT EXISTS leaves an existing table and its rows untouched.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `blocked_numbers` (`phone_number` TEXT NOT NULL, `scope` TEXT, `type` TEXT, PRIMARY KEY(`phone_number`))");
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row id 42 holds the identity hash that Room compares on every open. It must equal the
        // first hash passed to RoomOpenHelper in createOpenHelper, or Room rejects the file.
        supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '876821d3bc724a47eaa60e13c0108789')");
    }

    @Override // androidx.room.RoomOpenHelper.Delegate
    public final void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Only the data table is dropped; room_master_table stays, and the INSERT OR REPLACE in
        // createAllTables overwrites its id 42 row.
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `blocked_numbers`");
        BlockedPhoneNumbersDatabase_Impl impl = this.databaseImpl;
        if (BlockedPhoneNumbersDatabase_Impl.getDropCallbacks(impl) != null) {
            int size = BlockedPhoneNumbersDatabase_Impl.getDropCallbacksForSize(impl).size();
            for (int i = 0; i < size; i++) {
                ((RoomDatabase.Callback) BlockedPhoneNumbersDatabase_Impl.getDropCallbacksForItem(impl).get(i)).getClass();
            }
        }
    }

    @Override // androidx.room.RoomOpenHelper.Delegate
    public final void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
        BlockedPhoneNumbersDatabase_Impl impl = this.databaseImpl;
        // The callback list may be null, hence the check. Otherwise each registered callback gets
        // onCreate with the new connection, in list order.
        if (BlockedPhoneNumbersDatabase_Impl.getCreateCallbacks(impl) != null) {
            int size = BlockedPhoneNumbersDatabase_Impl.getCreateCallbacksForSize(impl).size();
            for (int i = 0; i < size; i++) {
                ((RoomDatabase.Callback) BlockedPhoneNumbersDatabase_Impl.getCreateCallbacksForItem(impl).get(i)).onCreate(supportSQLiteDatabase);
            }
        }
    }

    @Override // androidx.room.RoomOpenHelper.Delegate
    public final void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
        BlockedPhoneNumbersDatabase_Impl impl = this.databaseImpl;
        // The connection is stored and the invalidation tracker is started before any open
        // callback runs. This way a callback that queries through the database finds a live
        // connection and tracked tables.
        BlockedPhoneNumbersDatabase_Impl.setDatabase(impl, supportSQLiteDatabase);
        BlockedPhoneNumbersDatabase_Impl.initInvalidationTracker(impl, supportSQLiteDatabase);
        if (BlockedPhoneNumbersDatabase_Impl.getOpenCallbacks(impl) != null) {
            int size = BlockedPhoneNumbersDatabase_Impl.getOpenCallbacksForSize(impl).size();
            for (int i = 0; i < size; i++) {
                ((RoomDatabase.Callback) BlockedPhoneNumbersDatabase_Impl.getOpenCallbacksForItem(impl).get(i)).onOpen(supportSQLiteDatabase);
            }
        }
    }

    @Override // androidx.room.RoomOpenHelper.Delegate
    public final void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
    }

    @Override // androidx.room.RoomOpenHelper.Delegate
    public final void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Removes any Room FTS sync triggers before migrations alter the tables.
        DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
    }

    @Override // androidx.room.RoomOpenHelper.Delegate
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
        // The Column arguments are name, SQL type, not-null flag, primary key position (1 for the
        // key, 0 for the others), default value and source flag. The two empty sets that follow
        // mean no foreign keys and no indices are expected.
        HashMap hashMap = new HashMap(3);
        hashMap.put("phone_number", new TableInfo.Column("phone_number", "TEXT", true, 1, null, 1));
        hashMap.put("scope", new TableInfo.Column("scope", "TEXT", false, 0, null, 1));
        hashMap.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        TableInfo tableInfo = new TableInfo("blocked_numbers", hashMap, new HashSet(0), new HashSet(0));
        // TableInfo.read queries the live table's columns, keys and indices. If an installed file
        // declared scope NOT NULL, for example, found reports notNull true for scope, equals fails
        // and the false result below is returned.
        TableInfo found = TableInfo.read(supportSQLiteDatabase, "blocked_numbers");
        if (tableInfo.equals(found)) {
            return new RoomOpenHelper.ValidationResult(true, null);
        }
        // The message names the entity class and prints both layouts, so a mismatch can be read
        // straight from the error.
        return new RoomOpenHelper.ValidationResult(false, "blocked_numbers(net.evvotec.sip.data.datasource.db.blocked.BlockedPhoneNumberDbEntity).\n Expected:\n" + tableInfo + "\n Found:\n" + found);
    }
}
