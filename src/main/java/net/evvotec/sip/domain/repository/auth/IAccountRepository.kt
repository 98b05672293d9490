package net.evvotec.sip.domain.repository.auth

import android.accounts.Account
import net.evvotec.sip.authentication.domain.model.login.Token
import io.reactivex.Completable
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

    /** Removes the account, with what is stored on it. */
    fun clearAccount()

    /** Drops this device's push token, so no more pushes come for the user. */
    fun unregisterPushToken(): Completable

    /** Marks the tokens of the signed-in session invalid. */
    fun logoutSession(): Completable

    /** Removes the tokens of the login scopes. */
    fun clearCredentials()

    /** Forgets the tokens held in memory. */
    fun clearUserData()
}
