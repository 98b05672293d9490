package net.evvotec.anymeeting.calendar.appwidget.service.adapter

import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.room.Room
import com.google.gson.Gson
import com.google.gson.JsonParser
import java.lang.reflect.Proxy
import java.time.Instant
import kotlinx.coroutines.runBlocking
import net.evvotec.anymeeting.calendar.data.datasource.rest.CalendarAuthenticatedApi
import net.evvotec.anymeeting.calendar.data.datasource.rest.FirebirdAuthenticatedApi
import net.evvotec.anymeeting.calendar.data.model.mapper.ApiDataMapper
import net.evvotec.anymeeting.calendar.data.model.mapper.DbDataMapper
import net.evvotec.anymeeting.calendar.data.repository.CalendarApiRepository
import net.evvotec.anymeeting.calendar.data.repository.DBRepository
import net.evvotec.anymeeting.calendar.data.repository.WidgetRepository
import net.evvotec.anymeeting.calendar.domain.interactors.CalendarWidgetInteractor
import net.evvotec.anymeeting.calendar.domain.model.auth.UserInfo
import net.evvotec.anymeeting.calendar.domain.repository.IAuthRepository
import net.evvotec.anymeeting.calendar.ui.model.NewMeetingInfo
import net.evvotec.anymeeting.calendar.ui.model.mapper.CalendarDataMapper
import net.evvotec.anymeeting.common.data.auth.ITokenProvider
import net.evvotec.anymeeting.common.data.auth.interceptors.ApiTokenAuthenticationInterceptor
import net.evvotec.anymeeting.common.data.cache.PrefsStorage
import net.evvotec.anymeeting.common.data.db.meeting.MeetingsDatabase
import net.evvotec.anymeeting.common.data.model.auth.ApplicationToken
import net.evvotec.anymeeting.common.data.rest.RestApiServiceGenerator
import net.evvotec.anymeeting.extensions.data.isSameDay
import net.evvotec.sip.di.application.RestApiModule
import net.intermedia.mobile_callscape.R
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.backend.Backend

@RunWith(RobolectricTestRunner::class)
class CalendarRemoteViewsFactoryTest {
    private val backend = Backend.start(0).apply {
        addUser("ann", "pw", "Ann", "101")
        System.setProperty(RestApiModule.BACKEND_PROPERTY, url())
    }
    private val http = OkHttpClient.Builder().followRedirects(false).build()
    private val context = RuntimeEnvironment.getApplication()
    private val now = System.currentTimeMillis()

    @After
    fun tearDown() {
        System.clearProperty(RestApiModule.BACKEND_PROPERTY)
        backend.close()
    }

    private fun post(path: String, vararg form: String) = http.newCall(Request.Builder().url(backend.url() + path)
        .post(FormBody.Builder().apply { form.toList().chunked(2).forEach { add(it[0], it[1]) } }.build()).build()).execute()

    private fun signIn(): String {
        val code = post("connect/authorize", "username", "ann", "password", "pw", "redirect_uri", "app://sts").header("Location")!!.substringAfter("code=")
        val sts = JsonParser.parseString(post("connect/token", "grant_type", "authorization_code", "code", code, "redirect_uri", "app://sts")
            .body!!.string()).asJsonObject["access_token"].asString
        return JsonParser.parseString(post("auth/connect/token", "grant_type", "urn:ietf:params:oauth:grant-type:jwt-bearer",
            "assertion", sts).body!!.string()).asJsonObject["access_token"].asString
    }

    @Test
    fun widgetListsTheMeetingsScheduledInTheCalendar() {
        val token = signIn()
        val tokens = object : ITokenProvider {
            override fun getRefreshedApiToken() = ApplicationToken(token, "scope", null, null, 0, null)
            override fun forceRefreshedApiToken() = getRefreshedApiToken()
        }
        val generator = RestApiServiceGenerator(Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()), http)
        val interceptor = ApiTokenAuthenticationInterceptor(tokens)
        val api = CalendarApiRepository(generator.createService(FirebirdAuthenticatedApi::class.java, "https://api.conference.example", interceptor),
            generator.createService(CalendarAuthenticatedApi::class.java, "https://calendarservice.conference.example", interceptor), ApiDataMapper())
        runBlocking {
            for ((title, start) in listOf("Later" to now + 600_000, "Soon" to now + 300_000)) {
                api.scheduleMeeting(CalendarDataMapper.toScheduleMeetingRequest(NewMeetingInfo(title, Instant.ofEpochMilli(start).toString(),
                    Instant.ofEpochMilli(start + 1_800_000L).toString(), emptyList(), "", "pw")))
            }
        }
        // The calendar service's features say whether the user has the calendar (the stand-in grants none): the test stands behind that check.
        val user = UserInfo(null, "Ann", "ann@mail.example", null, null, null, true, null, null, "", false, false, true, null, null)
        val auth = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IAuthRepository::class.java)) { _, m, a ->
            if (m.name == "getUserInfo" && a == null) user else null
        } as IAuthRepository
        val db = Room.inMemoryDatabaseBuilder(context, MeetingsDatabase::class.java).allowMainThreadQueries().build()
        val prefs = PrefsStorage(context, Gson(), "widget_test")
        val interactor = CalendarWidgetInteractor(auth, api, DBRepository(db.meetingDao(), DbDataMapper(context, Gson())), WidgetRepository(context, prefs), prefs)
        runBlocking { interactor.updateData() }
        val factory = CalendarRemoteViewsFactory(context, interactor)
        factory.onCreate()
        factory.onDataSetChanged()
        factory.onDestroy()

        val last = factory.count - 1
        assertEquals("Later", factory.getViewAt(last)!!.apply(context, FrameLayout(context)).findViewById<TextView>(R.id.title).text.toString())
        // a day separator stands between the two meetings when midnight falls between them
        val soon = factory.getViewAt(if ((now + 300_000).isSameDay(now + 600_000)) last - 1 else last - 2)!!.apply(context, FrameLayout(context))
        assertEquals("Soon", soon.findViewById<TextView>(R.id.title).text.toString())
        assertEquals("Start", soon.findViewById<Button>(R.id.startButton).text.toString())
        assertEquals(true, soon.findViewById<Button>(R.id.startButton).isEnabled)
    }
}
