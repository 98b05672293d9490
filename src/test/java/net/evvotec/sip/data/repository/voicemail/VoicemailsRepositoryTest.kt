/*
 * Tests that voicemails fetched from the stub backend are written to the local voicemail content
 * provider. It also tests that deleting one removes it both locally and on the server. stored()
 * lists display names from the provider. The repository fetches a page, and the test checks the
 * total and the stored names. It then deletes the first voicemail by the id the stub returned and
 * fetches again.
 */
package net.evvotec.sip.data.repository.voicemail

import net.evvotec.sip.data.BackendApis
import net.evvotec.sip.data.datasource.db.DataManagerVoicemails
import net.evvotec.sip.data.datasource.rest.apis.apiV2.rx1.VoicemailApi
import net.evvotec.sipdata.db.SoftphoneContract
import net.evvotec.sipdata.utils.log.LoggerFactory
import net.evvotec.sipdata.utils.log.logger.LogcatPlatformLogger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.backend.Backend

@RunWith(RobolectricTestRunner::class)
class VoicemailsRepositoryTest {
    private val apis = BackendApis(Backend.start(0))
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = apis.close()

    /**
     * Reads the display_name column of every row, newest date first. use closes the cursor. The
     * sequence ends when moveToNext returns false, because the generator then yields null.
     */
    private fun stored(): List<String> = context.contentResolver
        .query(SoftphoneContract.Voicemails.contentUri, arrayOf("display_name"), null, null, "date DESC")!!
        .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }

    @Test
    fun fetchedVoicemailsAreStoredAndDeletedOnBothSides() {
        LoggerFactory.initialize(context, LogcatPlatformLogger)
        // addVoicemail returns the id that deleteRecords takes later.
        val first = apis.backend.addVoicemail("alice", "+15550001", "Bob", 12, ByteArray(8), "audio/aac", null)
        apis.backend.addVoicemail("alice", "+15550002", "Carol", 30, ByteArray(8), "audio/aac", "call me")
        val repository = VoicemailsRepository(
            apis.create(VoicemailApi::class.java, "https://api.voiceapp.example/legacy/"), DataManagerVoicemails(context)
        )

        val records = repository.getVoicemails(0, null, true).toBlocking().value()
        assertEquals(2, records.total)
        // Compared as a set, so the check does not depend on the stored order.
        assertEquals(setOf("Bob", "Carol"), stored().toSet())

        repository.deleteRecords(intArrayOf(first)).await()
        // Only the remaining voicemail is still stored locally, and the server total drops to 1.
        assertEquals(listOf("Carol"), stored())
        assertEquals(1, repository.getVoicemails(0, null, true).toBlocking().value().total)
    }
}
