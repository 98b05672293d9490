/*
 * Runs ContactPersonalDataSource over an in-memory Room database and follows one personal contact
 * through saving, lookup by number, the not-synced check and removal. JUnit creates a new instance
 * for each test, so every test gets its own empty database, and tearDown closes it.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.personal

import androidx.room.Room
import net.evvotec.sip.data.datasource.db.newcontacts.ContactAppDatabase
import net.evvotec.sip.data.datasource.db.newcontacts.common.ContactSyncStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ContactPersonalDataSourceTest {
    /**
     * allowMainThreadQueries lets the blocking calls below run on the test thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), ContactAppDatabase::class.java)
        .allowMainThreadQueries().build()
    private val source = ContactPersonalDataSource(db.contactPersonalDao())

    @After
    fun tearDown() = db.close()

    @Test
    fun savedContactIsReadBackByNumberUntilRemoved() {
        val contact = ContactPersonalEntity("c1", "e1", "Ann Lee", null, null, "local", false, "personal",
            ContactPersonalEntity.Details("", "", "", "", "")).apply {
            phones = arrayOf(ContactPersonalEntity.Phone("c1", "work", "+1 555 0101", "15550101", "5550101", true))
        }
        // Saving with NEW_NOT_SYNCED is what makes hasNotSyncedContacts report true two lines
        // further down.
        source.updateContactsWithSyncStatus(ContactSyncStatus.NEW_NOT_SYNCED) { listOf(contact) }.blockingAwait()

        // The contact is found by "5550101", the phone's last number field, not by the normalised
        // "15550101". The lambda pulls the contact out of whatever the source returns for the
        // match.
        assertEquals(contact, source.getContactByNormalizedNumber("5550101", false) { it.contact!! }.blockingGet())
        assertEquals(true, source.hasNotSyncedContacts().blockingGet())
        source.removeContactsById(listOf("c1")).blockingAwait()
        // The list is empty after removal because "c1" was the only stored id.
        assertEquals(listOf<String>(), source.getPersonalContactIds().blockingGet())
    }
}
