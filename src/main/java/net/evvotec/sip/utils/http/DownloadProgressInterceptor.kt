/*
 * Adds download progress reporting: after the request proceeds, a response whose request carries a
 * non-empty download-identifier header gets its body replaced by a progress-reporting body tagged
 * with that identifier.
 */
package net.evvotec.sip.utils.http

import net.evvotec.sip.utils.http.DownloadProgressResponseBody.DownloadProgressListener
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain

class DownloadProgressInterceptor(
    private val progressListener: DownloadProgressListener
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val interceptorChain = (chain as RealInterceptorChain)
        val request = interceptorChain.request()

        var response = interceptorChain.proceed(request)
        val downloadIdentifier = response.request.header("download-identifier")

        val responseBody = response.body
        // Responses that have no body or no such header are returned unchanged.
        if (responseBody != null && !downloadIdentifier.isNullOrEmpty()) {
            response = response.newBuilder().body(
                DownloadProgressResponseBody(downloadIdentifier, responseBody, progressListener)
                ).build()
        }

        return response
    }
}
