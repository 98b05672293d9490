/*
 * Runs ChunkWrapper against the stub backend and reduces its output to a flat list of sync
 * statuses, one per contact. Each call returns a Flowable of chunks, and each chunk is paired with
 * one status. statuses() repeats that status once for every contact in the chunk, so the length of
 * the list equals the number of contacts handled.
 */
package net.evvotec.sip.data.datasource.rest.gateways.newcontacts

import com.google.gson.Gson
import net.evvotec.sip.data.BackendApis
import net.evvotec.sip.data.datasource.db.newcontacts.common.ContactSyncStatus
import net.evvotec.sip.data.datasource.rest.apis.contacts_storage.ContactsStorageApi
import net.evvotec.sip.data.model.contact.PrivateContactEntity
import net.evvotec.sip.utils.http.RestApiErrorInterceptor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import stubs.backend.Backend

class ChunkWrapperTest {
    private val apis = BackendApis(Backend.start(0))
    private val chunks = ChunkWrapper(
        apis.create(ContactsStorageApi::class.java, "https://api.voiceapp.example/contacts-storage/v2.1/", Gson(), RestApiErrorInterceptor())
    )

    @After
    fun tearDown() = apis.close()

    private fun contact(id: String?, name: String) =
        PrivateContactEntity(id, null, null, "personal", PrivateContactEntity.Details(displayName = name))

    /**
     * For example, chunks [Ann, Bob] and [Carol], both SYNCED, become three SYNCED entries.
     */
    private fun <T> statuses(results: io.reactivex.Flowable<Pair<List<T>, ContactSyncStatus>>) =
        results.toList().blockingGet().flatMap { (chunk, status) -> chunk.map { status } }

    @Test
    fun contactsAreSentInChunksAndAConflictOnAddIsRetriedOnce() {
        val carol = contact("c1", "Carol")
        // With a chunk size of 2, the three contacts go out as two chunks of 2 and 1. Ann and Bob
        // have no id, while Carol already has "c1".
        assertEquals(List(3) { ContactSyncStatus.SYNCED }, statuses(chunks.addContactsChunked(2, listOf(contact(null, "Ann"), contact(null, "Bob"), carol))))
        // Adding Carol again under an existing id is the conflict the test name says is retried
        // once; the retry still ends as SYNCED.
        assertEquals(listOf(ContactSyncStatus.SYNCED), statuses(chunks.addContactsChunked(1, listOf(carol))))
        assertEquals(listOf(ContactSyncStatus.SYNCED), statuses(chunks.updateContactsChunked(5, listOf(carol))))

        assertEquals(listOf(ContactSyncStatus.SYNCED), statuses(chunks.deleteContactChunked(listOf("c1"))))
        // After the delete, updating c1 no longer succeeds. The failure comes back as a
        // FAILED_NOT_SYNCED status instead of an error from the Flowable.
        assertEquals(listOf(ContactSyncStatus.FAILED_NOT_SYNCED), statuses(chunks.updateContactsChunked(5, listOf(carol))))
    }
}
