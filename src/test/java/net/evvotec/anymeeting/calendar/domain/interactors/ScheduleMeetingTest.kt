/*
 * Drives `ProfileInteractor` end to end against a local stub backend. It uses real Retrofit
 * services, an in-memory database and prefs. The token interceptor reads a mutable field, so the
 * same interactor first runs with no token and then runs signed in. Signing in takes three form
 * posts. The first initializer starts the backend and publishes its URL as a system property,
 * before the services below are created. `tearDown` clears that property and closes the backend.
 */
package net.evvotec.anymeeting.calendar.domain.interactors

import androidx.room.Room
import com.google.gson.Gson
import com.google.gson.JsonParser
import java.time.Instant
import java.util.Date
import kotlinx.coroutines.runBlocking
import net.evvotec.anymeeting.calendar.data.datasource.rest.CalendarAuthenticatedApi
import net.evvotec.anymeeting.calendar.data.datasource.rest.FirebirdAuthenticatedApi
import net.evvotec.anymeeting.calendar.data.model.mapper.ApiDataMapper
import net.evvotec.anymeeting.calendar.data.model.mapper.DbDataMapper
import net.evvotec.anymeeting.calendar.data.model.mapper.LoginDataMapper
import net.evvotec.anymeeting.calendar.data.repository.AuthRepository
import net.evvotec.anymeeting.calendar.data.repository.CalendarApiRepository
import net.evvotec.anymeeting.calendar.data.repository.DBRepository
import net.evvotec.anymeeting.calendar.data.repository.WidgetRepository
import net.evvotec.anymeeting.calendar.domain.model.calendar.CalendarException
import net.evvotec.anymeeting.calendar.domain.model.calendar.ScheduledMeetingsRequest
import net.evvotec.anymeeting.calendar.ui.model.AttendeeEmail
import net.evvotec.anymeeting.calendar.ui.model.NewMeetingInfo
import net.evvotec.anymeeting.calendar.ui.model.mapper.CalendarDataMapper
import net.evvotec.anymeeting.common.data.auth.ITokenProvider
import net.evvotec.anymeeting.common.data.auth.interceptors.ApiTokenAuthenticationInterceptor
import net.evvotec.anymeeting.common.data.cache.PrefsStorage
import net.evvotec.anymeeting.common.data.db.meeting.MeetingsDatabase
import net.evvotec.anymeeting.common.data.model.auth.ApplicationToken
import net.evvotec.anymeeting.common.data.rest.RestApiServiceGenerator
import net.evvotec.anymeeting.meeting.domain.exceptions.MeetingError
import net.evvotec.sip.di.application.RestApiModule
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.backend.Backend

