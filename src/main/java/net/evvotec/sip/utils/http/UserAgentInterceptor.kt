/*
 * Sets a fixed User-Agent value on every outgoing request before passing it on.
 */
package net.evvotec.sip.utils.http

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class UserAgentInterceptor : Interceptor {
    val userAgent: String

    init {
        userAgent = "Acme/Connect-android-2.46.1.172415723"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // header() replaces any User-Agent the request already had instead of adding a second one.
        val newRequest: Request = request.newBuilder()
                .header("User-Agent", userAgent)
                .build()
        return chain.proceed(newRequest)
    }
}
