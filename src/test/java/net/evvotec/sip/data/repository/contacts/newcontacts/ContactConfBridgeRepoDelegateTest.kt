/*
 * Tests the conference bridge delegate against an in-memory Room database. A bridge stored as if
 * synced from the server is found by its phone number until the bridges are cleared. A bridge
 * saved through the delegate is found only when its meeting id matches too. Collaborators the
 * tests don't use come from stub, which builds a dynamic proxy that answers every interface call
 * by method name, and the phone parser is built from such proxies with a default region of "US".
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import androidx.room.EmptyResultSetException
import androidx.room.Room
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import net.evvotec.sip.data.datasource.db.newcontacts.ContactAppDatabase
import net.evvotec.sip.data.datasource.db.newcontacts.common.ContactSyncStatus
import net.evvotec.sip.data.datasource.db.newcontacts.confbridge.ContactConfBridgeDataSource
import net.evvotec.sip.data.datasource.db.newcontacts.confbridge.ContactConfBridgeMapper
import net.evvotec.sip.data.model.contact.PrivateContactEntity
import net.evvotec.sip.domain.model.contact.ContactNotFoundException
import net.evvotec.sip.domain.model.contact.PhoneParser
import net.evvotec.sip.domain.model.contact.newcontact.ConferenceBridgeContact
import net.evvotec.sip.domain.model.contact.newcontact.ContactUri
import net.evvotec.sip.domain.model.contact.newcontact.filters.PhoneSearchParams
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ContactConfBridgeRepoDelegateTest {
    /**
     * Arguments are ignored and each call returns answer(method name), so one lambda serves every
     * method of the interface; a method with a primitive return type needs a non-null answer such
     * as the 0 in stub { 0 }.
     */
    private inline fun <reified T> stub(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> answer(m.name) } as T

    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), ContactAppDatabase::class.java).build()
    /**
     * Only getDefaultRegion gets a value, "US"; every other method of the first collaborator
     * answers null, the second answers 0 to all calls and the third null.
     */
    private val parser = PhoneParser(stub { if (it == "getDefaultRegion") "US" else null }, stub { 0 }, stub { null })
    private val dataSource = ContactConfBridgeDataSource(db.contactConfBridgeDao())
    private val mapper = ContactConfBridgeMapper(parser)
    /**
     * The two proxies that answer null fill the delegate's network and favourites slots, which
     * these tests never use.
     */
    private val delegate = ContactConfBridgeRepoDelegate(dataSource, stub { null }, stub { null }, mapper, parser)

    init {
        // the data source hands results to the main thread, which a blocking test would hold
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        RxAndroidPlugins.reset()
        db.close()
    }

    @Test
    fun bridgeFromServerIsFoundByNumberUntilCleared() {
        // The phone's array holds "7788" and "99", which the test expects back as conferenceCode
        // and hostId.
        val phone = PrivateContactEntity.Phone("Work Number", "+1 555 123 4567", arrayOf("7788", "99"))
        val api = PrivateContactEntity("b1", null, null, "privateContact.conferenceBridge",
            PrivateContactEntity.Details(displayName = "Weekly", phones = arrayOf(phone)))
        // Mapped from the API form to rows and written with status SYNCED, as a server sync would
        // store them.
        dataSource.updateContactsWithSyncStatus(ContactSyncStatus.SYNCED) { mapper.contactsApiToDb(arrayOf(api)) }.blockingAwait()

        val found = delegate.getContactByPhone(PhoneSearchParams.ByNumberOrExtension("+1 555 123 4567", parser)).blockingGet()
        assertEquals(listOf("Weekly", "7788", "99"), listOf(found.displayName, found.conferenceCode, found.hostId))
        dataSource.clearConfBridges().blockingAwait()
        // test().await() waits for the asynchronous query before the error is checked; once
        // cleared, the lookup fails with EmptyResultSetException.
        delegate.getContactByPhone(PhoneSearchParams.ByNumberOrExtension("+1 555 123 4567", parser)).test().await()
            .assertError(EmptyResultSetException::class.java)
    }

    @Test
    fun savedBridgeIsFoundByNumberAndMeetingIdOnly() {
        val number = "+1 555 765 4321"
        val params = PhoneSearchParams.ByNumberOrExtension(number, parser)
        // The search number and normalized number come from the same parser as the lookup params,
        // so the saved row matches the later query.
        val saved = delegate.saveConferenceBridge(ConferenceBridgeContact("Standup", null, null, ContactUri.confBridgeUri,
            false, "", number, params.searchNumber, parser.normalizeNumber(number), "4242", null)).blockingGet()

        // Both the number and meeting id "4242" match, so the saved bridge is found.
        assertEquals("Standup", delegate.findConferenceBridge(params, "4242").blockingGet().displayName)
        // The delegate returns the saved contact with a non-blank id.
        assertEquals(true, saved.id.isNotBlank())
        // The same number with another meeting id fails with ContactNotFoundException, unlike the
        // EmptyResultSetException of getContactByPhone.
        delegate.findConferenceBridge(params, "1111").test().await().assertError(ContactNotFoundException::class.java)
    }
}
