/*
 * Keeps the app's Android account of ACCOUNT_TYPE in AccountManager and its login tokens in the
 * token provider, mapping tokens through LoginDataMapper in both directions. Sign-in creates the
 * account and saves tokens, and the clearing members undo this step by step. The username, account
 * info and removal members all go through getAccount().
 */
package net.evvotec.sip.data.repository.auth

import android.accounts.Account
import android.accounts.AccountManager
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.Completable
import net.evvotec.sip.authentication.data.datasource.storages.cache.ITokenProvider
import net.evvotec.sip.authentication.domain.model.login.Token
import net.evvotec.sip.data.model.login.mapper.LoginDataMapper
import net.evvotec.sip.domain.interactors.login.LoginInteractor
import net.evvotec.sip.domain.model.account.AccountInfo
import net.evvotec.sip.domain.repository.auth.IAccountInfoRepository
import net.evvotec.sip.domain.repository.auth.IAccountRepository
import rx.Single

/** The app's Android account and the tokens kept on it through the token provider. */
class AccountRepository(
    private val accountManager: AccountManager,
    internal val tokenProvider: ITokenProvider,
    private val loginDataMapper: LoginDataMapper
) : IAccountRepository, IAccountInfoRepository {

    /**
     * When several accounts of the type exist, the first one returned is used; when there are
     * none, the result is null.
     */
    override fun getAccount(): Account? = accountManager.getAccountsByType(ACCOUNT_TYPE).firstOrNull()

    /**
     * addAccountExplicitly returns false when the account cannot be added, for example when one
     * with the same name and type already exists, and null is then returned.
     */
    override fun createAccount(name: String): Account? =
        Account(name, ACCOUNT_TYPE).takeIf { accountManager.addAccountExplicitly(it, null, null) }

    override fun applyToken(token: Token) = tokenProvider.saveToken(loginDataMapper.toApplicationToken(token))

    /**
     * The lookup runs only when the Single is subscribed, and a missing token maps to null.
     */
    override fun getToken(tokenSubType: String?): Single<Token?> =
        Single.fromCallable { tokenProvider.getToken(tokenSubType)?.let(loginDataMapper::toToken) }

    // The five clearing members below serve CallScapeApp.requestLogout.
    override fun clearAccount() {
        getAccount()?.let(accountManager::removeAccountExplicitly)
    }

    /**
     * Tasks.await blocks its thread until Firebase deletes the token and throws on the main
     * thread, so this must be subscribed elsewhere.
     */
    override fun unregisterPushToken(): Completable =
        Completable.fromAction { Tasks.await(FirebaseMessaging.getInstance().deleteToken()) }

    override fun logoutSession(): Completable =
        Completable.fromAction { LoginInteractor.SCOPES.forEach(tokenProvider::invalidateToken) }

    override fun clearCredentials() = LoginInteractor.SCOPES.forEach(tokenProvider::removeToken)

    override fun clearUserData() = tokenProvider.clear()

    override val username: String?
        get() = getAccount()?.name

    /** Throws when nobody is signed in. */
    override fun getAccountInfo(): AccountInfo = getAccount()!!.let { AccountInfo(it.type, it.name) }

    private companion object {
        /**
         * Used both to look up and to create the account, so changing it would hide accounts made
         * under the old type.
         */
        const val ACCOUNT_TYPE = "net.intermedia.softphone"
    }
}
