/*
 * Creates, drops and checks the contacts schema and relays create and open events to the database
 * object. createAllTables runs each CREATE statement in array order, then stores the identity hash
 * in room_master_table, which RoomOpenHelper checks against IDENTITY_HASH when the database opens.
 * onOpen first hands the open database to ContactAppDatabase_Impl and starts its invalidation
 * tracker, then notifies the registered callbacks. Validation confirms that every name in
 * ContactAppDatabase_Impl.TABLES exists as a table.
 */
package net.evvotec.sip.data.datasource.db.newcontacts;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.List;

/**
 * Open helper delegate of the contacts database: the tables and indexes of schema version 4, in the
 * columns the DAO implementations read and write.
 */
class ContactAppDatabase_Impl$1 extends RoomOpenHelper.Delegate {
    /**
     * IF NOT EXISTS lets these statements run on a database that already has some of the tables.
     * Every table created here must also be listed in ContactAppDatabase_Impl.TABLES, or it is not
     * dropped, cleared, tracked or validated. Composite keys such as (contact_identity,
     * normalized_number) let one contact hold several numbers but each normalized number only
     * once; indexes cover jid, extension and the normalized number columns.
     */
    private static final String[] CREATE = {
        "CREATE TABLE IF NOT EXISTS `contacts_ad` (`identity` TEXT NOT NULL, `name` TEXT NOT NULL, `phonetic_last_name` TEXT, `phonetic_first_name` TEXT, `extension` TEXT NOT NULL, `jid` TEXT NOT NULL, `pbx_id` INTEGER, `federation_account_guid` TEXT NOT NULL, `is_messaging_enabled` INTEGER NOT NULL, `avatar_id` TEXT NOT NULL, `department` TEXT NOT NULL, `email` TEXT NOT NULL, `job_title` TEXT NOT NULL, `office_location` TEXT NOT NULL, `is_pbx_enabled` INTEGER NOT NULL, `type` TEXT NOT NULL, PRIMARY KEY(`identity`))",
        "CREATE INDEX IF NOT EXISTS `index_contacts_ad_jid` ON `contacts_ad` (`jid`)",
        "CREATE INDEX IF NOT EXISTS `index_contacts_ad_extension` ON `contacts_ad` (`extension`)",
        "CREATE TABLE IF NOT EXISTS `contacts_ad_phones` (`contact_identity` TEXT NOT NULL, `number` TEXT NOT NULL, `normalized_number` TEXT NOT NULL, `type` TEXT NOT NULL, `international_number` TEXT NOT NULL, `normalized_number_without_country_code` TEXT NOT NULL, PRIMARY KEY(`contact_identity`, `normalized_number`))",
        "CREATE INDEX IF NOT EXISTS `index_contacts_ad_phones_normalized_number` ON `contacts_ad_phones` (`normalized_number`)",
        "CREATE INDEX IF NOT EXISTS `index_contacts_ad_phones_normalized_number_without_country_code` ON `contacts_ad_phones` (`normalized_number_without_country_code`)",
        "CREATE TABLE IF NOT EXISTS `contacts_ad_phones_primary` (`contact_identity` TEXT NOT NULL, `number` TEXT NOT NULL, `type` TEXT NOT NULL, `sync_status` INTEGER NOT NULL, PRIMARY KEY(`contact_identity`))",
        "CREATE TABLE IF NOT EXISTS `contacts_ad_ids` (`identity` TEXT NOT NULL, PRIMARY KEY(`identity`))",
        "CREATE TABLE IF NOT EXISTS `contacts_favorites` (`contact_id` TEXT NOT NULL, `contact_type` TEXT NOT NULL, `sync_status` INTEGER NOT NULL, PRIMARY KEY(`contact_id`, `contact_type`))",
        "CREATE TABLE IF NOT EXISTS `contacts_personal` (`id` TEXT NOT NULL, `external_id` TEXT NOT NULL, `name` TEXT NOT NULL, `phonetic_last_name` TEXT, `phonetic_first_name` TEXT, `provider` TEXT NOT NULL, `is_exclusive` INTEGER NOT NULL, `type` TEXT NOT NULL, `details_company` TEXT NOT NULL, `details_job` TEXT NOT NULL, `details_address` TEXT NOT NULL, `details_notes` TEXT NOT NULL, `details_url` TEXT NOT NULL, PRIMARY KEY(`id`))",
        "CREATE TABLE IF NOT EXISTS `contacts_personal_phones` (`contact_id` TEXT NOT NULL, `type` TEXT NOT NULL, `number` TEXT NOT NULL, `normalized_number` TEXT NOT NULL, `normalized_number_without_country_code` TEXT NOT NULL, `is_primary` INTEGER NOT NULL, PRIMARY KEY(`contact_id`, `type`, `number`))",
        "CREATE INDEX IF NOT EXISTS `index_contacts_personal_phones_normalized_number` ON `contacts_personal_phones` (`normalized_number`)",
        "CREATE INDEX IF NOT EXISTS `index_contacts_personal_phones_normalized_number_without_country_code` ON `contacts_personal_phones` (`normalized_number_without_country_code`)",
        "CREATE TABLE IF NOT EXISTS `contacts_personal_emails` (`contact_id` TEXT NOT NULL, `address` TEXT NOT NULL, `type` TEXT NOT NULL, PRIMARY KEY(`contact_id`, `address`))",
        "CREATE TABLE IF NOT EXISTS `contacts_personal_phones_primary` (`contact_id` TEXT NOT NULL, `number` TEXT NOT NULL, `type` TEXT NOT NULL, `sync_status` INTEGER NOT NULL, PRIMARY KEY(`contact_id`))",
        "CREATE TABLE IF NOT EXISTS `contacts_personal_sync` (`contact_id` TEXT NOT NULL, `sync_status` INTEGER NOT NULL, PRIMARY KEY(`contact_id`))",
        "CREATE TABLE IF NOT EXISTS `contact_current_user` (`id` TEXT NOT NULL, PRIMARY KEY(`id`))",
        "CREATE TABLE IF NOT EXISTS `contacts_conference_bridge` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `phonetic_last_name` TEXT, `phonetic_first_name` TEXT, `number` TEXT NOT NULL, `normalized_number` TEXT NOT NULL, `normalized_number_without_country_code` TEXT NOT NULL, `conference_code` TEXT NOT NULL, `host_id` TEXT NOT NULL, PRIMARY KEY(`id`))",
        "CREATE INDEX IF NOT EXISTS `index_contacts_conference_bridge_normalized_number` ON `contacts_conference_bridge` (`normalized_number`)",
        "CREATE INDEX IF NOT EXISTS `index_contacts_conference_bridge_normalized_number_without_country_code` ON `contacts_conference_bridge` (`normalized_number_without_country_code`)",
        "CREATE TABLE IF NOT EXISTS `contacts_conference_bridge_sync` (`contact_id` TEXT NOT NULL, `sync_status` INTEGER NOT NULL, PRIMARY KEY(`contact_id`))",
    };

