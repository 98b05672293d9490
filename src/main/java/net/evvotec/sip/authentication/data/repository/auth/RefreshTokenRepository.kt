package net.evvotec.sip.authentication.data.repository.auth

import net.evvotec.sip.authentication.data.datasource.storages.cache.ITokenProvider
import net.evvotec.sip.authentication.data.model.login.ApplicationToken
import net.evvotec.sip.data.datasource.rest.apis.api.rx1.LoginApi
import net.evvotec.sip.data.datasource.rest.apis.sts.rx1.StsApi
import net.evvotec.sip.data.model.login.mapper.LoginDataMapper
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger

/**
 * Renews tokens the way sign-in gets them: the session token (scope.sts) with its refresh token at
 * the token server, a scope's token by exchanging the session token again (as sign-in does through
 * the auth repository, which is not used here: its SIP configuration gateway needs these tokens).
 * New tokens are stored.
 */
class RefreshTokenRepository(
    private val tokenProvider: ITokenProvider,
    private val stsApi: StsApi,
    private val loginApi: LoginApi,
    private val loginDataMapper: LoginDataMapper
) : IRefreshTokenRepository {

    private val logger by lazyLogger(AppSoftwareLevel.Repository, AppFeature.User.Session)

    override fun getToken(tokenType: String): ApplicationToken? = tokenProvider.getToken(tokenType)

    /** A token that the server did not refuse and that has not expired is kept as it is. */
    override fun refreshToken(tokenType: String): ApplicationToken? {
        val token = getToken(tokenType)
        return if (token != null && !token.invalid && !isExpired(token)) token else forceRefreshToken(tokenType)
    }

    override fun forceRefreshToken(tokenType: String): ApplicationToken? = try {
        val token = if (tokenType == SCOPE_STS) {
            val session = getToken(SCOPE_STS)?.takeIf { it.isRefreshable() } ?: return null
            stsApi.refreshToken(null, "refresh_token", session.refreshToken, null, null)
                .map { loginDataMapper.toToken(it, SCOPE_STS) }
                .toBlocking().value()
                // The server may keep the refresh token and not send it again.
                .let { if (it.refreshToken == null) it.copy(refreshToken = session.refreshToken) else it }
        } else {
            val session = refreshToken(SCOPE_STS) ?: return null
            loginApi.getApiToken(
                LoginApi.GRANT_TYPE_JWT,
                session.accessToken,
                null,
                null,
                null,
                if (tokenType == SCOPE_VOICE) LoginApi.SCOPES_VOICE else LoginApi.SCOPES_API
            ).map { loginDataMapper.toToken(it, tokenType) }.toBlocking().value()
        }
        loginDataMapper.toApplicationToken(token).also(tokenProvider::saveToken)
    } catch (e: Exception) {
        logger.warningWithMessage(e, "[refresh of $tokenType failed]")
        null
    }

    /** receivedDate and ttl are in seconds. */
    private fun isExpired(token: ApplicationToken): Boolean =
        System.currentTimeMillis() / 1000 >= token.receivedDate + token.ttl

    private companion object {
        const val SCOPE_STS = "scope.sts"
        const val SCOPE_VOICE = "scope.voice"
    }
}
