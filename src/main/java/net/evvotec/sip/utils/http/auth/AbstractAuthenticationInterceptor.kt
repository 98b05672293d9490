/*
 * Attaches an Authorization header to outgoing OkHttp requests and, when the server answers 401,
 * retries the request once with a refreshed header. Subclasses supply the header through two
 * hooks. addAuthorizationHeader runs only when the request has no header yet.
 * refreshAuthorizationHeader runs on the copy of the rejected request that is sent again.
 */
package net.evvotec.sip.utils.http.auth

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain

abstract class AbstractAuthenticationInterceptor : Interceptor {

    abstract fun addAuthorizationHeader(builder: Request.Builder)

    abstract fun refreshAuthorizationHeader(builder: Request.Builder)

    override fun intercept(chain: Interceptor.Chain): Response {
        val realChain = chain as RealInterceptorChain
        val request = realChain.request()
        val newRequestBuilder = request.newBuilder()

        // A header the caller already set is kept as it is; the hook only fills in a missing one.
        if (request.header(AUTHORIZATION_HEADER) == null) {
            addAuthorizationHeader(newRequestBuilder)
        }

        var response = chain.proceed(newRequestBuilder.build())
        // There is only one retry, so a second 401 goes back to the caller unchanged.
        if (response.code == HTTP_UNAUTHORIZED) {
            // Retry the sent request once with a refreshed authorization header
            val retryRequestBuilder = response.request.newBuilder()
            refreshAuthorizationHeader(retryRequestBuilder)
            // The first response is closed to release its body and connection before the chain
            // proceeds a second time.
            response.close()
            response = chain.proceed(retryRequestBuilder.build())
        }
        return response
    }

    companion object {
        const val AUTHORIZATION_HEADER = "Authorization"
        const val AUTHORIZATION_VALUE_PREFIX = "Bearer "
        const val AUTHORIZATION_BASIC = "Basic "
        private const val HTTP_UNAUTHORIZED = 401
    }
}
