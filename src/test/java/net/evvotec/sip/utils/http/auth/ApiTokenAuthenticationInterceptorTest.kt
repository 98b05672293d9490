/*
 * Runs ApiTokenAuthenticationInterceptor against a Backend stub. signIn follows an
 * authorization-code flow: it posts credentials to connect/authorize, takes the code from the
 * redirect's Location header and exchanges it at connect/token. Tokens serves the repository's
 * token from a mutable field and counts refreshes, so each test can check how many refreshes
 * happened before the final status of one protected GET.
 */
package net.evvotec.sip.utils.http.auth

import com.google.gson.JsonParser
import net.evvotec.sip.authentication.data.model.login.ApplicationToken
import net.evvotec.sip.authentication.data.repository.auth.IRefreshTokenRepository
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import stubs.backend.Backend

class ApiTokenAuthenticationInterceptorTest {
    private val backend = Backend.start(0).apply { addUser("alice", "pw", "Alice", "101") }
    /**
     * Redirects are not followed, so the authorize response's Location header can be read.
     */
    private val http = OkHttpClient.Builder().followRedirects(false).build()

    @After
    fun tearDown() = backend.close()

    private fun post(path: String, vararg form: String) = http.newCall(
        Request.Builder().url(backend.url() + path)
            .post(FormBody.Builder().apply { form.toList().chunked(2).forEach { add(it[0], it[1]) } }.build()).build()
    ).execute()

    private fun grant(vararg form: String): ApplicationToken = post("connect/token", *form).use {
        val json = JsonParser.parseString(it.body!!.string()).asJsonObject
        // The refresh token can be absent from the JSON, so it is read as nullable.
        ApplicationToken("scope.api", json["access_token"].asString, json["refresh_token"]?.asString, 0, 3600)
    }

    /** Counts the refreshes; [refreshed] makes the new token from the current one. */
    private inner class Tokens(var token: ApplicationToken, val refreshed: (ApplicationToken) -> ApplicationToken) : IRefreshTokenRepository {
        var refreshes = 0
        override fun getToken(tokenType: String) = token
        /**
         * The new token is stored before the count goes up, so getToken then returns the refreshed
         * token.
         */
        override fun refreshToken(tokenType: String) = refreshed(token).also { token = it; refreshes++ }
        /**
         * A forced refresh goes through refreshToken and is counted the same way.
         */
        override fun forceRefreshToken(tokenType: String) = refreshToken(tokenType)
    }

    private fun signIn(): ApplicationToken {
        val location = post("connect/authorize", "username", "alice", "password", "pw", "redirect_uri", "app://done")
            .use { it.header("Location")!! }
        return grant("grant_type", "authorization_code", "code", location.substringAfter("code="), "redirect_uri", "app://done")
    }

    /**
     * Each call builds a client with the interceptor, sends one GET and returns only the status
     * code; use closes the response.
     */
    private fun status(tokens: Tokens) = OkHttpClient.Builder()
        .addInterceptor(ApiTokenAuthenticationInterceptor("scope.api", tokens)).build()
        .newCall(Request.Builder().url(backend.url() + "common/settings/getUserAccountConfiguration").build())
        .execute().use { it.code }

    @Test
    fun expiredTokenIsRefreshedOnceAndTheRequestSentAgain() {
        val tokens = Tokens(signIn()) { grant("grant_type", "refresh_token", "refresh_token", it.refreshToken!!) }
        assertEquals(200, status(tokens))
        assertEquals(0, tokens.refreshes)

        // After the backend clock moves forward 7200, it refuses the signed-in token; the
        // interceptor refreshes once and the request sent again returns 200.
        backend.advanceClock(7200)
        assertEquals(200, status(tokens))
        assertEquals(1, tokens.refreshes)
    }

    @Test
    fun secondRefusalIsReturnedWithoutAnotherRetry() {
        // The backend issued neither "stale" nor "also-stale". After one refresh the second
        // refusal, a 401, is returned as it is.
        val tokens = Tokens(ApplicationToken("scope.api", "stale", null, 0, 0)) { _ ->
            ApplicationToken("scope.api", "also-stale", null, 0, 0)
        }
        assertEquals(401, status(tokens))
        assertEquals(1, tokens.refreshes)
    }
}
