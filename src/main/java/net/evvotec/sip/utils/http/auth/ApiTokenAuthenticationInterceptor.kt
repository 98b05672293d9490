/*
 * Sends a bearer token for appId that it takes from the refresh token repository. First attempts
 * use the stored token, and the retry after a 401 uses a newly refreshed one.
 */
package net.evvotec.sip.utils.http.auth

import net.evvotec.sip.authentication.data.repository.auth.IRefreshTokenRepository
import okhttp3.Request

class ApiTokenAuthenticationInterceptor(
    private val appId: String,
    private val refreshTokenRepository: IRefreshTokenRepository
) : AbstractAuthenticationInterceptor() {
    override fun addAuthorizationHeader(builder: Request.Builder) {
        // When there is no token or no access token, the request is sent without an Authorization
        // header.
        refreshTokenRepository.getToken(appId)?.accessToken?.let { accessToken ->
            builder.header(AUTHORIZATION_HEADER, "${AUTHORIZATION_VALUE_PREFIX}$accessToken")
        }
    }

    override fun refreshAuthorizationHeader(builder: Request.Builder) {
        // If the refresh returns nothing, the retry keeps the header from the rejected request.
        refreshTokenRepository.refreshToken(appId)?.accessToken?.let { accessToken ->
            builder.header(AUTHORIZATION_HEADER, "${AUTHORIZATION_VALUE_PREFIX}$accessToken")
        }
    }
}
