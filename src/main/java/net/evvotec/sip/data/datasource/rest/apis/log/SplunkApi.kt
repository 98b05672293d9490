/*
 * Declares a Retrofit endpoint that posts a multipart batch of log records to the collector's raw
 * path, tagging the batch with source, host and sourcetype query parameters.
 */
package net.evvotec.sip.data.datasource.rest.apis.log

import io.reactivex.Completable
import okhttp3.MultipartBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface SplunkApi {

    @POST("services/collector/raw")
    @Multipart
    fun sendEvents(
        @Part records: MultipartBody.Part,
        @Query("source") source: String,
        @Query("host") host: String,
        @Query("sourcetype") type: String,
    ): Completable
}
