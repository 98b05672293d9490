/*
 * Makes conditional GET requests for two REST paths. Unless the request is marked no-cache, the
 * ETag stored under its full URL is sent as If-None-Match, and any ETag in the response is saved
 * under that URL. A 304 reply is closed and thrown as NotModified instead of being returned. All
 * other requests pass through untouched.
 */
package net.evvotec.sip.utils.http

import net.evvotec.sip.data.datasource.storages.IGlobalStorage
import net.evvotec.sip.domain.model.rest.RestApiUnexpectedResponse
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain

class ETagCacheRequestInterceptor(private val globalStorage: IGlobalStorage) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val interceptorChain = (chain as RealInterceptorChain)
        var request = interceptorChain.request()
        val url = request.url.toString()
        val urlPath = request.url.encodedPath
        val httpMethod = request.method
        // The match uses only the encoded path, so query parameters do not affect it, while the
        // storage key is the full URL, which includes them.
        val restPaths = listOf(
            "//contact-center/v2.3/contacts",
            "/v2/favorites"
        )
        if (httpMethod.equals("GET", ignoreCase = true) &&
            urlPath in restPaths &&
            request.header("Cache-Control") != "no-cache"
        ) {
            val eTagValue: String? = globalStorage.getStringValue(url)

            eTagValue?.let {
                request = request.newBuilder()
                    .header("If-None-Match", it)
                    .build()
            }

            val response = interceptorChain.proceed(request)
            val responseCode = response.code

            if (responseCode == 304) {
                response.close()
                throw RestApiUnexpectedResponse.NotModified()
            }

            response.header("ETag")?.let {
                globalStorage.setAccountCredentials(url, it)
            }

            return response
        } else {
            return interceptorChain.proceed(request)
        }
    }
}
