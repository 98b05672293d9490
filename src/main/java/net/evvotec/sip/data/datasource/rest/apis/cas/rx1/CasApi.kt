package net.evvotec.sip.data.datasource.rest.apis.cas.rx1

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.PUT
import retrofit2.http.Streaming
import retrofit2.http.Url
import rx.Completable
import rx.Observable

/** File transfers over the upload and download URLs the chat server hands out. */
interface CasApi {
    @PUT
    fun uploadFile(@Url url: String, @HeaderMap headers: Map<String, String>, @Body body: RequestBody): Completable

    /** The identifier header lets the download-progress interceptor report this transfer's progress. */
    @Streaming
    @GET
    fun downloadFile(@Url url: String, @Header("download-identifier") downloadIdentifier: String): Observable<Response<ResponseBody>>
}
