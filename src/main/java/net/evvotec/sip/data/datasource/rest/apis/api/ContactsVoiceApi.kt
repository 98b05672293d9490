/*
 * Retrofit call fetching the current contact's call history. Retrofit omits null query parameters,
 * so count and the Uid bounds are optional.
 */
package net.evvotec.sip.data.datasource.rest.apis.api

import io.reactivex.Single
import net.evvotec.sip.data.model.calls.CallRecordsData
import retrofit2.http.GET
import retrofit2.http.Query

internal interface ContactsVoiceApi {
    @GET("/contact-center/v2.3/contacts/_me/call-history")
    fun getCallHistoryReport(
        @Query("Count") count: Int?,
        @Query("UidFrom") uidFrom: String?,
        @Query("UidTo") uidTo: String?
    ): Single<CallRecordsData>
}
