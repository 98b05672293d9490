/*
 * Keeps the call log in the content provider's calls table, and keeps the last notified date and
 * the selected tab in a private preferences file. Fetched server pages are mapped to records, and
 * each record is saved by deleting any row with its call id and then inserting it, so fetching
 * again replaces rows instead of duplicating them. Readers query the table by time and group
 * consecutive records of the same call into entries, and a content observer re-reads them on each
 * change. The last notified date goes through a shared editor under the instance lock and only
 * reaches storage on commit(); pendingNotifiedDate holds it until then.
 */
package net.evvotec.sip.data.repository.call

import android.content.ContentProviderOperation
import android.content.Context
import android.content.SharedPreferences
import android.database.ContentObserver
import android.database.Cursor
import android.os.Handler
import android.os.Looper
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import net.evvotec.sip.data.datasource.db.DataManagerCalls
import net.evvotec.sip.data.datasource.rest.gateways.newcontacts.ICallHistoryGateway
import net.evvotec.sip.data.model.calls.CallEntity
import net.evvotec.sip.data.model.calls.SpamReport
import net.evvotec.sip.domain.model.callhistory.CallEntry
import net.evvotec.sip.domain.model.callhistory.CallLogRecord
import net.evvotec.sip.domain.model.callhistory.CallLogRecordReason
import net.evvotec.sip.domain.repository.call.ICallHistoryRepository
import net.evvotec.sip.ui.fragments.main.CallHistoryFragment
import net.evvotec.sip.utils.extensions.DbExtensions
import net.evvotec.sipdata.db.SoftphoneContract
import net.evvotec.sipdata.db.SoftphoneDbProvider
import net.evvotec.sipdata.db.platform.BatchOperation

/**
 * cleanUp clears this whole file, so both keys go with it.
 */
private const val PREFS_NAME = "call_history"
private const val KEY_LAST_NOTIFIED_DATE = "last_notified_date"
private const val KEY_SELECTED_TAB = "selected_tab"

