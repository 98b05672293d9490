/*
 * Tests RefreshTokenRepository with in-memory fakes for the token store and both APIs. The fakes
 * record each refresh token sent to the STS and each assertion and scope sent to the login API.
 * The tests then check which calls were made and what was stored. An expired scope token is
 * renewed in two steps: first the STS token is refreshed, then it is exchanged for the scope's
 * token. A valid token is returned as is, and without a refresh token no API is called.
 */
package net.evvotec.sip.authentication.data.repository.auth

import io.reactivex.Observable
import java.util.Optional
import net.evvotec.sip.authentication.data.datasource.storages.cache.ITokenProvider
import net.evvotec.sip.authentication.data.model.login.ApplicationToken
import net.evvotec.sip.data.datasource.rest.apis.api.rx1.LoginApi
import net.evvotec.sip.data.datasource.rest.apis.sts.rx1.StsApi
import net.evvotec.sip.data.model.login.AccessToken
import net.evvotec.sip.data.model.login.mapper.LoginDataMapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import rx.Single

class RefreshTokenRepositoryTest {

    /**
     * Tokens are saved under their tokenType and looked up under the sub-type, so a test's map
     * keys must match the tokens' types.
     */
    private val tokens = HashMap<String, ApplicationToken>()
    private val provider = object : ITokenProvider {
        override fun getToken(tokenSubType: String?) = tokens[tokenSubType]
        override fun saveToken(token: ApplicationToken?) { tokens[token!!.tokenType] = token }
        override fun removeToken(tokenSubType: String?) { tokens.remove(tokenSubType) }
        override fun clear() = tokens.clear()
        // never() emits nothing and never completes.
        override fun tokenUpdates(tokenSubType: String): Observable<Optional<ApplicationToken>> = Observable.never()
        override fun invalidateToken(tokenSubType: String?) {}
    }
    private val refreshed = mutableListOf<String?>()
    private val sts = object : StsApi {
        // Both exchange calls fail with an error, so a test that reached them would fail.
        override fun exchangeCode(acr: String?, grantType: String?, code: String?, redirectUri: String?, scope: String?) : Single<AccessToken> = Single.error(UnsupportedOperationException())
        override fun exchangeToken(accessToken: String?, grantType: String?, token: String?, scope: String?) : Single<AccessToken> = Single.error(UnsupportedOperationException())
        // Records each refresh token it receives and answers with a fresh STS token, "new-sts",
        // valid for 3600.
        override fun refreshToken(acr: String?, grantType: String?, refreshToken: String?, redirectUri: String?, scope: String?): Single<AccessToken> {
            refreshed += refreshToken
            return Single.just(AccessToken("new-sts", "Bearer", 3600, null, null))
        }
    }
    private val assertions = mutableListOf<Pair<String?, String?>>()
    private val login = object : LoginApi {
        // Records the assertion with its scope and answers with "new-voice", valid for 600.
        override fun getApiToken(grantType: String?, assertion: String?, clientId: String?, clientSecret: String?, deviceId: String?, scope: String?): Single<AccessToken> {
            assertions += assertion to scope
            return Single.just(AccessToken("new-voice", "Bearer", 600, null, null))
        }
    }
    private val repository = RefreshTokenRepository(provider, sts, login, LoginDataMapper())

    @Test
    fun expiredScopeTokenIsExchangedForAFreshSessionTokenWhichKeepsItsRefreshToken() {
        // The fourth argument is a time in seconds (the second test passes currentTimeMillis /
        // 1000), so 0 with a lifetime of 60 lies long in the past: both tokens are expired.
        tokens["scope.sts"] = ApplicationToken("scope.sts", "old-sts", "refresh-1", 0, 60)
        tokens["scope.voice"] = ApplicationToken("scope.voice", "old-voice", null, 0, 60)

        // The voice token has no refresh token of its own, so the repository first refreshes the
        // STS token with "refresh-1" and then exchanges "new-sts" for a voice token.
        val voice = repository.refreshToken("scope.voice")!!

        assertEquals(listOf<String?>("refresh-1"), refreshed)
        assertEquals(listOf<Pair<String?, String?>>("new-sts" to LoginApi.SCOPES_VOICE), assertions)
        assertEquals("new-voice", voice.accessToken)
        // The refreshed STS response had no refresh token, yet the stored STS token still holds
        // "refresh-1".
        assertEquals("refresh-1", tokens["scope.sts"]!!.refreshToken)
        assertSame(voice, tokens["scope.voice"])
    }

    @Test
    fun validTokenIsKeptAndSessionWithoutRefreshTokenGivesNull() {
        // Issued now with a lifetime of 600, so the token counts as valid and is returned
        // unchanged.
        val valid = ApplicationToken("scope.api", "api", null, System.currentTimeMillis() / 1000, 600)
        tokens["scope.api"] = valid
        assertSame(valid, repository.refreshToken("scope.api"))

        tokens["scope.sts"] = ApplicationToken("scope.sts", "sts", null, 0, 60)
        // The forced refresh needs the STS refresh token; with none stored it yields null and the
        // STS is never called.
        assertEquals(null, repository.forceRefreshToken("scope.api"))
        assertEquals(emptyList<String?>(), refreshed)
    }
}
