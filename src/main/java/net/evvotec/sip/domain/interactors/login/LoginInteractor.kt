/*
 * Signs the user in and out through the platform account store. login exchanges the sign-in code
 * for a session token, then exchanges that token for one token per entry in SCOPES, storing each
 * token on the account. disconnect closes the messaging connection and adapts it from RxJava 2 to
 * the RxJava 1 types this interface returns.
 */
package net.evvotec.sip.domain.interactors.login

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.content.Context
import net.evvotec.sip.authentication.domain.model.login.Token
import net.evvotec.sip.domain.repository.auth.IAccountRepository
import net.evvotec.sip.domain.repository.auth.IAuthRepository
import net.evvotec.sip.domain.repository.messaging.IMessagingConnectionRepository
import net.evvotec.sip.domain.repository.settings.ISystemSettingsRepository
import net.evvotec.sip.utils.extensions.RxExtensions
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.LoggerFactory
import net.intermedia.mobile_callscape.R
import rx.Completable
import rx.Observable
import rx.Single

class LoginInteractor(
    val context: Context,
    val authRepository: IAuthRepository,
    val accountRepository: IAccountRepository,
    val messagingConnectionRepository: IMessagingConnectionRepository,
    val systemSettingsRepository: ISystemSettingsRepository
) : ILoginInteractor {

    val logger = LoggerFactory.getLogger(AppSoftwareLevel.Domain, AppFeature.Authentication)

    override fun getAccount(): Account? = accountRepository.getAccount()

    override fun getLoginPageUrl(login: String): Single<String> = authRepository.getLoginPageUrl(login)

    /** The session token is stored first, then one token per scope for this device, each on the account. */
    override fun login(code: String): Completable =
        authRepository.exchangeCode(code)
            .doOnSuccess(::storeToken)
            .flatMapObservable { token ->
                Observable.from(SCOPES).concatMap { scope -> authRepository.exchangeToken(token, scope, systemSettingsRepository.getDeviceId()).toObservable() }
            }
            .doOnNext(::storeToken)
            .toCompletable()
            .doOnError { logger.errorWithMessage(it, "[performLogin() failed]") }

    /** The account is created on the first sign-in. */
    fun storeToken(token: Token) {
        // The account value is not used afterwards. requireNotNull only makes storing fail with
        // IllegalArgumentException when neither an existing nor a newly created account is
        // available, and inside login that exception ends the Completable with an error.
        requireNotNull(
            accountRepository.getAccount() ?: accountRepository.createAccount(context.getString(R.string.app_name))
        ) { "Account creation failed" }
        accountRepository.applyToken(token)
    }

    override fun logout(activity: Activity?): Observable<Boolean> = Observable.fromCallable {
        // With no account there is nothing to remove, so false is emitted.
        val account = accountRepository.getAccount() ?: return@fromCallable false
        // Reading result blocks until the account manager answers, and AccountManagerFuture does
        // not allow this on the main thread, so the stream must be subscribed off it.
        AccountManager.get(context).removeAccount(account, activity, null, null)
            .result.getBoolean(AccountManager.KEY_BOOLEAN_RESULT)
    }

    override fun disconnect(): Observable<Any> =
        RxExtensions.toV1Completable(messagingConnectionRepository.disconnect()).toObservable()

    companion object {
        // login exchanges the scopes one at a time in this list order through concatMap, so a
        // failing exchange stops the later scopes and fails the whole login.
        val SCOPES = listOf("scope.api", "scope.voice")
    }
}