/** The calls table behind the app's content provider, filled from the server's call history. */
class CallHistoryRepository(
    context: Context,
    val dataManagerCalls: DataManagerCalls,
    private val callHistoryGateway: ICallHistoryGateway,
) : ICallHistoryRepository {
    private val prefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    /**
     * This editor is shared across saveLastNotifiedDate calls so their writes go out in one
     * commit(). It is null until the first edit() call and again after commit() or cleanUp().
     */
    private var editor: SharedPreferences.Editor? = null
    /**
     * Holds the date put in the editor but not yet committed. Until commit(), setRecordViewed
     * compares against it, since the stored value still holds the older date.
     */
    private var pendingNotifiedDate: Long? = null

    /**
     * Every record of the page is saved inside map, before the page reaches the caller, so the
     * table already holds the records. A null entity array gives an empty page and saves nothing.
     */
    override fun requestCallHistory(count: Int, requestId: String?, query: String?): Single<Array<CallLogRecord>> =
        callHistoryGateway.fetchCallHistoryPage(count, requestId, query).map { data ->
            val records = (data.mCallEntities ?: emptyArray()).map { it.toRecord() }
            records.forEach { save(it) }
            records.toTypedArray()
        }

    /**
     * The sort order carries LIMIT 1, so only the newest row is read. An empty table gives null.
     */
    override fun nextRequestId(): String? = queryRecords("time DESC LIMIT 1").firstOrNull()?.callId

    /**
     * Emits the grouped entries at subscription and again on every change under the calls URI or
     * below it. LATEST keeps only the newest list when the consumer lags.
     */
    override fun observeCallEntries(): Flowable<List<CallEntry>> = Flowable.create({ emitter ->
        val observer = object : ContentObserver(Handler(Looper.getMainLooper())) {
            override fun onChange(selfChange: Boolean) {
                emitter.onNext(readEntries())
            }
        }
        val resolver = dataManagerCalls.contentResolver
        resolver.registerContentObserver(SoftphoneContract.Calls.contentUri, true, observer)
        // Unregisters on cancel or dispose, so the observer doesn't outlive the subscription.
        emitter.setCancellable { resolver.unregisterContentObserver(observer) }
        // The first read comes after registering, so a change made in between still triggers
        // onChange.
        emitter.onNext(readEntries())
    }, BackpressureStrategy.LATEST)

    /**
     * Nothing reaches the provider before execute(). The delete and the insert run as one batch,
     * so saving the same call id twice leaves one row.
     */
    override fun save(record: CallLogRecord) {
        BatchOperation(dataManagerCalls.contentResolver, SoftphoneDbProvider.AUTHORITY).apply {
            DataManagerCalls.deleteCall(this, record.callId)
            // reason is stored by enum name and read back through CallLogRecordReason.parse in
            // Cursor.toRecord. The column names here must match that reader.
            add(
                ContentProviderOperation.newInsert(SoftphoneContract.Calls.contentUri)
                    .withValue("call_id", record.callId)
                    .withValue("time", record.date)
                    .withValue("duration", record.duration)
                    .withValue("type", record.callType)
                    .withValue("contact_id", record.contactId)
                    .withValue("phone", record.phoneNumber)
                    .withValue("contact_name", record.contactName)
                    .withValue("reason", record.reason.name)
                    .withValue("call_type", record.featureCallType)
                    .withValue("call_identity", record.callIdentity)
                    .withValue("hg_name", record.hgName)
                    .withValue("hg_status", record.hgStatus)
                    .withValue("hg_answered_by", record.hgAnsweredBy)
                    .withValue("hg_client_name", record.hgClientName)
                    .withValue("hg_answered_id", record.hgAnsweredAccountId)
                    .build()
            )
            execute()
        }
    }

    /**
     * Nothing is deleted until the Completable is subscribed.
     */
    override fun deleteCallLogRecord(record: CallLogRecord): Completable = Completable.fromAction {
        BatchOperation(dataManagerCalls.contentResolver, SoftphoneDbProvider.AUTHORITY).apply {
            DataManagerCalls.deleteCall(this, record.callId)
            execute()
        }
    }

    /** A viewed record's calls are notified no more: its date becomes the last notified one. */
    override fun setRecordViewed(record: CallLogRecord) {
        synchronized(this) {
            // The date only moves forward: it is compared with the uncommitted date if there is
            // one, else with the stored one (0 when none). For example, with 1000 stored, a record
            // dated 900 changes nothing, while one dated 1200 puts 1200 in the editor.
            if (record.date > (pendingNotifiedDate ?: latestCallDate())) saveLastNotifiedDate(record.date)
        }
    }

    /**
     * Reads only the committed value; a date from saveLastNotifiedDate shows here only after
     * commit().
     */
    override fun latestCallDate(): Long = prefs.getLong(KEY_LAST_NOTIFIED_DATE, 0L)

    override fun saveLastNotifiedDate(date: Long) {
        synchronized(this) {
            edit().putLong(KEY_LAST_NOTIFIED_DATE, date)
            pendingNotifiedDate = date
        }
    }

    /**
     * Runs block under the same lock as the editor methods, so a run of setRecordViewed or
     * saveLastNotifiedDate calls can't interleave with another thread's. The lock is reentrant, so
     * those calls nest inside it.
     */
    override fun executeInTransaction(block: () -> Unit) {
        synchronized(this) { block() }
    }

    /**
     * Writes the batched edits synchronously. With no pending editor, it only resets
     * pendingNotifiedDate.
     */
    override fun commit() {
        synchronized(this) {
            editor?.commit()
            editor = null
            pendingNotifiedDate = null
        }
    }

    override fun setSelectedTab(tab: CallHistoryFragment.CallsTab?) {
        // A null tab removes the key, so getSelectedTab falls back to ALL.
        prefs.edit().putString(KEY_SELECTED_TAB, tab?.name).apply()
    }

    /**
     * Gives ALL when nothing is stored or when the stored name matches no tab.
     */
    override fun getSelectedTab(): CallHistoryFragment.CallsTab =
        CallHistoryFragment.CallsTab.values().firstOrNull { it.name == prefs.getString(KEY_SELECTED_TAB, null) }
            ?: CallHistoryFragment.CallsTab.ALL

    override fun cleanUp() {
        BatchOperation(dataManagerCalls.contentResolver, SoftphoneDbProvider.AUTHORITY).apply {
            DataManagerCalls.deleteCall(this, null)
            execute()
        }
        // The pending edit is dropped before the file is cleared, so a later commit() can't write
        // the old date back.
        synchronized(this) { editor = null; pendingNotifiedDate = null }
        prefs.edit().clear().commit()
    }

    /**
     * Only the call id and number are sent; the local record stays as it is.
     */
    override fun reportSpamCall(record: CallLogRecord): Completable =
        callHistoryGateway.reportSpamCall(SpamReport(record.callId, record.phoneNumber))

    /**
     * One editor is reused until commit(); the lock keeps two threads from each creating their
     * own.
     */
    private fun edit(): SharedPreferences.Editor = synchronized(this) {
        editor ?: prefs.edit().also { editor = it }
    }

    // Consecutive records of the same call (CallEntry.isSameCall) form one entry, newest first.
    private fun readEntries(): List<CallEntry> {
        val entries = mutableListOf<CallEntry>()
        for (record in queryRecords("time DESC")) {
            val last = entries.lastOrNull()
            // Each record is compared only with the current entry's first record, so grouping
            // relies on time order. A matching record separated by another call starts a new
            // entry.
            if (last != null && CallEntry.isSameCall(last.firstRecord, record)) {
                last.records.add(record)
            } else {
                entries.add(CallEntry(record))
            }
        }
        return entries
    }

    /**
     * A null cursor gives an empty list. use closes the cursor once all rows are read.
     */
    private fun queryRecords(sortOrder: String): List<CallLogRecord> =
        dataManagerCalls.contentResolver.query(SoftphoneContract.Calls.contentUri, null, null, null, sortOrder)
            ?.use { cursor -> generateSequence { if (cursor.moveToNext()) cursor.toRecord() else null }.toList() }
            ?: emptyList()

    /**
     * Null columns become empty strings or 0, and reason goes through parse. contact_id alone
     * stays nullable.
     */
    private fun Cursor.toRecord() = CallLogRecord(
        DbExtensions.getStringOrNull(this, "call_id") ?: "",
        DbExtensions.getLongOrDefault(this, "time", 0L),
        DbExtensions.getLongOrDefault(this, "duration", 0L),
        DbExtensions.getIntOrDefault(0, this, "type"),
        DbExtensions.getStringOrNull(this, "contact_id"),
        DbExtensions.getStringOrNull(this, "contact_name") ?: "",
        DbExtensions.getStringOrNull(this, "phone") ?: "",
        CallLogRecordReason.parse(DbExtensions.getStringOrNull(this, "reason")),
        DbExtensions.getStringOrNull(this, "call_type") ?: "",
        DbExtensions.getStringOrNull(this, "call_identity") ?: "",
        DbExtensions.getStringOrNull(this, "hg_name") ?: "",
        DbExtensions.getStringOrNull(this, "hg_status") ?: "",
        DbExtensions.getStringOrNull(this, "hg_answered_by") ?: "",
        DbExtensions.getStringOrNull(this, "hg_client_name") ?: "",
        DbExtensions.getIntOrDefault(0, this, "hg_answered_id")
    )

    /**
     * A missing id, date, duration, name, number, identity or client name becomes empty or 0. The
     * other fields pass through as the entity holds them.
     */
    private fun CallEntity.toRecord() = CallLogRecord(
        mCallId ?: "", mDate ?: 0L, mDuration ?: 0L, mCallType, mContactId, mContactName ?: "",
        mPhoneNumber ?: "", CallLogRecordReason.parse(mReason), mFeatureCallType, mCallIdentity ?: "",
        mHgName, mHgStatus, mHgAnsweredBy, mHgClientName ?: "", hgAnsweredAccountId
    )
}
