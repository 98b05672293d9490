/*
 * Schedules a meeting through the UI against a local stub backend. The test signs in with form
 * posts and sets up the calendar component with the resulting token. It fills the schedule dialog:
 * title, attendees page, then date and time through `startNow`. After saving, it checks the
 * meeting twice. First it reads it back through the component's profile interactor, then it waits
 * for the agenda fragment's adapter to list it.
 */
package net.evvotec.anymeeting.calendar.ui.fragment.schedule

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.ChipGroup
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.gson.JsonParser
import java.util.Calendar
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
import net.evvotec.sip.AppSession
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

/**
 * Sets the start of the schedule [form] to this minute as a user does on its controls: today's date on the date picker (the
 * form's next half hour, its first start, is tomorrow's from 23:30), then the clock's hour and minute, and in the 12-hour
 * clock the period, which it keeps apart from the hour. Gives the start.
 */
fun startNow(form: ScheduleNavigationFragment): Long {
    // Seconds and milliseconds are zeroed because the pickers set minutes at most. This lets the
    // returned start equal the stored one exactly.
    val now = Calendar.getInstance().apply { set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
    val view = form.requireView()
    view.findViewById<View>(R.id.date).performClick()
    // The fragment tree is walked recursively, because the date picker may sit under a child of
    // one of the form's child fragments.
    fun all(fragments: List<Fragment>): List<Fragment> = fragments + fragments.flatMap { all(it.childFragmentManager.fragments) }
    // Each `await` below gets a block that yields null until its condition holds, and the value it
    // yields is then used.
    val dates = AppSession.await("the date picker") { all(form.childFragmentManager.fragments).firstNotNullOfOrNull { it as? MaterialDatePicker<*> }?.dialog }
    // The header toggle switches the picker from the calendar grid to typed input.
    dates.findViewById<View>(R.id.mtrl_picker_header_toggle).performClick()
    // Typed in the format that the field's placeholder shows (mm/dd/yyyy).
    val field = AppSession.await("the date field") { dates.findViewById<TextInputLayout>(R.id.mtrl_picker_text_input_date) }
    // "mm/dd/yyyy" becomes "%1$tm/%1$td/%1$tY". Formatted with `now`, this gives a two-digit
    // month, a two-digit day and a four-digit year.
    field.editText!!.setText(field.placeholderText.toString().replace("yyyy", "%1\$tY").replace("mm", "%1\$tm").replace("dd", "%1\$td").format(now))
    // Confirm is enabled only once the typed date parses, so the click waits for it.
    AppSession.await("the date taken") { dates.findViewById<View>(R.id.confirm_button).takeIf { it.isEnabled } }.performClick()
    // `takeIf { !it }` yields null while the dialog shows and `false` once it closes, which ends
    // the wait.
    AppSession.await("the date picker to close") { dates.isShowing.takeIf { !it } }
    view.findViewById<View>(R.id.time).performClick()
    // The time picker is found by its "TimePicker" tag in the form's child fragment manager.
    val clock = AppSession.await("the time picker") { form.childFragmentManager.findFragmentByTag("TimePicker") as? MaterialTimePicker }
    clock.hour = now.get(Calendar.HOUR_OF_DAY)
    clock.minute = now.get(Calendar.MINUTE)
    val period = if (now.get(Calendar.AM_PM) == Calendar.AM) R.id.material_clock_period_am_button else R.id.material_clock_period_pm_button
    // The period button is clicked only if it exists and is shown. In 24-hour mode this step is
    // skipped.
    clock.requireDialog().findViewById<View>(period)?.takeIf { it.isShown }?.performClick()
    clock.requireDialog().findViewById<View>(R.id.material_timepicker_ok_button).performClick()
    // The returned time is the start the test later expects on the stored meeting.
    return now.timeInMillis
}

@RunWith(RobolectricTestRunner::class)
class ScheduleScreensTest {
    /**
     * The backend takes any free port. Its URL is published before the test body runs, and
     * `tearDown` clears it.
     */
    private val backend = Backend.start(0).apply {
        addUser("ann", "pw", "Ann", "101")
        System.setProperty(RestApiModule.BACKEND_PROPERTY, url())
    }
    /**
     * Redirects are not followed, so the authorize answer's `Location` header can be read.
     */
    private val http = OkHttpClient.Builder().followRedirects(false).build()

    @After
    fun tearDown() {
        System.clearProperty(RestApiModule.BACKEND_PROPERTY)
        backend.close()
    }

    /**
     * The form is given as key, value pairs, grouped by `chunked(2)`.
     */
    private fun post(path: String, vararg form: String) = http.newCall(Request.Builder().url(backend.url() + path)
        .post(FormBody.Builder().apply { form.toList().chunked(2).forEach { add(it[0], it[1]) } }.build()).build()).execute()

    /**
     * This polls: it runs the main looper, then sleeps 10 ms so background network work can
     * finish. It stops after 10 seconds, so a stuck save fails the assertions instead of hanging.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun meetingScheduledOnTheScreenIsListedForItsDay() {
        // The first step posts the credentials and takes the code from the redirect.
        val code = post("connect/authorize", "username", "ann", "password", "pw", "redirect_uri", "app://sts").header("Location")!!.substringAfter("code=")
        // The second step trades the code for the STS token.
        val sts = JsonParser.parseString(post("connect/token", "grant_type", "authorization_code", "code", code, "redirect_uri", "app://sts")
            .body!!.string()).asJsonObject["access_token"].asString
        // The third step trades the STS token for the API token used below.
        val token = JsonParser.parseString(post("auth/connect/token", "grant_type", "urn:ietf:params:oauth:grant-type:jwt-bearer",
            "assertion", sts).body!!.string()).asJsonObject["access_token"].asString
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().apply { setTheme(R.style.AppTheme) }
        // The component must hold the signed-in token before the dialog is shown.
        Component.init(activity, CalendarDependencies("App", Configuration.PUB, OkHttpClient.Builder(), object : ITokenProvider {
            override fun getRefreshedApiToken() = ApplicationToken(token, "scope", null, null, 0, null)
            override fun forceRefreshedApiToken() = getRefreshedApiToken()
        }))
        val dialog = ScheduleNavigationFragment.newInstance()
        // `showNow` adds the dialog synchronously, so `requireView` works after one idle.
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
        // One chip per attendee shows that the address came back to the form.
        assertEquals(1, view.findViewById<ChipGroup>(R.id.chipsLayout).childCount)

        // Scheduled for this minute, so that it falls on today at any time of day.
        val start = startNow(dialog)
        // Done starts the save, and the dialog is expected to close itself when the save ends.
        view.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.done_schedule, 0)
        idleUntil { !dialog.isAdded }
        // This fails if `idleUntil` timed out while the dialog was still open.
        assertEquals(false, dialog.isAdded)
        // The interactor is taken straight from the generated component that was set up above.
        val profile = (Component.calendarComponent as DaggerCalendarComponent).provideProfileInteractorProvider.get() as IProfileInteractor
        // The query runs on `Dispatchers.IO`, off the test's main thread. The window covers the 24
        // hours from the start.
        val listed = runBlocking(Dispatchers.IO) { profile.getScheduledMeetings(ScheduledMeetingsRequest(Date(start), Date(start + 86_400_000L))) }.single()
        assertEquals("Planning", listed.meetingTitle!!.resolve(activity))
        assertEquals("bob@mail.example", listed.attendees!!.single().email)

        // This is an exact match, because `startNow` cleared the seconds and milliseconds.
        assertEquals(start, listed.startTime)
        // The agenda (the meetings tab's calendar screen) lists it on its day, today's.
        val agenda = CalendarFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, agenda).commitNow()
        val shown = agenda.requireView().findViewById<RecyclerView>(R.id.calendarList).adapter as CalendarListAdapter
        // The agenda loads asynchronously, so the test polls until the adapter holds a meeting.
        idleUntil { shown.meetings.isNotEmpty() }
        assertEquals("Planning", (shown.meetings.single() as ScheduledMeeting).meetingTitle!!.resolve(activity))
    }
}
