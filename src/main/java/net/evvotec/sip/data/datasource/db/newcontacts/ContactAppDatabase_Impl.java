/*
 * Builds the contacts database's open helper around ContactAppDatabase_Impl$1 and lists the tables
 * that clearing, dropping, validation and change tracking all cover. The delegate calls back
 * through the static accessors to set the open database, start invalidation tracking and read
 * callbacks. clearAllTables empties every listed table in one transaction, then checkpoints the
 * write-ahead log and vacuums. Each DAO is built on first request with double-checked locking on
 * this object, so later calls return the same instance.
 */
package net.evvotec.sip.data.datasource.db.newcontacts;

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

import net.evvotec.sip.data.datasource.db.newcontacts.ad.ContactADDao;
import net.evvotec.sip.data.datasource.db.newcontacts.ad.ContactADDao_Impl;
import net.evvotec.sip.data.datasource.db.newcontacts.confbridge.ContactConfBridgeDao;
import net.evvotec.sip.data.datasource.db.newcontacts.confbridge.ContactConfBridgeDao_Impl;
import net.evvotec.sip.data.datasource.db.newcontacts.currentuser.ContactCurrentUserDao;
import net.evvotec.sip.data.datasource.db.newcontacts.currentuser.ContactCurrentUserDao_Impl;
import net.evvotec.sip.data.datasource.db.newcontacts.personal.ContactPersonalDao;
import net.evvotec.sip.data.datasource.db.newcontacts.personal.ContactPersonalDao_Impl;
import net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites.ContactFavoritesDao;
import net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites.ContactFavoritesDao_Impl;
import net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites.ContactPPNsDao;
import net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites.ContactPPNsDao_Impl;

/**
 * Room database of the contact tables (schema version 4); the tables are created in the open helper
 * delegate. Each DAO is built once, on first use.
 */
public final class ContactAppDatabase_Impl extends ContactAppDatabase {
    /**
     * Passed to RoomOpenHelper as both the identity and legacy hash and stored by the delegate in
     * room_master_table; it must change whenever the schema changes.
     */
    static final String IDENTITY_HASH = "5b0c3e6f1d2a48e79c4f0a6d8e1b2c37";

    /**
     * The thirteen names set the order of DROP and DELETE statements and the tables the
     * invalidation tracker watches; they must match the tables the delegate creates.
     */
    static final String[] TABLES = {"contacts_ad", "contacts_ad_phones", "contacts_ad_phones_primary",
            "contacts_ad_ids", "contacts_favorites", "contacts_personal", "contacts_personal_phones",
            "contacts_personal_emails", "contacts_personal_phones_primary", "contacts_personal_sync",
            "contact_current_user", "contacts_conference_bridge", "contacts_conference_bridge_sync"};

    /**
     * volatile lets the unlocked first check in each accessor see a DAO that another thread has
     * fully built.
     */
    private volatile ContactADDao _contactADDao;
    private volatile ContactPPNsDao _contactPPNsDao;
    private volatile ContactFavoritesDao _contactFavoritesDao;
    private volatile ContactPersonalDao _contactPersonalDao;
    private volatile ContactCurrentUserDao _contactCurrentUserDao;
    private volatile ContactConfBridgeDao _contactConfBridgeDao;

