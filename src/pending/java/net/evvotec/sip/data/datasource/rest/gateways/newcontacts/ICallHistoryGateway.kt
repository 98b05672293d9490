package net.evvotec.sip.data.datasource.rest.gateways.newcontacts

import io.reactivex.Single
import io.reactivex.internal.operators.completable.CompletableSubscribeOn
import io.reactivex.internal.operators.single.SingleSubscribeOn
import net.evvotec.sip.data.model.calls.SpamReport

/**
 * Fetches and pages call history and reports spam calls.
 */
interface ICallHistoryGateway {
    fun fetchCallHistory(
        sort: String,
        type: String,
        receivedAt: List<*>,
    ): Single<*>

    /**
     * limit may be null, and each page request takes both an offset and a cursor.
     */
    fun fetchCallHistoryPage(
        limit: Int?,
        offset: String,
        cursor: String,
    ): SingleSubscribeOn<*>

    /**
     * Completes without a value, so success carries no result.
     */
    fun reportSpamCall(
        spamReport: SpamReport,
    ): CompletableSubscribeOn
}
