package net.evvotec.sip.data.repository.call

import io.reactivex.Completable
import io.reactivex.Single
import net.evvotec.sip.data.datasource.db.AppDatabase
import net.evvotec.sip.data.datasource.db.DataManagerCalls
import net.evvotec.sip.data.datasource.rest.gateways.newcontacts.ICallHistoryGateway
import net.evvotec.sip.data.model.calls.CallEntity
import net.evvotec.sip.data.model.calls.CallRecordsData
import net.evvotec.sip.domain.model.callhistory.CallLogRecordReason
import net.evvotec.sipdata.db.SoftphoneDbProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CallHistoryRepositoryTest {
    @After
    fun tearDown() {
        SoftphoneDbProvider.appDatabaseHelper = null
    }

    private fun call(id: String, date: Long, phone: String) = CallEntity().apply {
        mCallId = id; mDate = date; mDuration = 5L; mCallType = 2; mPhoneNumber = phone
        mReason = "CALL_ANSWERED_ELSEWHERE"
    }

    @Test
    fun fetchedHistoryIsStoredAndReadBackAsEntries() {
        val context = RuntimeEnvironment.getApplication()
        SoftphoneDbProvider.appDatabaseHelper = AppDatabase.databaseBuilder(context).build().openHelper
        val gateway = object : ICallHistoryGateway {
            override fun fetchCallHistory(orgId: String?, locationId: String?, callIds: List<String>) = throw UnsupportedOperationException()
            var reported: net.evvotec.sip.data.model.calls.SpamReport? = null
            override fun reportSpamCall(spamReport: net.evvotec.sip.data.model.calls.SpamReport) = Completable.fromAction { reported = spamReport }
            override fun fetchCallHistoryPage(limit: Int?, offset: String?, cursor: String?) = Single.just(CallRecordsData().apply {
                mCallEntities = arrayOf(call("a", 300, "100"), call("b", 200, "100"), call("c", 100, "200"))
            })
        }
        val repository = CallHistoryRepository(context, DataManagerCalls(context), gateway)

        repository.requestCallHistory(3, null, null).blockingGet()

        val entries = repository.observeCallEntries().blockingFirst()
        assertEquals(listOf(2, 1), entries.map { it.records.size })
        assertEquals(CallLogRecordReason.CALL_ANSWERED_ELSEWHERE, entries[0].firstRecord.reason)
        assertEquals("a", repository.nextRequestId())
        repository.reportSpamCall(entries[0].firstRecord).blockingAwait()
        assertEquals("a 100", gateway.reported!!.run { "$callId $phoneNumber" })
        repository.deleteCallLogRecord(entries[1].firstRecord).blockingAwait()
        assertEquals(1, repository.observeCallEntries().blockingFirst().size)
    }
}
