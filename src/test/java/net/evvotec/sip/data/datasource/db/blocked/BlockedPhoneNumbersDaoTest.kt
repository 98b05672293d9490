/*
 * Tests BlockedPhoneNumbersDao on an in-memory Room database. Blocked numbers are inserted, then
 * one is re-inserted under the same number with a new type, replacing it. The test then checks
 * listing, lookup by number, a LIKE search and deletion. Deletion is done by key and then for all
 * rows, ending with a lookup that must fail.
 */
package net.evvotec.sip.data.datasource.db.blocked

import androidx.room.Room
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BlockedPhoneNumbersDaoTest {

    /**
     * Main-thread queries are allowed so the blocking Rx calls can run on the test thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), BlockedPhoneNumbersDatabase::class.java)
        .allowMainThreadQueries().build()
    private val dao = db.blockedPhoneNumbersDao()

    @After
    fun close() = db.close()

    @Test
    fun numbersAreAddedReplacedSearchedAndRemoved() {
        val user = BlockedPhoneNumberDbEntity("+15550001", BlockedPhoneNumberScopeEntity.USER, BlockedPhoneNumberTypeEntity.FULL)
        // The type may be null.
        val org = BlockedPhoneNumberDbEntity("+15550002", BlockedPhoneNumberScopeEntity.ORGANIZATION, null)
        dao.insertBlockedPhoneNumbers(listOf(user, org)).blockingAwait()
        // same key replaces the stored scope and type
        val voicemail = user.copy(type = BlockedPhoneNumberTypeEntity.VOICEMAIL)
        dao.insertBlockedPhoneNumber(voicemail).blockingAwait()

        assertEquals(setOf(voicemail, org), dao.getBlockedPhoneNumbers().blockingGet().toSet())
        assertEquals(org, dao.getBlockedPhoneNumber("+15550002").blockingGet())
        // The pattern is used as SQL LIKE, so "%0002" matches numbers that end in 0002.
        assertEquals(listOf(org), dao.searchBlockedPhoneNumbers("%0002").blockingGet())

        // Deleting matches on the number only; the null scope and type do not matter.
        dao.deleteBlockedPhoneNumber(BlockedPhoneNumberDbEntity("+15550002", null, null)).blockingAwait()
        assertEquals(listOf(voicemail), dao.getBlockedPhoneNumbers().blockingGet())
        dao.deleteAllBlockedPhoneNumbers().blockingAwait()
        assertTrue(dao.getBlockedPhoneNumbers().blockingGet().isEmpty())
        // A lookup that finds no row ends in an error, not an empty result.
        assertTrue(dao.getBlockedPhoneNumber("+15550001").test().await().errorCount() == 1)
    }
}
