package net.evvotec.anymeeting.common.data.auth.interceptors

import java.net.HttpURLConnection
import net.evvotec.anymeeting.common.data.auth.ITokenProvider
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Adds the bearer token to each request; on a 401 it forces a refresh and sends the request once
 * more with the new token.
 */
class ApiTokenAuthenticationInterceptor(private val tokenProvider: ITokenProvider) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request.withToken(tokenProvider.getRefreshedApiToken()?.accessToken))
        if (response.code != HttpURLConnection.HTTP_UNAUTHORIZED) {
            return response
        }
        val refreshed = tokenProvider.forceRefreshedApiToken()?.accessToken ?: return response
        response.close()
        return chain.proceed(request.withToken(refreshed))
    }

    private fun Request.withToken(accessToken: String?): Request =
        if (accessToken == null) this
        else newBuilder().header("Authorization", "Bearer $accessToken").build()
}
