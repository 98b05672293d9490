package net.evvotec.sip.authentication.data.repository.auth

import net.evvotec.sip.authentication.data.model.login.ApplicationToken

/** Tokens by type, renewed with the token server when needed. Calls block; null on failure. */
interface IRefreshTokenRepository {
    fun getToken(tokenType: String): ApplicationToken?

    /** Renews the token of that type and stores the new one. */
    fun refreshToken(tokenType: String): ApplicationToken?

    /** Renews even a token that is still valid. */
    fun forceRefreshToken(tokenType: String): ApplicationToken?
}
