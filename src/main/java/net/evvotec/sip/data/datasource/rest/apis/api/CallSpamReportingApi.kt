/*
 * Retrofit call that posts a spam report for a call and only signals completion.
 */
package net.evvotec.sip.data.datasource.rest.apis.api

import io.reactivex.Completable
import net.evvotec.sip.data.model.calls.SpamReport
import retrofit2.http.Body
import retrofit2.http.POST

internal interface CallSpamReportingApi {
    @POST("spam/report")
    fun reportSpamCall(
        @Body report: SpamReport
    ): Completable
}
