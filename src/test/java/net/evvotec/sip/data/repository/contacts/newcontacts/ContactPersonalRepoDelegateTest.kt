/*
 * Checks that a personal contact written straight into the in-memory Room database can be found by
 * caller number through the personal contact delegate, and that an unknown number fails. The
 * contact row is stored first, then savePersonalPhones runs with the parser, and only then is the
 * lookup made. The gateway and favourites slots are proxies that answer null to every call.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import androidx.room.EmptyResultSetException
import androidx.room.Room
import java.lang.reflect.Proxy
import net.evvotec.sip.data.datasource.db.newcontacts.ContactAppDatabase
import net.evvotec.sip.data.datasource.db.newcontacts.common.ContactSyncStatus
import net.evvotec.sip.data.datasource.db.newcontacts.personal.ContactPersonalDataSource
import net.evvotec.sip.data.datasource.db.newcontacts.personal.ContactPersonalEntity
import net.evvotec.sip.data.datasource.db.newcontacts.personal.ContactPersonalMapper
import net.evvotec.sip.domain.model.contact.PhoneParser
import net.evvotec.sip.domain.model.contact.newcontact.filters.PhoneSearchParams
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ContactPersonalRepoDelegateTest {
    /**
     * Builds a proxy of interface T that answers every call by method name alone, ignoring
     * arguments.
     */
    private inline fun <reified T> stub(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> answer(m.name) } as T

    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), ContactAppDatabase::class.java)
        .allowMainThreadQueries().build()
    /**
     * The first collaborator answers "US" to getDefaultRegion and null otherwise; the second
     * answers 0 to every call and the third null.
     */
    private val parser = PhoneParser(stub { if (it == "getDefaultRegion") "US" else null }, stub { 0 }, stub { null })
    private val dataSource = ContactPersonalDataSource(db.contactPersonalDao())
    private val delegate = ContactPersonalRepoDelegate(dataSource, stub { null }, stub { null }, ContactPersonalMapper(parser), parser)

    @After
    fun tearDown() = db.close()

    @Test
    fun callerNumberResolvesToTheStoredPersonalContact() {
        val contact = ContactPersonalEntity("c1", "e1", "Ann Lee", null, null, "local", false, "personal",
            ContactPersonalEntity.Details("", "", "", "", "")).apply {
            // The phone is tied to contact id "c1", the id of the row above.
            phones = arrayOf(ContactPersonalEntity.Phone("c1", "work", "+1 555 123 4567", "", "", true))
        }
        dataSource.updateContactsWithSyncStatus(ContactSyncStatus.SYNCED) { listOf(contact) }.blockingAwait()
        // Runs after the contact rows exist, with the same parser that builds the search params
        // below.
        dataSource.savePersonalPhones(parser).blockingAwait()

        val found = delegate.getContactByPhone(PhoneSearchParams.ByNumberOrExtension("+1 555 123 4567", parser)).blockingGet()
        assertEquals("Ann Lee", found.displayName)
        // A number not among the stored phones fails with EmptyResultSetException; await lets the
        // asynchronous query finish first.
        delegate.getContactByPhone(PhoneSearchParams.ByNumberOrExtension("+1 555 987 6543", parser)).test().await()
            .assertError(EmptyResultSetException::class.java)
    }
}
