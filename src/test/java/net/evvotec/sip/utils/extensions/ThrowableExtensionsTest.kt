/*
 * Tests the REST error helpers. parseRestError turns HTTP and IO failures into
 * RestApiUnexpectedResponse and returns other throwables unchanged. toRx3SingleWithErrorParsing
 * does the same when an RxJava 1 Single is subscribed. The tests also cover the auth, session and
 * code checks on parsed errors and the order of forEachChunked. httpError builds a retrofit
 * HttpException with a status, an X-Error-Code header and a body, which shows how each becomes a
 * field of ServerError.
 */
package net.evvotec.sip.utils.extensions

import java.io.IOException
import net.evvotec.sip.domain.model.rest.RestApiUnexpectedResponse
import net.evvotec.sip.utils.extensions.RxExtensions.toRx3SingleWithErrorParsing
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response

class ThrowableExtensionsTest {

    private fun httpError(code: Int, errorCode: String, body: String): HttpException {
        val raw = okhttp3.Response.Builder()
            .request(Request.Builder().url("http://localhost/").build())
            .protocol(Protocol.HTTP_1_1).code(code).message("x")
            .header("X-Error-Code", errorCode)
            .build()
        // Response.error accepts only a raw response that is not successful; every code used here
        // is 4xx or 5xx.
        return HttpException(Response.error<Any>(body.toResponseBody("application/json".toMediaType()), raw))
    }

    @Test
    fun httpAndIoFailuresAreParsedIntoRestErrors() {
        // The X-Error-Code header becomes errorMessage, and the body's "error" field becomes
        // details.
        val error = parseRestError(httpError(409, "DeviceLimitReached", "{\"error\":\"too many\"}"))
            as RestApiUnexpectedResponse.ServerError
        assertEquals(409, error.statusCode)
        assertEquals("DeviceLimitReached", error.errorMessage)
        assertEquals("too many", error.details)
        // A body that isn't JSON leaves details empty instead of failing the parse.
        assertEquals("", (parseRestError(httpError(500, "", "not json")) as RestApiUnexpectedResponse.ServerError).details)
        assertTrue(parseRestError(IOException()) is RestApiUnexpectedResponse.NetworkError)
        val other = IllegalStateException()
        // A throwable that is neither HTTP nor IO comes back as the same instance.
        assertTrue(parseRestError(other) === other)
    }

    @Test
    fun deferredSingleParsesErrorsOnlyWhenSubscribed() {
        var calls = 0
        // fromCallable runs the callable only when the Single is subscribed, so calls counts
        // subscriptions.
        val single = rx.Single.fromCallable<String> { calls++; throw httpError(401, "", "") }
            .toRx3SingleWithErrorParsing()
        assertEquals(0, calls)
        // test() subscribes, and the 401 arrives already parsed, since isAuthError is true on it.
        val error = single.test().errors().single()
        assertEquals(1, calls)
        assertTrue(error.isAuthError())
    }

    @Test
    fun authSessionAndCodeRules() {
        val unauthorized = RestApiUnexpectedResponse.ServerError(401, "", "")
        val forbidden = RestApiUnexpectedResponse.ServerError(403, "TokenIsExpired", "")
        val badGrant = RestApiUnexpectedResponse.ServerError(400, "", "invalid_grant")
        assertTrue(unauthorized.isAuthError())
        assertFalse(forbidden.isAuthError())
        // A 401 is an auth error but not a session error; a 403 with TokenIsExpired is a session
        // error but not an auth error.
        assertFalse(unauthorized.isSessionError())
        assertTrue(forbidden.isSessionError())
        // A 400 whose details are "invalid_grant" is also a session error.
        assertTrue(badGrant.isSessionError())
        assertFalse(RestApiUnexpectedResponse.NetworkError().isAuthError())
        assertTrue(RestApiUnexpectedResponse.ServerError(409, "DeviceLimitReached", "").containsCode("DeviceLimitReached"))
        // containsCode checks errorMessage, which is empty for badGrant.
        assertFalse(badGrant.containsCode("DeviceLimitReached"))
    }

    @Test
    fun forEachChunkedKeepsOrderAndLastShortPiece() {
        val pieces = mutableListOf<List<Int>>()
        // Five items in chunks of 2 give [1,2], [3,4] and a short last chunk [5].
        forEachChunked((1..5).toList(), 2) { pieces += it }
        assertEquals(listOf(listOf(1, 2), listOf(3, 4), listOf(5)), pieces)
    }
}
