package net.evvotec.sip.domain.interactors.login

import android.accounts.Account
import android.app.Activity
import rx.Completable
import rx.Observable
import rx.Single

interface ILoginInteractor {
    /** The signed-in account, or null. */
    fun getAccount(): Account?

    fun getLoginPageUrl(login: String): Single<String>

    /** Signs in with the code the sign-in page redirected with: the tokens are stored on the account. */
    fun login(code: String): Completable

    /** Removes the account the login created; emits whether it was removed. */
    fun logout(activity: Activity?): Observable<Boolean>

    /** Closes the connections of an earlier session. */
    fun disconnect(): Observable<Any>
}