@RunWith(RobolectricTestRunner::class)
class ScheduleMeetingTest {
    /**
     * Port 0 lets the stub take any free port, and `url()` reports the one it got.
     */
    private val backend = Backend.start(0).apply {
        addUser("ann", "pw", "Ann", "101")
        System.setProperty(RestApiModule.BACKEND_PROPERTY, url())
    }
    /**
     * Redirects are not followed, so the authorize answer's `Location` header, which carries the
     * code, can be read.
     */
    private val http = OkHttpClient.Builder().followRedirects(false).build()
    /**
     * This stays null until `signIn`, and while it is null the provider returns no token.
     */
    private var token: String? = null
    private val tokenProvider = object : ITokenProvider {
        override fun getRefreshedApiToken() = token?.let { ApplicationToken(it, "scope.firebird", null, null, 0, null) }
        // A forced refresh returns the same token, because no refresh flow exists here.
        override fun forceRefreshedApiToken() = getRefreshedApiToken()
    }
    private val context = RuntimeEnvironment.getApplication()
    private val prefs = PrefsStorage(context, Gson(), "calendar")
    private val interactor = run {
        val generator = RestApiServiceGenerator(Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()), http)
        val interceptor = ApiTokenAuthenticationInterceptor(tokenProvider)
        val firebird = generator.createService(FirebirdAuthenticatedApi::class.java, "https://api.conference.example", interceptor)
        val calendar = generator.createService(CalendarAuthenticatedApi::class.java, "https://calendarservice.conference.example", interceptor)
        val db = Room.inMemoryDatabaseBuilder(context, MeetingsDatabase::class.java).allowMainThreadQueries().build()
        // The same `prefs` instance is shared by the auth repository, the widget repository and
        // the interactor.
        ProfileInteractor(
            AuthRepository(firebird, calendar, LoginDataMapper(), prefs), CalendarApiRepository(firebird, calendar, ApiDataMapper()),
            DBRepository(db.meetingDao(), DbDataMapper(context, Gson())), WidgetRepository(context, prefs), prefs, tokenProvider
        )
    }

    @After
    fun tearDown() {
        System.clearProperty(RestApiModule.BACKEND_PROPERTY)
        backend.close()
    }

    /** Signs in on the backend's STS page and trades the STS token for an API token. */
    private fun signIn(): String {
        // The form is given as key, value, key, value, and `chunked(2)` pairs them up. An odd
        // count would fail on `it[1]`.
        fun post(path: String, vararg form: String) = http.newCall(Request.Builder().url(backend.url() + path)
            .post(FormBody.Builder().apply { form.toList().chunked(2).forEach { add(it[0], it[1]) } }.build()).build()).execute()
        // The first step posts the credentials and takes the authorization code from the redirect.
        val code = post("connect/authorize", "username", "ann", "password", "pw", "redirect_uri", "app://sts")
            .header("Location")!!.substringAfter("code=")
        // The second step trades the code for the STS token, using the same `redirect_uri`.
        val sts = JsonParser.parseString(post("connect/token", "grant_type", "authorization_code", "code", code,
            "redirect_uri", "app://sts").body!!.string()).asJsonObject["access_token"].asString
        // The third step sends the STS token as the JWT-bearer assertion and returns the API token
        // that the provider hands out.
        return JsonParser.parseString(post("auth/connect/token", "grant_type", "urn:ietf:params:oauth:grant-type:jwt-bearer",
            "assertion", sts).body!!.string()).asJsonObject["access_token"].asString
    }

    @Test
    fun scheduledMeetingIsListedInItsDayAndRefusedWithoutSignIn() = runBlocking {
        // The start is one hour from now, so it is in the future.
        val start = System.currentTimeMillis() + 3_600_000L
        val request = CalendarDataMapper.toScheduleMeetingRequest(NewMeetingInfo("Planning", Instant.ofEpochMilli(start).toString(),
            Instant.ofEpochMilli(start + 1_800_000L).toString(), listOf(AttendeeEmail("bob@mail.example", true, "Bob")), "", "pw1"))
        // The window reaches one day on either side of the start.
        val day = ScheduledMeetingsRequest(Date(start - 86_400_000L), Date(start + 86_400_000L))
        // The meeting service's 401 is a sign-in error; the calendar service's errors are server errors.
        val listError = runCatching { interactor.getScheduledMeetings(day) }.exceptionOrNull() as CalendarException
        assertEquals(MeetingError.Type.NOT_AUTHORIZED, listError.error.type)
        val scheduleError = runCatching { interactor.scheduleMeeting(request) }.exceptionOrNull() as CalendarException
        assertEquals(MeetingError.Type.SERVER_ERROR, scheduleError.error.type)

        token = signIn()
        val scheduled = interactor.scheduleMeeting(request)!!
        val listed = interactor.getScheduledMeetings(day).single()
        assertEquals(scheduled.meetingCode, listed.meetingCode)
        // The backend keeps whole seconds: for example, 1_234_567 ms becomes 1_234_000.
        assertEquals(start / 1000 * 1000, listed.startTime)
        assertEquals("bob@mail.example", listed.attendees!!.single().email)
        // The meeting starts and ends before `start + 1 day`, so the following day's window is
        // empty.
        assertTrue(interactor.getScheduledMeetings(ScheduledMeetingsRequest(Date(start + 86_400_000L), Date(start + 2 * 86_400_000L))).isEmpty())
    }
}
