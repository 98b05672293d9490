/*
 * Tests the directory contact delegate. Syncing pulls the stub backend's directory into the
 * in-memory Room database; contacts are then read back by jid and marked as favourites, and
 * requestContact fetches a contact by identity straight from the backend. The delegate gets a
 * Room-backed data source, a hand-written gateway that forwards only directory calls to the REST
 * api, the favourites data source on the same database, a mapper and a phone parser. The
 * main-thread scheduler is swapped for a trampoline in init and restored in tearDown.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import androidx.room.Room
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import net.evvotec.sip.data.BackendApis
import net.evvotec.sip.data.datasource.db.newcontacts.ContactAppDatabase
import net.evvotec.sip.data.datasource.db.newcontacts.ad.ContactADDataSource
import net.evvotec.sip.data.datasource.db.newcontacts.ad.ContactADMapper
import net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites.ContactFavoritesAndPPNsDataSource
import net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites.ContactFavoritesAndPPNsMapper
import net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites.SyncStatus
import net.evvotec.sip.data.datasource.rest.apis.api.ActiveDirectoryContactsApi
import net.evvotec.sip.data.datasource.rest.gateways.newcontacts.IContactGateway
import net.evvotec.sip.domain.model.contact.ContactNotFoundException
import net.evvotec.sip.domain.model.contact.IPhoneParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.backend.Backend

@RunWith(RobolectricTestRunner::class)
class ContactADRepoDelegateTest {
    /**
     * bob is added with extension 102 so he can be found by that extension after the sync.
     */
    private val apis = BackendApis(Backend.start(0)).apply { backend.addUser("bob", "pw", "Bob Stone", "102") }
    private val book = apis.create(ActiveDirectoryContactsApi::class.java, "https://api.voiceapp.example/")
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), ContactAppDatabase::class.java)
        .allowMainThreadQueries().build()
    private val parser = object : IPhoneParser {
        // Keeps digits only, for example "+1 (555) 123" becomes "1555123".
        override fun normalizeNumber(number: String) = number.filter(Char::isDigit)
    }
    // Only the directory reads; the gateway's other calls belong to other jobs.
    private val gateway = object : IContactGateway {
        // The response's results array is turned into a list for the delegate.
        override fun fetchContacts(skipCache: Boolean) = book.getContacts().map { it.results.toList() }
        override fun getContactById(identity: String) = book.getContactDetails(identity)
        // Every remaining member throws, so any call to them fails the test with
        // UnsupportedOperationException.
        override fun getCurrentUserId() = throw UnsupportedOperationException()
        override fun getFavoritesPPNsWrapper() = throw UnsupportedOperationException()
        override fun getChunkWrapper() = throw UnsupportedOperationException()
        override fun getPrivateContacts() = throw UnsupportedOperationException()
        override fun getAdvancedGroupStatus(scope: Int) = throw UnsupportedOperationException()
    }
    private val favorites = ContactFavoritesAndPPNsDataSource(db.contactFavoritesDao(), db.contactPPNsDao(), ContactFavoritesAndPPNsMapper())
    private val delegate = ContactADRepoDelegate(ContactADDataSource(db.contactADDao()), gateway, favorites, ContactADMapper(parser), parser)

    init {
        // Work scheduled on the Android main thread runs at once on the calling thread, so the
        // blocking calls in the tests can complete.
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        // Restores the default handler so the trampoline does not leak into other tests.
        RxAndroidPlugins.reset()
        db.close()
        apis.close()
    }

    @Test
    fun directorySyncedFromBackendComesBackByJidAndAddedFavouriteIsListed() {
        delegate.syncAllContacts(false).blockingAwait()
        // Looks the row up by extension 102 to learn the jid the sync stored; the `!!` fails the
        // test if no contact is attached.
        val bobRow = db.contactADDao().getContactsByExtensionOrNumber("102").blockingGet().contact!!
        val bob = delegate.getContactByJid(bobRow.jid).blockingGet()
        assertEquals("Bob Stone", bob.name)

        // Saved with ADDED_NOT_SYNCED, so the favourite exists only locally.
        favorites.saveFavorite(bob.identity, bobRow.contactType, SyncStatus.ADDED_NOT_SYNCED).blockingAwait()
        assertEquals(listOf(bob.identity), favorites.getFavoritesAndPPNs().blockingGet().favorites.map { it.contactId })
        // A fresh lookup by jid must now report favourites, so the favourites table is joined into
        // the directory contact read.
        assertTrue(delegate.getContactByJid(bob.jid).blockingGet().hasFavorites)
    }

    @Test
    fun requestContactFetchesUnknownIdentityAndWrapsFailure() {
        // The identity comes from the backend listing rather than the database, so requestContact
        // has to reach the backend.
        val bobId = book.getContacts().blockingGet().results.first { it.displayName == "Bob Stone" }.id
        assertEquals("Bob Stone", delegate.requestContact(bobId).blockingGet().name)

        // awaitTerminalEvent waits for the asynchronous failure before errors are read, and
        // single() requires exactly one error.
        val error = delegate.requestContact("nobody").test().apply { awaitTerminalEvent() }.errors().single()
        assertTrue(error is ContactNotFoundException)
    }
}
