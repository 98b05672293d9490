/*
 * Builds a full ContactRepository on an in-memory Room database, the stub backend's directory and
 * the Robolectric phone book, with one delegate each for mobile, personal, directory, conference
 * bridge, current user and favourites data. The directory delegate is synced from the backend and
 * a personal contact is saved; then a name search and two phone lookups go through the repository.
 * The gateway forwards directory listing, contact detail and current-user calls to the REST api
 * and throws on the rest. The collaborators left unused are proxies that answer null or a Flowable
 * that never emits.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import android.net.Uri
import androidx.room.Room
import io.reactivex.Flowable
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import net.evvotec.sip.data.BackendApis
import net.evvotec.sip.data.datasource.db.newcontacts.ContactAppDatabase
import net.evvotec.sip.data.datasource.db.newcontacts.ad.ContactADDataSource
import net.evvotec.sip.data.datasource.db.newcontacts.ad.ContactADMapper
import net.evvotec.sip.data.datasource.db.newcontacts.confbridge.ContactConfBridgeDataSource
import net.evvotec.sip.data.datasource.db.newcontacts.confbridge.ContactConfBridgeMapper
import net.evvotec.sip.data.datasource.db.newcontacts.mobile.AndroidPhoneBookFavoritesAndPPNsStorage
import net.evvotec.sip.data.datasource.db.newcontacts.mobile.AndroidPhoneBookReader
import net.evvotec.sip.data.datasource.db.newcontacts.mobile.AndroidPhoneBookStorage
import net.evvotec.sip.data.datasource.db.newcontacts.mobile.AndroidPhoneBookWriter
import net.evvotec.sip.data.datasource.db.newcontacts.mobile.ContactMobileMapper
import net.evvotec.sip.data.datasource.db.newcontacts.personal.ContactPersonalDataSource
import net.evvotec.sip.data.datasource.db.newcontacts.personal.ContactPersonalMapper
import net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites.ContactFavoritesAndPPNsDataSource
import net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites.ContactFavoritesAndPPNsMapper
import net.evvotec.sip.data.datasource.rest.apis.api.ActiveDirectoryContactsApi
import net.evvotec.sip.data.datasource.rest.gateways.newcontacts.FavoritesPPNsWrapper
import net.evvotec.sip.data.datasource.rest.gateways.newcontacts.IContactGateway
import net.evvotec.sip.domain.model.contact.PhoneParser
import net.evvotec.sip.domain.model.contact.newcontact.PersonalContact
import net.evvotec.sip.domain.model.contact.newcontact.filters.ContactMatchSearchPatternFilter
import net.evvotec.sip.domain.model.contact.newcontact.filters.FieldsSearchStringMatcher
import net.evvotec.sip.domain.model.contact.newcontact.filters.PhoneSearchParams
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.backend.Backend

@RunWith(RobolectricTestRunner::class)
class ContactRepositoryTest {
    /**
     * Builds a proxy of interface T that answers every call by method name alone, ignoring
     * arguments.
     */
    private inline fun <reified T> stub(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> answer(m.name) } as T

    private val context = RuntimeEnvironment.getApplication()
    /**
     * bob is added with extension 102, which the lookup by extension below relies on.
     */
    private val apis = BackendApis(Backend.start(0)).apply { backend.addUser("bob", "pw", "Bob Stone", "102") }
    private val book = apis.create(ActiveDirectoryContactsApi::class.java, "https://api.voiceapp.example/")
    private val db = Room.inMemoryDatabaseBuilder(context, ContactAppDatabase::class.java).build()
    /**
     * The first collaborator answers "US" to getDefaultRegion and null otherwise; the second
     * answers 0 to every call and the third null.
     */
    private val parser = PhoneParser(stub { if (it == "getDefaultRegion") "US" else null }, stub { 0 }, stub { null })
    // Only the directory reads; the gateway's other calls belong to other jobs.
    private val gateway = object : IContactGateway {
        override fun fetchContacts(skipCache: Boolean) = book.getContacts().map { it.results.toList() }
        override fun getContactById(identity: String) = book.getContactDetails(identity)
        // Unlike the other gateway stubs, this one also forwards the current user id, which
        // requestCurrentUser needs.
        override fun getCurrentUserId() = book.getCurrentUserId().map { it.userId }
        override fun getFavoritesPPNsWrapper() = throw UnsupportedOperationException()
        override fun getChunkWrapper() = throw UnsupportedOperationException()
        override fun getPrivateContacts() = throw UnsupportedOperationException()
        override fun getAdvancedGroupStatus(scope: Int) = throw UnsupportedOperationException()
    }
    /**
     * One favourites data source is shared by the personal, directory and conference bridge
     * delegates and the favourites delegate, so all of them read the same favourite rows.
     */
    private val favorites = ContactFavoritesAndPPNsDataSource(db.contactFavoritesDao(), db.contactPPNsDao(), ContactFavoritesAndPPNsMapper())
    /**
     * The same reader serves the favourites storage and the phone book writer.
     */
    private val reader = AndroidPhoneBookReader(context)
    private val repository = ContactRepository(db,
        ContactMobileRepoDelegate(AndroidPhoneBookStorage(context, parser), ContactMobileMapper(parser), parser),
        ContactPersonalRepoDelegate(ContactPersonalDataSource(db.contactPersonalDao()), gateway, favorites, ContactPersonalMapper(parser), parser),
        ContactADRepoDelegate(ContactADDataSource(db.contactADDao()), gateway, favorites, ContactADMapper(parser), parser),
        ContactConfBridgeRepoDelegate(ContactConfBridgeDataSource(db.contactConfBridgeDao()), gateway, favorites, ContactConfBridgeMapper(parser), parser),
        CurrentUserRepoDelegate(db, gateway, stub { null }),
        FavoritesAndPPNsRepoDelegate(favorites, AndroidPhoneBookFavoritesAndPPNsStorage(context, reader, AndroidPhoneBookWriter(context, reader)),
            ContactFavoritesAndPPNsMapper(), FavoritesPPNsWrapper(stub { null }), ContactMobileMapper(parser)),
        stub { null }, CurrentUserJidProvider(stub { Flowable.never<Any>() }), UserProfileDataProvider(stub { Flowable.never<Any>() })
    )

    init {
        // Main-thread work runs at once on the calling thread, so the blocking calls below can
        // complete.
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        // Restores the default scheduler handler so the trampoline does not leak into other tests.
        RxAndroidPlugins.reset()
        db.close()
        apis.close()
    }

    @Test
    fun contactsAreStoredSearchedByNameAndFoundByNumber() {
        // The directory is synced first so its rows exist before searching and looking up by
        // extension.
        repository.getAdContactDelegate().syncAllContacts(false).blockingAwait()
        val phone = PersonalContact.Phone("", "+1 555 123 4567", "", "", true, PersonalContact.Phone.Type.WORK)
        // Saved with a single work phone; Uri.EMPTY, empty strings, nulls and an empty array fill
        // the fields this test does not read.
        repository.getPersonalContactDelegate().savePersonalContact(PersonalContact("Ann Lee", "", "", Uri.EMPTY, false, "",
            null, null, arrayOf(phone), emptyArray(), null, null, null)).blockingGet()

        // Only "Ann Lee" contains "lee"; "Bob Stone" and the directory's other contacts do not, so
        // exactly one name comes back.
        val found = repository.observeContacts(ContactMatchSearchPatternFilter(FieldsSearchStringMatcher("lee", true))).blockingFirst()
        assertEquals(listOf("Ann Lee"), found.map { it.displayName })
        // Sources are asked in turn: the directory knows the extension, the personal book the number.
        assertEquals("Bob Stone", repository.getContactByPhone(PhoneSearchParams.ByNumberOrExtension("102", parser)).blockingGet().displayName)
        assertEquals("Ann Lee", repository.getContactByPhone(PhoneSearchParams.ByNumberOrExtension("+1 555 123 4567", parser)).blockingGet().displayName)
    }

    @Test
    fun currentUserIsTheSignedInDirectoryContact() {
        // requestCurrentUser goes through CurrentUserRepoDelegate, whose gateway here forwards
        // getCurrentUserId to the backend; the resulting contact is expected to be named Alice.
        assertEquals("Alice", repository.requestCurrentUser().blockingGet().displayName)
    }
}
