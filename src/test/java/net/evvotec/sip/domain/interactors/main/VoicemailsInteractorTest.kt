/*
 * Exercises VoicemailsInteractor and ForwardVoicemailInteractor over a real VoicemailsRepository
 * that talks to the backend stub through BackendApis. Two voicemails for alice are seeded. The
 * test then lists them, marks one read, deletes the other, and forwards the remaining one. Each
 * step works on the server state the previous step left. Global storage is a proxy map keyed by
 * method name minus its first three characters, so a setter and its matching getter share one
 * entry.
 */
package net.evvotec.sip.domain.interactors.main

import com.google.gson.GsonBuilder
import java.lang.reflect.Proxy
import net.evvotec.sip.data.BackendApis
import net.evvotec.sip.data.datasource.db.DataManagerVoicemails
import net.evvotec.sip.data.datasource.rest.apis.apiV2.rx1.VoicemailApi
import net.evvotec.sip.data.datasource.storages.IGlobalStorage
import net.evvotec.sip.data.model.voicemail.VoicemailEntity
import net.evvotec.sip.data.repository.voicemail.VoicemailsRepository
import net.evvotec.sip.domain.interactors.fwdvoicemail.ForwardVoicemailInteractor
import net.evvotec.sip.domain.model.contact.newcontact.filters.ContactsFilterFactory
import net.evvotec.sip.domain.model.contact.newcontact.filters.SmsSuitablePhonesFilter
import net.evvotec.sipdata.utils.log.LoggerFactory
import net.evvotec.sipdata.utils.log.logger.LogcatPlatformLogger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.backend.Backend

@RunWith(RobolectricTestRunner::class)
class VoicemailsInteractorTest {
    /**
     * A fresh backend for each test instance, closed in tearDown.
     */
    private val apis = BackendApis(Backend.start(0))

    @After
    fun tearDown() = apis.close()

    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, a -> answer(m.name, a) } as T

    @Test
    fun voicemailsAreListedMarkedReadDeletedAndForwarded() {
        val context = RuntimeEnvironment.getApplication()
        LoggerFactory.initialize(context, LogcatPlatformLogger)
        // Bob's extension "102" is the forward target further down.
        apis.backend.addUser("bob", "pw", "Bob", "102")
        // addVoicemail returns the id used by later steps; both seeded voicemails start unread.
        val first = apis.backend.addVoicemail("alice", "+15550001", "Carol", 12, ByteArray(8), "audio/aac", null)
        val second = apis.backend.addVoicemail("alice", "+15550002", "Dan", 30, ByteArray(8), "audio/aac", null)
        // The legacy API's voicemail JSON is read with VoicemailEntity's own parser.
        val gson = GsonBuilder().registerTypeAdapter(VoicemailEntity::class.java, VoicemailEntity.JsonParser()).create()
        val repository = VoicemailsRepository(
            apis.create(VoicemailApi::class.java, "https://api.voiceapp.example/legacy/", gson), DataManagerVoicemails(context)
        )
        val stored = mutableMapOf<String, Any?>()
        val storage = proxy<IGlobalStorage> { name, args ->
            if (name.startsWith("set")) stored[name.drop(3)] = args!![0] else stored[name.drop(3)]
        }
        val interactor = VoicemailsInteractor(storage, repository, proxy { _, _ -> null }, proxy { _, _ -> null },
            proxy { _, _ -> null }, proxy { _, _ -> null }, proxy { _, _ -> null })

        // Dan, added second, is expected first.
        assertEquals(listOf("Dan", "Carol"), interactor.getVoicemails(0, -1, true).toBlocking().value().items.map { it.callerName })
        // With two unread voicemails, marking one read leaves an unread count of 1.
        assertEquals(1, interactor.updateRecordsWasRead(intArrayOf(first), true).toBlocking().value().unreadVoicemailsCount)
        assertEquals(listOf(true), interactor.getVoicemails(0, -1, true).toBlocking().value().items.filter { it.id == first }.map { it.isRead })

        // Deleting the other, still unread voicemail brings the count to 0.
        assertEquals(0, interactor.deleteRecords(intArrayOf(second)).toBlocking().value().unreadVoicemailsCount)
        assertEquals(listOf(first), interactor.getVoicemails(0, -1, true).toBlocking().value().items.map { it.id })
        // The cached service info agrees with the last server answer.
        assertEquals(0, interactor.getCachedVoicemailsServiceInfo().unreadVoicemailsCount)

        val forward = ForwardVoicemailInteractor(repository, proxy { _, _ -> null }, ContactsFilterFactory(SmsSuitablePhonesFilter()), proxy { _, _ -> null }, proxy { _, _ -> null })
        // Forwarding to an existing extension completes without error.
        forward.forwardVoicemails2(intArrayOf(first), arrayOf("102")).blockingAwait()
        // "999" matches no seeded user, and blockingGet returns the Completable's error, so a
        // non-null value means the forward failed.
        assertNotNull(forward.forwardVoicemails2(intArrayOf(first), arrayOf("999")).blockingGet())
    }
}
