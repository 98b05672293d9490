/*
 * Drives ContactsStorage against a stub backend: one phone-book raw contact is imported, read back
 * from the stored list and then deleted. Both API clients are created from the same BackendApis
 * and base URL, so they share one backend. Kotlin runs the init block before the property
 * initialisers declared after it, so logging is ready before the backend and storage are built.
 */
package net.evvotec.sip.data.datasource.rest.gateways.contacts_storage.impl

import net.evvotec.sip.data.BackendApis
import net.evvotec.sip.data.datasource.db.newcontacts.common.PrivateContactsDataTypesMapper
import net.evvotec.sip.data.datasource.rest.apis.contacts_storage.ContactsSourceApi
import net.evvotec.sip.data.datasource.rest.apis.contacts_storage.ContactsStorageApi
import net.evvotec.sip.data.model.contact.mapper.PrivateContactsDataMapper
import net.evvotec.sip.data.model.contact.mobile.RawContact
import net.evvotec.sip.data.model.contact.mobile.State
import net.evvotec.sip.domain.model.account.AccountInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import net.evvotec.sipdata.utils.log.LoggerFactory
import net.evvotec.sipdata.utils.log.logger.LogcatPlatformLogger
import stubs.backend.Backend

@RunWith(RobolectricTestRunner::class)
class ContactsStorageTest {
    init {
        LoggerFactory.initialize(RuntimeEnvironment.getApplication(), LogcatPlatformLogger)
    }

    private val apis = BackendApis(Backend.start(0))
    private val url = "https://api.service.example/contacts-storage/v2.1/"
    private val storage = ContactsStorage(
        apis.create(ContactsSourceApi::class.java, url),
        apis.create(ContactsStorageApi::class.java, url),
        PrivateContactsDataMapper(PrivateContactsDataTypesMapper())
    )

    @After
    fun tearDown() = apis.close()

    @Test
    fun phoneBookContactsGoUpComeBackAndAreDeleted() {
        // The contact and both of its data rows are marked NEED_INSERT, and the import below
        // counts exactly one added contact.
        val bob = RawContact(1L, null, null, State.NEED_INSERT).apply {
            dataList.add(RawContact.Data(2L, "vnd.android.cursor.item/name", "Bob", 0, State.NEED_INSERT))
            dataList.add(RawContact.Data(3L, "vnd.android.cursor.item/phone_v2", "+15550100", 2, State.NEED_INSERT))
        }
        // importContacts returns a pair: statistics about the import and the list of contacts it
        // synced.
        val (stat, synced) = storage.importContacts(AccountInfo("net.example.account", "alice"), listOf(bob)).blockingGet()
        assertEquals(listOf(1, 1), listOf(stat.addedCount, synced.size))

        val stored = storage.getStoredContacts().blockingGet().single()
        // The stored copy keeps the phone-book contact's sourceId.
        assertEquals(bob.sourceId, stored.sourceId)
        // The values are compared as a set, so the order in which data rows come back does not
        // matter.
        assertEquals(setOf("Bob", "+15550100"), stored.dataList.map { it.primaryData }.toSet())

        storage.deleteContacts(listOf(stored)).blockingAwait()
        // An empty list after deletion shows that the only stored contact was removed.
        assertEquals(0, storage.getStoredContacts().blockingGet().size)
    }
}
