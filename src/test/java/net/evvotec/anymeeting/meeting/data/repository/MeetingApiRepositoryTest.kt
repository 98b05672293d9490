/*
 * Runs the join interactor against a real MeetingApiRepository that talks to a local HTTP server,
 * so requests, Gson mapping and error handling are all exercised. The server always answers the
 * details request with a started meeting. It answers every other request under the meeting path
 * with a login body, or with the status in loginStatus when that is not 200. The other
 * collaborators are dynamic proxies that answer null or false. The test logs in once successfully,
 * then sets the status to 403 and expects a LOCKED error in the interactor's join state.
 */
package net.evvotec.anymeeting.meeting.data.repository

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
import java.lang.reflect.Proxy
import java.net.InetSocketAddress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import net.evvotec.anymeeting.common.data.rest.RestApiServiceGenerator
import net.evvotec.anymeeting.meeting.api.IUserInfoProvider
import net.evvotec.anymeeting.meeting.data.datasource.rest.FirebirdApi
import net.evvotec.anymeeting.meeting.data.datasource.rest.FirebirdAuthenticatedApi
import net.evvotec.anymeeting.meeting.data.model.firebird.mapper.FirebirdDataMapper
import net.evvotec.anymeeting.meeting.domain.exceptions.MeetingError
import net.evvotec.anymeeting.meeting.domain.interactors.join.MeetingJoinInteractor
import net.evvotec.anymeeting.meeting.domain.model.conference.ConferenceState
import net.evvotec.anymeeting.meeting.domain.model.conference.MeetingJoinData
import net.evvotec.anymeeting.meeting.domain.repository.IMeetingRepository
import net.evvotec.anymeeting.meeting.domain.repository.IMeetingStorageRepository
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
class MeetingApiRepositoryTest {
    /**
     * The handler reads this on every request, so changing it between calls changes the answer to
     * the following logins.
     */
    private var loginStatus = 200
    /**
     * Port 0 lets the system pick a free port, which is read back from server.address. A backlog
     * of 0 means the system default.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        // Contexts match by path prefix, so the details request and every other request for
        // meeting 123456 reach this one handler.
        createContext("/api/v1/meetings/123456/") { ex ->
            val (status, body) = when {
                // Details succeed whatever loginStatus holds, so only the other requests fail
                // after it changes.
                ex.requestURI.path.endsWith("/details") ->
                    200 to """{"meetingId":"123456","meetingCode":"123456","status":"STARTED","url":"node.example"}"""
                loginStatus != 200 -> loginStatus to """{"message":"locked"}"""
                else -> 200 to """{"meetingCode":"123456","attendantID":"7","isPresenter":false,"attendantName":"Ann",
                    "attendantEmail":"ann@mail.example","attendantType":"attendee","token":"tk","isTrusted":false,"isExternal":false}"""
            }
            // The length counts characters, which matches the byte count only while the bodies
            // stay ASCII.
            ex.sendResponseHeaders(status, body.length.toLong())
            // Closing the response body completes the exchange.
            ex.responseBody.use { it.write(body.toByteArray()) }
        }
        start()
    }

    /**
     * A proxy cannot return null from a primitive boolean method, so a null answer becomes false
     * there; other return types stay null.
     */
    private inline fun <reified T> fake(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ ->
            answer(m.name) ?: if (m.returnType == Boolean::class.javaPrimitiveType) false else null
        } as T

    /**
     * Built once per test instance, after the server has started, because field initialisers run
     * in order.
     */
    private val interactor = run {
        val generator = RestApiServiceGenerator(Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()), OkHttpClient())
        // Both services point at the same local server.
        val url = "http://127.0.0.1:${server.address.port}"
        val api = MeetingApiRepository(
            generator.createService(FirebirdApi::class.java, url, null),
            generator.createService(FirebirdAuthenticatedApi::class.java, url, null),
            FirebirdDataMapper(Gson()), Dispatchers.IO
        )
        // The state starts as IDLE rather than CONNECTED, which in the join interactor test makes
        // a join be refused as a second meeting.
        val state = MutableLiveData(ConferenceState.IDLE)
        // The repository fake answers only getConferenceStateLiveData; every other call gets null
        // or false.
        MeetingJoinInteractor(fake<IUserInfoProvider> { null }, fake<IMeetingStorageRepository> { null }, api,
            fake<IMeetingRepository> { if (it == "getConferenceStateLiveData") state else null })
    }

    @After
    fun tearDown() = server.stop(0)

    @Test
    fun guestLogsInToAStartedMeetingOrIsToldItIsLocked() {
        val data = MeetingJoinData("123456", "Ann", "ann@mail.example")
        // The non-null assertion requires the first login to succeed and return login data.
        val login = runBlocking { interactor.loginMeeting(data) }!!
        assertEquals("node.example" to "tk", login.joinInfo.url to login.attendantInfo.token)
        // From here on, login requests get 403 with a locked message, while details still succeed.
        loginStatus = 403
        // The result is ignored; the failure is read from joinState instead.
        runBlocking { interactor.loginMeeting(data) }
        // Idling runs any main-looper work left by the failed login before joinState is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MeetingError.Type.LOCKED, interactor.joinState.value?.content?.type)
    }
}