    /**
     * The delegate is a separate class and cannot reach these protected RoomDatabase members
     * itself, so it goes through these static accessors.
     */
    static List getCallbacks(ContactAppDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    static void setDatabase(ContactAppDatabase_Impl impl, SupportSQLiteDatabase database) {
        impl.mDatabase = database;
    }

    static void initInvalidationTracker(ContactAppDatabase_Impl impl, SupportSQLiteDatabase database) {
        // Called from the delegate's onOpen, after the database handle is set.
        impl.internalInitInvalidationTracker(database);
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // The empty maps declare no shadow tables and no views; the watched tables come from
        // TABLES.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), TABLES);
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // RoomOpenHelper drives create, migration and open through the delegate and checks
        // IDENTITY_HASH when the database opens.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new ContactAppDatabase_Impl$1(this), IDENTITY_HASH, IDENTITY_HASH);
        Context context = configuration.context;
        SupportSQLiteOpenHelper.Configuration.Builder builder = new SupportSQLiteOpenHelper.Configuration.Builder(context);
        // configuration.name names the database file; a null name gives an in-memory database.
        builder.name(configuration.name);
        builder.callback(openHelper);
        return configuration.sqliteOpenHelperFactory.create(builder.build());
    }

    @Override
    public List getAutoMigrations(Map map) {
        // The passed map is ignored and no automatic migrations are declared.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public Map getRequiredTypeConverters() {
        // Each DAO maps to an empty list, so no type converters have to be supplied for any of
        // them.
        HashMap map = new HashMap();
        map.put(ContactADDao.class, Collections.emptyList());
        map.put(ContactPPNsDao.class, Collections.emptyList());
        map.put(ContactFavoritesDao.class, Collections.emptyList());
        map.put(ContactPersonalDao.class, Collections.emptyList());
        map.put(ContactCurrentUserDao.class, Collections.emptyList());
        map.put(ContactConfBridgeDao.class, Collections.emptyList());
        return map;
    }

    @Override
    public Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, since emptying every table blocks.
        super.assertNotMainThread();
        SupportSQLiteDatabase database = super.getOpenHelper().getWritableDatabase();
        try {
            // One transaction, so a failing DELETE leaves every table as it was.
            super.beginTransaction();
            for (String table : TABLES) {
                // Deletes rows but keeps tables and indexes, unlike dropAllTables.
                database.execSQL("DELETE FROM `" + table + "`");
            }
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs in finally after the transaction ends, so the checkpoint happens even when a
            // DELETE threw.
            database.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM fails inside a transaction, so it is skipped when this call sits inside an
            // outer one that is still open.
            if (!database.inTransaction()) {
                database.execSQL("VACUUM");
            }
        }
    }

    @Override
    public ContactADDao contactADDao() {
        // Once the DAO exists, this returns it without taking the lock.
        if (_contactADDao != null) {
            return _contactADDao;
        }
        // The second check under the lock stops two threads that both saw null from building two
        // instances.
        synchronized (this) {
            if (_contactADDao == null) {
                _contactADDao = new ContactADDao_Impl(this);
            }
            return _contactADDao;
        }
    }

    @Override
    public ContactPPNsDao contactPPNsDao() {
        // Same double-checked creation as contactADDao, on the same lock.
        if (_contactPPNsDao != null) {
            return _contactPPNsDao;
        }
        synchronized (this) {
            if (_contactPPNsDao == null) {
                _contactPPNsDao = new ContactPPNsDao_Impl(this);
            }
            return _contactPPNsDao;
        }
    }

    @Override
    public ContactFavoritesDao contactFavoritesDao() {
        // Same pattern; every DAO built here receives this database object.
        if (_contactFavoritesDao != null) {
            return _contactFavoritesDao;
        }
        synchronized (this) {
            if (_contactFavoritesDao == null) {
                _contactFavoritesDao = new ContactFavoritesDao_Impl(this);
            }
            return _contactFavoritesDao;
        }
    }

    @Override
    public ContactPersonalDao contactPersonalDao() {
        // Same pattern, so repeated calls return one instance.
        if (_contactPersonalDao != null) {
            return _contactPersonalDao;
        }
        synchronized (this) {
            if (_contactPersonalDao == null) {
                _contactPersonalDao = new ContactPersonalDao_Impl(this);
            }
            return _contactPersonalDao;
        }
    }

    @Override
    public ContactCurrentUserDao contactCurrentUserDao() {
        // Same double-checked creation, guarded by this object's monitor.
        if (_contactCurrentUserDao != null) {
            return _contactCurrentUserDao;
        }
        synchronized (this) {
            if (_contactCurrentUserDao == null) {
                _contactCurrentUserDao = new ContactCurrentUserDao_Impl(this);
            }
            return _contactCurrentUserDao;
        }
    }

    @Override
    public ContactConfBridgeDao contactConfBridgeDao() {
        // Same pattern as the accessors above.
        if (_contactConfBridgeDao != null) {
            return _contactConfBridgeDao;
        }
        synchronized (this) {
            if (_contactConfBridgeDao == null) {
                _contactConfBridgeDao = new ContactConfBridgeDao_Impl(this);
            }
            return _contactConfBridgeDao;
        }
    }
}
