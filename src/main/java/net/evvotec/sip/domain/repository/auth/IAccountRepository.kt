package net.evvotec.sip.domain.repository.auth

import android.accounts.Account
import net.evvotec.sip.authentication.domain.model.login.Token
import rx.Single

/** The app's Android account (type net.intermedia.softphone) and the tokens stored on it. */
interface IAccountRepository {
    /** Null when nobody is signed in. */
    fun getAccount(): Account?

    /** Adds the account under that name; null when Android refuses. */
    fun createAccount(name: String): Account?

    /** Stores the token on the account under its type. */
    fun applyToken(token: Token)

    /** The stored token of that type (scope), or null. */
    fun getToken(tokenSubType: String?): Single<Token?>
}
