/*
 * Runs the call history repository against a stub backend holding three calls for alice, then
 * checks how the stored history is grouped and changed. The repository reads the server through a
 * ContactGateway built from six REST apis and keeps records through DataManagerCalls. It relies on
 * SoftphoneDbProvider holding the open helper of a built AppDatabase, which the test sets before
 * use and clears in tearDown. After requestCallHistory stores the records, observeCallEntries
 * groups them and nextRequestId gives the newest call's id. Reporting one entry as spam and
 * deleting the other leaves a single entry.
 */
package net.evvotec.sip.data.repository.call

import net.evvotec.sip.data.BackendApis
import net.evvotec.sip.data.datasource.db.AppDatabase
import net.evvotec.sip.data.datasource.db.DataManagerCalls
import net.evvotec.sip.data.datasource.rest.apis.api.ActiveDirectoryContactsApi
import net.evvotec.sip.data.datasource.rest.apis.api.CallSpamReportingApi
import net.evvotec.sip.data.datasource.rest.apis.contacts_storage.ContactsStorageApi
import net.evvotec.sip.data.datasource.rest.apis.api.ContactsVoiceApi
import net.evvotec.sip.data.datasource.rest.apis.api.FavoritesApi
import net.evvotec.sip.data.datasource.rest.apis.api.HuntGroupApi
import net.evvotec.sip.data.datasource.rest.gateways.newcontacts.impl.ContactGateway
import net.evvotec.sipdata.db.SoftphoneDbProvider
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
class CallHistoryRepositoryTest {
    private val apis = BackendApis(Backend.start(0))

    @After
    fun tearDown() {
        // The helper is static, so clearing it keeps this test's database out of later tests in
        // the same process.
        SoftphoneDbProvider.appDatabaseHelper = null
        apis.close()
    }

    @Test
    fun historyFromTheServerIsStoredAndReadBackAsEntries() {
        val context = RuntimeEnvironment.getApplication()
        // The logger is set up before building anything that may log.
        LoggerFactory.initialize(context, LogcatPlatformLogger)
        SoftphoneDbProvider.appDatabaseHelper = AppDatabase.databaseBuilder(context).build().openHelper
        val url = "https://api.voiceapp.example/"
        val gateway = ContactGateway(
            apis.create(ContactsStorageApi::class.java, url), apis.create(FavoritesApi::class.java, url),
            apis.create(ContactsVoiceApi::class.java, url), apis.create(CallSpamReportingApi::class.java, url),
            apis.create(ActiveDirectoryContactsApi::class.java, url), apis.create(HuntGroupApi::class.java, url)
        )
        // The three calls have ascending timestamps; the first is from number 200 and the last two
        // from number 100.
        apis.backend.addCall("alice", "Incoming", "200", "Carol", 1_700_000_100_000, 5)
        apis.backend.addCall("alice", "Missed", "100", "Bob", 1_700_000_200_000, 0)
        val newest = apis.backend.addCall("alice", "Incoming", "100", "Bob", 1_700_000_300_000, 5)
        val repository = CallHistoryRepository(context, DataManagerCalls(context), gateway)

        // blockingGet waits until the fetched history is stored before the entries are read.
        repository.requestCallHistory(3, null, null).blockingGet()

        // Calls of one number in a row make one entry, newest first.
        val entries = repository.observeCallEntries().blockingFirst()
        // Newest first the numbers run 100, 100, 200, so the two adjacent calls from 100 merge
        // into one entry of 2 and Carol's call stays an entry of 1.
        assertEquals(listOf(2, 1), entries.map { it.records.size })
        // Must equal the id addCall returned for the newest call.
        assertEquals(newest, repository.nextRequestId())
        // Reporting the Bob entry as spam does not remove it, since the later count still includes
        // it.
        repository.reportSpamCall(entries[0].firstRecord).blockingAwait()
        // Deleting Carol's only record removes her entry, leaving 1.
        repository.deleteCallLogRecord(entries[1].firstRecord).blockingAwait()
        assertEquals(1, repository.observeCallEntries().blockingFirst().size)
    }
}
