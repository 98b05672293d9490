/*
 * Contract for call history on the server: a lookup giving StatusByGUID values for the given call
 * ids with nullable org and location ids, paging of call records by limit, offset or cursor, and
 * spam reporting.
 */
package net.evvotec.sip.data.datasource.rest.gateways.newcontacts

import io.reactivex.Completable
import io.reactivex.Single
import net.evvotec.sip.data.model.calls.CallRecordsData
import net.evvotec.sip.data.model.calls.SpamReport
import net.evvotec.sip.data.model.huntgroup.StatusByGUID

interface ICallHistoryGateway {
    fun fetchCallHistory(
        orgId: String?,
        locationId: String?,
        callIds: List<String>,
    ): Single<Map<String, StatusByGUID>>

    fun fetchCallHistoryPage(
        limit: Int?,
        offset: String?,
        cursor: String?,
    ): Single<CallRecordsData>

    fun reportSpamCall(
        spamReport: SpamReport,
    ): Completable
}
