package net.evvotec.anymeeting.calendar.ui.fragment.home

import android.net.Uri
import android.os.Bundle
import android.os.Looper.getMainLooper
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.JsonParser
import net.evvotec.anymeeting.EnvConfig
import net.evvotec.anymeeting.calendar.api.CalendarDependencies
import net.evvotec.anymeeting.calendar.di.Component
import net.evvotec.anymeeting.calendar.ui.fragment.CalendarFragment
import net.evvotec.anymeeting.calendar.ui.fragment.schedule.ScheduleNavigationFragment
import net.evvotec.anymeeting.common.data.auth.ITokenProvider
import net.evvotec.anymeeting.common.data.model.Configuration
import net.evvotec.anymeeting.common.data.model.auth.ApplicationToken
import net.evvotec.anymeeting.common.ui.MeetingIntentParser
import net.evvotec.sip.di.HasComponent
import net.evvotec.sip.di.application.RestApiModule
import net.evvotec.sip.di.application.user.main.MainComponent
import net.evvotec.sip.ui.fake
import net.evvotec.sip.ui.fragments.main.MeetingsFragment
import net.evvotec.sipdata.utils.log.LoggerFactory
import net.evvotec.sipdata.utils.log.logger.LogcatPlatformLogger
import net.intermedia.mobile_callscape.R
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    private val backend = Backend.start(0).apply {
        addUser("ann", "pw", "Ann", "101")
        System.setProperty(RestApiModule.BACKEND_PROPERTY, url())
    }
    private val http = OkHttpClient.Builder().followRedirects(false).build()

    class Host : AppCompatActivity(), HasComponent<MainComponent> {
        override fun onCreate(state: Bundle?) { setTheme(R.style.AppTheme); super.onCreate(state) }
        override fun getComponent(): Any = fake<MainComponent>()
    }

    @After
    fun tearDown() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(emptyMap<String, Any>())
        System.clearProperty(RestApiModule.BACKEND_PROPERTY)
        backend.close()
    }

    private fun post(path: String, vararg form: String) = http.newCall(Request.Builder().url(backend.url() + path)
        .post(FormBody.Builder().apply { form.toList().chunked(2).forEach { add(it[0], it[1]) } }.build()).build()).execute()

    private fun json(path: String, vararg form: String) = JsonParser.parseString(post(path, *form).body!!.string()).asJsonObject["access_token"].asString

    @Test
    fun theMeetingsTabsCalendarHomeOpensAndItsScheduleLinkOpensTheScheduleForm() {
        val code = post("connect/authorize", "username", "ann", "password", "pw", "redirect_uri", "app://sts").header("Location")!!.substringAfter("code=")
        val token = json("auth/connect/token", "grant_type", "urn:ietf:params:oauth:grant-type:jwt-bearer", "assertion",
            json("connect/token", "grant_type", "authorization_code", "code", code, "redirect_uri", "app://sts"))
        Component.init(RuntimeEnvironment.getApplication(), CalendarDependencies("App", Configuration.PUB, OkHttpClient.Builder(), object : ITokenProvider {
            override fun getRefreshedApiToken() = ApplicationToken(token, "scope", null, null, 0, null)
            override fun forceRefreshedApiToken() = getRefreshedApiToken()
        }))
        // Scheduling is offered as the remote configuration allows.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("isScheduleMeetingEnabled" to true))
        LoggerFactory.initialize(RuntimeEnvironment.getApplication(), LogcatPlatformLogger)
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val meetings = MeetingsFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, meetings).commitNow()

        // The widget's Schedule button opens this link; the parser hands its arguments to the meetings home.
        val link = MeetingIntentParser().parseUri(Uri.parse(EnvConfig.getBaseUrl() + "/schedule"))!!
        meetings.openCalendarScreen(link.args)
        shadowOf(getMainLooper()).idle()

        val home = meetings.childFragmentManager.findFragmentByTag("calendar_fragment") as HomeFragment
        val calendar = home.childFragmentManager.findFragmentById(R.id.calendarPhoneNavHost)!!.childFragmentManager.primaryNavigationFragment
        assertTrue(calendar is CalendarFragment)
        assertTrue(home.childFragmentManager.findFragmentByTag("dialog_schedule") is ScheduleNavigationFragment)
    }
}
