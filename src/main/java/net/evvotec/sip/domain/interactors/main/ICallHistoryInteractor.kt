package net.evvotec.sip.domain.interactors.main

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import net.evvotec.sip.domain.model.callhistory.CallLogRecord
import net.evvotec.sip.domain.model.callhistory.ContactCallEntry
import net.evvotec.sip.ui.fragments.main.CallHistoryFragment

/** The call history screen: entries with their contacts, the selected tab, hunt-group history. */
interface ICallHistoryInteractor {
    fun observeCallHistory(): Flowable<List<ContactCallEntry>>

    /** True when the server had fewer records than a page, i.e. all are loaded. */
    fun requestCallHistory(query: String?): Single<Boolean>

    fun deleteCallLogRecord(callLogRecord: CallLogRecord)

    fun clearNotifications()

    fun observePresence(jid: String, useCache: Boolean): Observable<*>

    fun setSelectedCallsTab(tab: CallHistoryFragment.CallsTab?)

    fun getSelectedCallsTab(): CallHistoryFragment.CallsTab

    /** The hunt-group call history is licensed (features.callHistory.huntGroupForAndroid). */
    fun isHgCallHistoryEnabled(): Single<Boolean>

    /** The newest record on screen counts as viewed: its calls and older ones are not notified. */
    fun handleNewestRecord(record: CallLogRecord)

    /** Writes what handleNewestRecord left pending. */
    fun handlePendingSync()
}
