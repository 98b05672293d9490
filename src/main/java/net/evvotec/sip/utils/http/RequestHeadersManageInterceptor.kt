package net.evvotec.sip.utils.http

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Tidies the headers of each request before the other interceptors see it: a header that an API
 * method was given with a blank value (e.g. an empty Cache-Control) is left out.
 */
class RequestHeadersManageInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val blank = request.headers.names().filter { name -> request.headers.values(name).all { it.isBlank() } }
        if (blank.isEmpty()) return chain.proceed(request)
        return chain.proceed(request.newBuilder().apply { blank.forEach { removeHeader(it) } }.build())
    }
}
