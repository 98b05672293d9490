/*
 * Tests ContactAppDatabase's directory and favorites tables with contacts fetched from Backend's
 * address book. The test signs in as ann in three steps: an authorize code, an STS token for it,
 * and a JWT-bearer exchange for an API token. It uses that token to call the
 * ActiveDirectoryContactsApi. The fetched contacts are stored, then paged, searched by extension
 * and flagged as favorites. A sync against a list that lacks a contact returns that contact for
 * removal. Each test gets its own in-memory database and backend, both closed after it.
 */
package net.evvotec.sip.data.datasource.db.newcontacts

import androidx.room.Room
import com.google.gson.JsonParser
import net.evvotec.sip.data.datasource.db.newcontacts.ad.ContactADMapper
import net.evvotec.sip.data.datasource.db.newcontacts.ad.ContactIdEntity
import net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites.ContactFavoritesEntity
import net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites.SyncStatus
import net.evvotec.sip.data.datasource.rest.apis.api.ActiveDirectoryContactsApi
import net.evvotec.sip.domain.model.contact.IPhoneParser
import net.evvotec.sip.utils.http.RestApiServiceGenerator
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import stubs.backend.Backend

@RunWith(RobolectricTestRunner::class)
class ContactAppDatabaseTest {
    /**
     * Port 0 lets the backend take any free port; both users have the password "pw".
     */
    private val backend = Backend.start(0).apply {
        addUser("ann", "pw", "Ann Lee", "101")
        addUser("bob", "pw", "Bob Stone", "102")
    }
    private val http = OkHttpClient()
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), ContactAppDatabase::class.java)
        .allowMainThreadQueries().build()
    /**
     * Normalizing keeps only the digits of a number.
     */
    private val mapper = ContactADMapper(object : IPhoneParser {
        override fun normalizeNumber(number: String) = number.filter(Char::isDigit)
    })

    @After
    fun tearDown() {
        db.close()
        backend.close()
    }

    /**
     * The authorize call needs a client that does not follow redirects, so its Location header is
     * still readable. The STS token from the code exchange then serves as the assertion for the
     * API token.
     */
    private fun token(): String {
        // This helper uses the default client, which follows redirects.
        fun post(path: String, vararg form: String) = http.newCall(Request.Builder().url(backend.url() + path)
            .post(FormBody.Builder().apply { form.toList().chunked(2).forEach { add(it[0], it[1]) } }.build()).build()).execute()
        val noRedirect = http.newBuilder().followRedirects(false).build()
        val code = noRedirect.newCall(Request.Builder().url(backend.url() + "connect/authorize").post(FormBody.Builder()
            .add("username", "ann").add("password", "pw").add("redirect_uri", "app://sts").build()).build())
            .execute().header("Location")!!.substringAfter("code=")
        val sts = JsonParser.parseString(post("connect/token", "grant_type", "authorization_code", "code", code,
            "redirect_uri", "app://sts").body!!.string()).asJsonObject["access_token"].asString
        return JsonParser.parseString(post("auth/connect/token", "grant_type", "urn:ietf:params:oauth:grant-type:jwt-bearer",
            "assertion", sts).body!!.string()).asJsonObject["access_token"].asString
    }

    private fun addressBook(): ActiveDirectoryContactsApi {
        val token = token()
        // Every address-book request carries the API token as a Bearer header.
        val client = http.newBuilder().addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer $token").build()) }.build()
        val retrofit = Retrofit.Builder().addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        return RestApiServiceGenerator(retrofit, client).createService(ActiveDirectoryContactsApi::class.java, backend.url(), null)
            as ActiveDirectoryContactsApi
    }

    @Test
    fun directoryFromAddressBookIsSearchedByExtensionAndPrunedOnSync() {
        val dao = db.contactADDao()
        // Replaces the stored directory with every contact returned.
        dao.replaceContacts(mapper.contactsApiToDb(addressBook().getContacts().blockingGet().results.toList()))
        // Pages hold three contacts: page 0 has both, page 1 none.
        assertEquals(listOf(2, 0), listOf(0, 1).map { dao.getContactsPage(it).blockingGet().size })

        // Found by bob's extension, mapped to a domain contact, whose only phone is 102.
        val bob = mapper.contactDbToDomain(dao.getContactsByExtensionOrNumber("102").blockingGet())!!
        assertEquals("Bob Stone", bob.name)
        assertEquals(listOf("102"), bob.details!!.phones.map { it.number })

        // A favourite stored for Bob comes back with him.
        db.contactFavoritesDao().insert(ContactFavoritesEntity(bob.identity, "hpbx.user", SyncStatus.ADDED_NOT_SYNCED)).blockingAwait()
        assertEquals(true, mapper.contactDbToDomain(dao.getContactByJid(bob.jid).blockingGet())!!.hasFavorites)

        // Syncing with a server list that lacks Ann gives Ann as the contact to remove.
        val removed = dao.syncContacts(listOf(ContactIdEntity(bob.identity)))
        // The only contact removed is Ann.
        assertEquals(listOf("Ann Lee"), removed.map { it.contact!!.displayName })
    }
}
