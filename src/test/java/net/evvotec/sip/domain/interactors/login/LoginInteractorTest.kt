/*
 * Tests LoginInteractor's login and logout against hand-written repositories. The in-memory
 * account repository keeps one Account in a field and records each applied token as
 * "accountName:tokenType". The auth repository either exchanges the code for a token of type "sts"
 * or fails with "refused", and it exchanges any token for one whose value is the old value
 * followed by the scope. The messaging connection never emits, and system settings answer "phone"
 * to every call. The third test swaps in the real AccountRepository over Robolectric's
 * AccountManager. It checks that tokens are stored on the account and removed by logout.
 */
package net.evvotec.sip.domain.interactors.login

import android.accounts.Account
import org.robolectric.RuntimeEnvironment
import net.evvotec.sip.authentication.domain.model.login.Token
import net.evvotec.sip.domain.repository.auth.IAccountRepository
import net.evvotec.sip.domain.repository.auth.IAuthRepository
import net.evvotec.sip.domain.repository.messaging.IMessagingConnectionRepository
import net.evvotec.sip.domain.repository.settings.ISystemSettingsRepository
import java.lang.reflect.Proxy
import io.reactivex.internal.operators.completable.CompletableFromAction
import net.evvotec.sipdata.utils.log.LoggerFactory
import net.evvotec.sipdata.utils.log.logger.LogcatPlatformLogger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rx.Single
import android.accounts.AccountManager
import net.evvotec.sip.data.datasource.storages.cache.TokenProvider
import net.evvotec.sip.data.model.login.mapper.LoginDataMapper
import net.evvotec.sip.data.repository.auth.AccountRepository

@RunWith(RobolectricTestRunner::class)
class LoginInteractorTest {
    /**
     * Null until createAccount runs; clearAccount sets it back to null.
     */
    private var account: Account? = null
    /**
     * One "accountName:tokenType" entry per applied token, in the order they were applied.
     */
    private val stored = mutableListOf<String>()

    private val accounts = object : IAccountRepository {
        override fun getAccount() = account
        override fun createAccount(name: String) = Account(name, "net.intermedia.softphone").also { account = it }
        // Uses the account current at apply time, so a token applied before createAccount would be
        // recorded with the name "null".
        override fun applyToken(token: Token) { stored += "${account?.name}:${token.type}" }
        // This fake never has a stored token to return.
        override fun getToken(tokenSubType: String?): Single<Token?> = Single.just(null)
        override fun clearAccount() { account = null }
        override fun unregisterPushToken() = io.reactivex.Completable.complete()
        override fun logoutSession() = io.reactivex.Completable.complete()
        override fun clearCredentials() = Unit
        override fun clearUserData() = Unit
    }

    /**
     * Runs for each test's fresh instance, before any interactor is created.
     */
    init {
        LoggerFactory.initialize(RuntimeEnvironment.getApplication(), LogcatPlatformLogger)
    }

    private fun interactor(codeOk: Boolean, accounts: IAccountRepository = this.accounts) = LoginInteractor(
        RuntimeEnvironment.getApplication(),
        object : IAuthRepository {
            override fun getLoginPageUrl(login: String) = Single.just("page")
            override fun exchangeCode(code: String): Single<Token> =
                if (codeOk) Single.just(Token(1, code, "sts", 60, "r")) else Single.error(IllegalStateException("refused"))
            // For example, code "c0de" exchanged for scope "scope.voice" gives the value
            // "c0descope.voice", which the third test reads back.
            override fun exchangeToken(token: Token, scope: String, deviceId: String) = Single.just(Token(1, token.value + scope, scope, 60, null))
        },
        accounts,
        object : IMessagingConnectionRepository {
            // This Single never emits, yet login still completes in these tests.
            override fun lightConnection() = io.reactivex.Single.never<org.jivesoftware.smack.AbstractXMPPConnection>()
            override fun disconnect() = CompletableFromAction {}
        },
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ISystemSettingsRepository::class.java)) { _, _, _ -> "phone" } as ISystemSettingsRepository
    )

    @Test
    fun loginCreatesTheAccountAndStoresEveryToken() {
        interactor(true).login("c0de").await()
        // The account name is chosen by LoginInteractor. The code token is stored first, then the
        // api and voice tokens.
        assertEquals(listOf("CallScape:sts", "CallScape:scope.api", "CallScape:scope.voice"), stored)
    }

    @Test
    fun refusedCodeStoresNothing() {
        val error = runCatching { interactor(false).login("bad").await() }.exceptionOrNull()
        // The failure may arrive wrapped, so the message is taken from the cause when there is
        // one.
        assertEquals("refused", error?.cause?.message ?: error?.message)
        // A refused code leaves no account behind.
        assertNull(account)
    }

    @Test
    fun tokensAreKeptOnTheAccountUntilLogoutRemovesIt() {
        val manager = AccountManager.get(RuntimeEnvironment.getApplication())
        val repository = AccountRepository(manager, TokenProvider(manager, LoginDataMapper()), LoginDataMapper())
        val login = interactor(true, repository)
        login.login("c0de").await()
        // Reading through the real repository shows the scoped token was persisted on the account.
        assertEquals("c0descope.voice", repository.getToken("scope.voice").toBlocking().value()?.value)

        // logout(null) is expected to emit true.
        assertTrue(login.logout(null).toBlocking().single())
        assertNull(login.getAccount())
        // Logout also removes the stored tokens, not just the account reference.
        assertNull(repository.getToken("scope.voice").toBlocking().value())
    }
}
