package net.evvotec.sip.domain.repository.call

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import net.evvotec.sip.domain.model.callhistory.CallEntry
import net.evvotec.sip.domain.model.callhistory.CallLogRecord
import net.evvotec.sip.ui.fragments.main.CallHistoryFragment

/** The user's call history from the server, kept locally, and what has been notified of it. */
interface ICallHistoryRepository {
    /** Up to count records, newer than the last stored one when requestId is given, matching query. */
    fun requestCallHistory(count: Int, requestId: String?, query: String?): Single<Array<CallLogRecord>>

    /** The id to request only the records the local history lacks; null when nothing is stored. */
    fun nextRequestId(): String?

    /** The stored history grouped into entries, now and after each change. */
    fun observeCallEntries(): Flowable<List<CallEntry>>

    fun save(record: CallLogRecord)

    fun deleteCallLogRecord(record: CallLogRecord): Completable

    fun setRecordViewed(record: CallLogRecord)

    /** Date of the newest call already notified (0 when none). */
    fun latestCallDate(): Long

    fun saveLastNotifiedDate(date: Long)

    fun executeInTransaction(block: () -> Unit)

    fun commit()

    fun setSelectedTab(tab: CallHistoryFragment.CallsTab?)

    fun getSelectedTab(): CallHistoryFragment.CallsTab

    fun cleanUp()

    /** Reports the call of [record] as spam to the server. */
    fun reportSpamCall(record: CallLogRecord): Completable
}
