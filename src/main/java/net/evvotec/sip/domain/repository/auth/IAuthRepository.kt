package net.evvotec.sip.domain.repository.auth

import net.evvotec.sip.authentication.domain.model.login.Token
import rx.Single

/** The sign-in service: its login page and the tokens it issues. */
interface IAuthRepository {
    /** The address of the sign-in page for that login name. */
    fun getLoginPageUrl(login: String): Single<String>

    /** Trades the code the sign-in page redirects with for the session token. */
    fun exchangeCode(code: String): Single<Token>

    /** Trades the session token for a token of that scope, on the device that [deviceId] names. */
    fun exchangeToken(token: Token, scope: String, deviceId: String): Single<Token>
}
