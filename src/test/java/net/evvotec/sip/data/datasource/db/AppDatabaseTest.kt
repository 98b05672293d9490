/*
 * Checks that a row written through the app's content provider lands in the Room database,
 * including columns that only the Room schema has. The test inserts a hunt-group call with a group
 * name and reads it back through Room's own helper. The unset reason column must hold its default.
 */
package net.evvotec.sip.data.datasource.db

import android.content.ContentValues
import net.evvotec.sipdata.db.SoftphoneContract
import net.evvotec.sipdata.db.SoftphoneDbProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    /**
     * Clears the static helper so the next test does not reuse this test's database.
     */
    @After
    fun tearDown() {
        SoftphoneDbProvider.appDatabaseHelper = null
    }

    @Test
    fun contentProviderWritesColumnsOnlyTheRoomSchemaHas() {
        val context = RuntimeEnvironment.getApplication()
        val database = AppDatabase.getDatabase(context)
        // Written through the content resolver, not Room, with no value for reason.
        context.contentResolver.insert(SoftphoneContract.Calls.contentUri, ContentValues().apply {
            put("call_id", "c1")
            put("call_type", "HUNT_GROUP")
            put("hg_name", "Sales")
        })
        database.openHelper.readableDatabase.query("SELECT hg_name, reason FROM calls WHERE call_id = ?", arrayOf("c1")).use {
            it.moveToFirst()
            assertEquals("Sales", it.getString(0))
            // The reason column was never written, so it holds the default "NOT_DEFINED".
            assertEquals("NOT_DEFINED", it.getString(1))
        }
    }
}
