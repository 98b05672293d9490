/*
 * Caches ApplicationToken values in memory and persists them as JSON auth tokens on the first
 * AccountManager account of a fixed type. Each token is keyed by a fixed prefix plus its subtype;
 * reads check the map first, then fall back to peekAuthToken and loginDataMapper.parseToken.
 * Saving, removing, clearing and invalidating all push Unit into tokenSubject. tokenUpdates
 * re-reads the token on each push and emits only when the result changes.
 */
package net.evvotec.sip.data.datasource.storages.cache

import android.accounts.Account
import android.accounts.AccountManager
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.util.Optional
import java.util.concurrent.ConcurrentHashMap
import net.evvotec.sip.authentication.data.datasource.storages.cache.ITokenProvider
import net.evvotec.sip.authentication.data.model.login.ApplicationToken
import net.evvotec.sip.data.model.login.mapper.LoginDataMapper
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.createLogger
import org.json.JSONException
import org.json.JSONObject

/**
 * Keeps application tokens in memory and stores them as auth tokens of the app's account.
 */
class TokenProvider(
    private val accountManager: AccountManager,
    private val loginDataMapper: LoginDataMapper
) : ITokenProvider {

    private val logger by createLogger(
        AppSoftwareLevel.DataSource.Cache,
        AppFeature.User.Session
    )

    /**
     * Created with a default value, so every new tokenUpdates subscriber gets an immediate
     * emission and reads the current token at once.
     */
    private val tokenSubject: BehaviorSubject<Unit> = BehaviorSubject.createDefault(Unit)
    /**
     * Keyed by the full account key, for example subtype "x" becomes
     * "net.intermedia.softphone.hostpilot.x", not by the bare subtype.
     */
    private val tokenCache = ConcurrentHashMap<String, ApplicationToken>()

    private fun findSoftphoneAccount(): Account? =
        try {
            // first() throws when no account of this type exists; the catch turns that and any
            // other failure into null, so callers return early.
            accountManager.getAccountsByType("net.intermedia.softphone").first()
        } catch (e: Exception) {
            logger.error(e, null)
            null
        }

    override fun getToken(tokenSubType: String?): ApplicationToken? {
        val account = findSoftphoneAccount() ?: return null
        val key = tokenSubType?.run { "net.intermedia.softphone.hostpilot." + this } ?: return null
        // The account is looked up before the cache, so with no account this returns null even
        // when the key is cached.
        tokenCache[key]?.let { token -> return token }
        val storedToken = try {
            accountManager.peekAuthToken(account, key)
        } catch (e: Exception) {
            // A failed peek is treated like an absent token and passes null on to parseToken.
            null
        }
        // A stored token that cannot be parsed is treated as missing
        return try {
            // Only a non-null parse result is cached, so a miss is retried against AccountManager
            // on the next call.
            loginDataMapper.parseToken(storedToken)?.also {
                tokenCache[key] = it
            }
        } catch (e: JSONException) {
            null
        }
    }

    override fun saveToken(token: ApplicationToken?) {
        val account = findSoftphoneAccount() ?: return
        val key = token?.tokenType?.run { "net.intermedia.softphone.hostpilot." + this }
        // The key comes from the token's own tokenType; a null token or type stores nothing.
        if (token == null || key == null) return

        tokenCache[key] = token
        // The cache is filled before subscribers are notified, so their getToken re-read hits the
        // new value.
        tokenSubject.onNext(Unit)

        // Stored in the form getToken later hands to parseToken; putOpt leaves out refreshToken
        // when it is null.
        val data = JSONObject().apply {
            put("tokenType", token.tokenType)
            put("accessToken", token.accessToken)
            putOpt("refreshToken", token.refreshToken)
            put("receivedDate", token.receivedDate)
            put("ttl", token.ttl)
            put("invalid", token.invalid)
        }

        accountManager.setAuthToken(account, key, data.toString())
    }

    override fun removeToken(tokenSubType: String?) {
        // The key is built before the account lookup, so the cache entry is dropped and
        // subscribers are notified even with no account; a null value clears the stored token.
        val key = tokenSubType?.run { "net.intermedia.softphone.hostpilot." + this } ?: return

        tokenCache.remove(key)
        tokenSubject.onNext(Unit)

        findSoftphoneAccount()?.let { account ->
            accountManager.setAuthToken(account, key, null)
        }
    }

    override fun clear() {
        // Only memory is emptied; tokens stored in AccountManager remain, and the next getToken
        // reloads and re-caches them.
        tokenCache.clear()
        tokenSubject.onNext(Unit)
    }

    /**
     * distinctUntilChanged compares Optionals by equality, which defers to
     * ApplicationToken.equals, so a push that yields an equal token emits nothing.
     */
    override fun tokenUpdates(tokenSubType: String): Observable<Optional<ApplicationToken>> =
        tokenSubject
            .map { Optional.ofNullable(getToken(tokenSubType)) }
            .distinctUntilChanged()

    /**
     * A separate copy of the token is marked invalid and then stored through saveToken. Nothing
     * happens when no token is found.
     */
    override fun invalidateToken(tokenSubType: String?) {
        val token = getToken(tokenSubType) ?: return
        saveToken(
            ApplicationToken(token.tokenType, token.accessToken, token.refreshToken, token.receivedDate, token.ttl, invalid = true)
        )
        // saveToken has already notified once; this second push re-reads the same token, which
        // tokenUpdates filters out when it is unchanged.
        tokenSubject.onNext(Unit)
    }
}
