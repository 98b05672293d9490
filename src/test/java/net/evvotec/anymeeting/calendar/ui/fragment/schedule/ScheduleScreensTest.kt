package net.evvotec.anymeeting.calendar.ui.fragment.schedule

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.ChipGroup
import com.google.gson.JsonParser
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import net.evvotec.anymeeting.calendar.api.CalendarDependencies
import net.evvotec.anymeeting.calendar.di.Component
import net.evvotec.anymeeting.calendar.di.DaggerCalendarComponent
import net.evvotec.anymeeting.calendar.domain.interactors.IProfileInteractor
import net.evvotec.anymeeting.calendar.domain.model.calendar.ScheduledMeetingsRequest
import net.evvotec.anymeeting.calendar.domain.model.conference.ScheduledMeeting
import net.evvotec.anymeeting.calendar.ui.fragment.CalendarFragment
import net.evvotec.anymeeting.calendar.ui.fragment.adapter.calendar.CalendarListAdapter
import net.evvotec.anymeeting.common.data.auth.ITokenProvider
import net.evvotec.anymeeting.common.data.model.Configuration
import net.evvotec.anymeeting.common.data.model.auth.ApplicationToken
import net.evvotec.sip.di.application.RestApiModule
import net.intermedia.mobile_callscape.R
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend

@RunWith(RobolectricTestRunner::class)
class ScheduleScreensTest {
    private val backend = Backend.start(0).apply {
        addUser("ann", "pw", "Ann", "101")
        System.setProperty(RestApiModule.BACKEND_PROPERTY, url())
    }
    private val http = OkHttpClient.Builder().followRedirects(false).build()

    @After
    fun tearDown() {
        System.clearProperty(RestApiModule.BACKEND_PROPERTY)
        backend.close()
    }

    private fun post(path: String, vararg form: String) = http.newCall(Request.Builder().url(backend.url() + path)
        .post(FormBody.Builder().apply { form.toList().chunked(2).forEach { add(it[0], it[1]) } }.build()).build()).execute()

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun meetingScheduledOnTheScreenIsListedForItsDay() {
        val code = post("connect/authorize", "username", "ann", "password", "pw", "redirect_uri", "app://sts").header("Location")!!.substringAfter("code=")
        val sts = JsonParser.parseString(post("connect/token", "grant_type", "authorization_code", "code", code, "redirect_uri", "app://sts")
            .body!!.string()).asJsonObject["access_token"].asString
        val token = JsonParser.parseString(post("auth/connect/token", "grant_type", "urn:ietf:params:oauth:grant-type:jwt-bearer",
            "assertion", sts).body!!.string()).asJsonObject["access_token"].asString
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().apply { setTheme(R.style.AppTheme) }
        Component.init(activity, CalendarDependencies("App", Configuration.PUB, OkHttpClient.Builder(), object : ITokenProvider {
            override fun getRefreshedApiToken() = ApplicationToken(token, "scope", null, null, 0, null)
            override fun forceRefreshedApiToken() = getRefreshedApiToken()
        }))
        val dialog = ScheduleNavigationFragment.newInstance()
        dialog.showNow(activity.supportFragmentManager, "dialog_schedule")
        shadowOf(Looper.getMainLooper()).idle()
        val view = dialog.requireView()
        view.findViewById<EditText>(R.id.titleInput).setText("Planning")

        // The attendees page adds the typed address and hands it back to the form.
        view.findViewById<View>(R.id.attendeesClickArea).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        view.findViewById<EditText>(R.id.emailsInput).setText("bob@mail.example ")
        view.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.done_attendees, 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, view.findViewById<ChipGroup>(R.id.chipsLayout).childCount)

        view.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.done_schedule, 0)
        idleUntil { !dialog.isAdded }
        assertEquals(false, dialog.isAdded)
        val profile = (Component.calendarComponent as DaggerCalendarComponent).provideProfileInteractorProvider.get() as IProfileInteractor
        val now = System.currentTimeMillis()
        val listed = runBlocking(Dispatchers.IO) { profile.getScheduledMeetings(ScheduledMeetingsRequest(Date(now), Date(now + 86_400_000L))) }.single()
        assertEquals("Planning", listed.meetingTitle!!.resolve(activity))
        assertEquals("bob@mail.example", listed.attendees!!.single().email)

        // The agenda (the meetings tab's calendar screen) lists it on its day, today's, unless the form's
        // next half hour (from 23:30 on) is tomorrow, which the agenda, showing today only, does not reach.
        val day = { time: Long -> java.text.SimpleDateFormat("yyyyMMdd").format(Date(time)) }
        if (day(listed.startTime) != day(now)) return
        val agenda = CalendarFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, agenda).commitNow()
        val shown = (agenda.requireView() as RecyclerView).adapter as CalendarListAdapter
        idleUntil { shown.meetings.isNotEmpty() }
        assertEquals("Planning", (shown.meetings.single() as ScheduledMeeting).meetingTitle!!.resolve(activity))
    }
}
