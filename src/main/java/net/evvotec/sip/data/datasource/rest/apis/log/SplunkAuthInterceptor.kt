/*
 * Adds collector authorization to each outgoing request. When both the token and the index are
 * non-empty, the request gets an index query parameter and an Authorization header, then continues
 * down the chain; otherwise the request is never sent.
 */
package net.evvotec.sip.data.datasource.rest.apis.log

import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.internal.http.RealInterceptorChain

class SplunkAuthInterceptor : Interceptor {

    private val splunkToken = "YOUR_SPLUNK_TOKEN"
    private val index = "unite_mobile"

    override fun intercept(originalChain: Interceptor.Chain): Response {
        val chain = originalChain as RealInterceptorChain
        val token = splunkToken
        val request = chain.request()
        if (token.isNotEmpty() && index.isNotEmpty()) {
            val url = request.url.newBuilder().apply {
                addQueryParameter("index", index)
            }.build()
            val authorizedRequest = request.newBuilder().apply {
                addHeader("Authorization", "Splunk $token")
                url(url)
            }.build()
            return chain.proceed(authorizedRequest)
        } else {
            // Without credentials a local 401 response is built and returned, so the caller sees a
            // failed call and nothing reaches the server.
            return Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(401)
                .message("splunk token invalid")
                .body("splunk token invalid".toResponseBody(null))
                .build()
        }
    }
}