    /**
     * The database object whose callbacks, database handle and invalidation tracker this delegate
     * reaches through static accessors.
     */
    private final ContactAppDatabase_Impl databaseImpl;

    ContactAppDatabase_Impl$1(ContactAppDatabase_Impl databaseImpl) {
        // Schema version handed to RoomOpenHelper; it must change together with the tables and
        // IDENTITY_HASH.
        super(4);
        this.databaseImpl = databaseImpl;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        // Array order puts each table before its indexes, so every CREATE INDEX finds its table.
        for (String sql : CREATE) {
            db.execSQL(sql);
        }
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps room_master_table at one row however often tables
        // are created.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + ContactAppDatabase_Impl.IDENTITY_HASH + "')");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        // Indexes are dropped along with their tables; room_master_table is not in TABLES and
        // stays.
        for (String table : ContactAppDatabase_Impl.TABLES) {
            db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
        }
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        // A null list means there is nothing to notify.
        List callbacks = ContactAppDatabase_Impl.getCallbacks(databaseImpl);
        if (callbacks != null) {
            // RoomOpenHelper calls this after createAllTables, so each callback sees every table
            // in place.
            for (Object callback : callbacks) {
                ((RoomDatabase.Callback) callback).onCreate(db);
            }
        }
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        // The handle is stored before the tracker starts and before callbacks run, so both work on
        // the open database.
        ContactAppDatabase_Impl.setDatabase(databaseImpl, db);
        ContactAppDatabase_Impl.initInvalidationTracker(databaseImpl, db);
        List callbacks = ContactAppDatabase_Impl.getCallbacks(databaseImpl);
        if (callbacks != null) {
            for (Object callback : callbacks) {
                ((RoomDatabase.Callback) callback).onOpen(db);
            }
        }
    }

    @Override
    public void onPreMigrate(SupportSQLiteDatabase db) {
        // Runs before migrations and removes any FTS sync triggers from the database.
        DBUtil.dropFtsSyncTriggers(db);
    }

    @Override
    public void onPostMigrate(SupportSQLiteDatabase db) {
    }

    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Every table this schema creates must be there after a migration.
        for (String table : ContactAppDatabase_Impl.TABLES) {
            // A bound parameter carries the table name; a returned row only shows the table
            // exists, its columns are not compared.
            android.database.Cursor cursor = db.query("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new Object[]{table});
            try {
                // The first missing table ends the check with an invalid result naming it, e.g.
                // "contacts_ad_ids is missing".
                if (!cursor.moveToFirst()) {
                    return new RoomOpenHelper.ValidationResult(false, table + " is missing");
                }
            } finally {
                // Closing in finally keeps the early return from leaving the cursor open.
                cursor.close();
            }
        }
        // Reached only when every name in TABLES was found.
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
