/*
 * Checks that an existing version 2 contact database survives the upgrade to the current schema.
 * The test first builds the database at the current schema through the module's factory. It then
 * rewrites the file in place with raw SQLite, removing three columns from three tables, adds one
 * conference bridge row and marks the file as version 2. Opening it again through the factory lets
 * Room migrate it. The test then checks that the row is intact, that the phonetic column has come
 * back empty and that the stored version is 4.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.migrations

import android.database.sqlite.SQLiteDatabase
import io.reactivex.schedulers.Schedulers
import net.evvotec.sip.data.datasource.db.newcontacts.ContactAppDatabase
import net.evvotec.sip.di.application.user.ContactsDaoModule
import net.evvotec.sip.di.application.user.ContactsDaoModule_ProvideContactDatabaseAppDatabaseFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ContactMigrationsTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun open() = ContactsDaoModule_ProvideContactDatabaseAppDatabaseFactory(ContactsDaoModule()) { context }.get()

    @After
    fun tearDown() {
        // Closing and clearing the shared INSTANCE makes the next open() build a fresh database
        // from the file on disk rather than reuse the one already in memory.
        ContactAppDatabase.INSTANCE?.close()
        ContactAppDatabase.INSTANCE = null
    }

    @Test
    fun aVersion2DatabaseIsUpgradedKeepingItsContacts() {
        // Touching writableDatabase forces the CONTACT_DB file to be created at the current
        // schema, so there is something to rewrite.
        open().openHelper.writableDatabase
        // Releases the file so the raw connection below is the only one editing it.
        tearDown()
        // Version 2: the same tables without the phonetic names (added by 2->3) and pbx_id (3->4).
        SQLiteDatabase.openDatabase(context.getDatabasePath("CONTACT_DB").path, null, 0).use { db ->
            val dropped = Regex("`(phonetic_last_name|phonetic_first_name|pbx_id)` [A-Z]+, ")
            for (table in listOf("contacts_ad", "contacts_personal", "contacts_conference_bridge")) {
                // ORDER BY type DESC returns the 'table' row before any 'index' rows, so the table
                // is recreated before its indexes; rows with null sql are skipped because there is
                // nothing to replay.
                val schema = db.rawQuery("SELECT sql FROM sqlite_master WHERE tbl_name = ? AND sql IS NOT NULL ORDER BY type DESC", arrayOf(table))
                    .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
                // Dropping the table also drops its indexes, which the replay loop below recreates
                // from the saved statements.
                db.execSQL("DROP TABLE $table")
                schema.forEach { db.execSQL(it.replace(dropped, "")) }
            }
            // A positional insert: the seven values must follow the column order left in
            // contacts_conference_bridge once the stripped columns are gone.
            db.execSQL("INSERT INTO contacts_conference_bridge VALUES (?, ?, ?, ?, ?, ?, ?)",
                arrayOf("cb-1", "Sales bridge", "+1 555 0100", "15550100", "5550100", "4321", "host-1"))
            // Setting user_version to 2 is what makes the next open run the migrations from 2 to
            // 4.
            db.version = 2
        }

        // The query runs on an io thread because Room refuses main-thread queries on a database
        // built without allowing them.
        val bridge = open().contactConfBridgeDao().findByNumberSingle("5550100").subscribeOn(Schedulers.io()).blockingGet().entity!!
        assertEquals(listOf("cb-1", "Sales bridge", "4321", null), listOf(bridge.id, bridge.displayName, bridge.conferenceCode, bridge.phoneticLastName))
        assertEquals(4, ContactAppDatabase.INSTANCE!!.openHelper.readableDatabase.version)
    }
}
