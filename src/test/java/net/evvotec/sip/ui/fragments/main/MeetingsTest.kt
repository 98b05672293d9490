package net.evvotec.sip.ui.fragments.main

import android.Manifest
import android.appwidget.AppWidgetManager
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import net.evvotec.anymeeting.calendar.appwidget.provider.ButtonsAppWidget
import net.evvotec.anymeeting.calendar.appwidget.provider.CalendarAppWidget
import net.evvotec.anymeeting.calendar.appwidget.provider.FullCalendarAppWidget
import net.evvotec.anymeeting.calendar.appwidget.service.CalendarWidgetService
import net.evvotec.anymeeting.calendar.data.model.calendar.FeaturesResponse
import net.evvotec.anymeeting.calendar.domain.model.conference.ScheduledMeeting
import net.evvotec.anymeeting.calendar.ui.fragment.CalendarFragment
import net.evvotec.anymeeting.calendar.ui.fragment.adapter.calendar.CalendarListAdapter
import net.evvotec.anymeeting.calendar.ui.fragment.schedule.ScheduleNavigationFragment
import net.evvotec.anymeeting.calendar.ui.viewmodel.CalendarFragmentViewModel
import java.util.Calendar
import android.content.ComponentName
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import androidx.core.view.children
import org.robolectric.shadows.ShadowCameraCharacteristics
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import io.socket.client.IO
import net.evvotec.anymeeting.EnvConfig
import net.evvotec.anymeeting.janus.data.datasource.network.socket.SocketConnection
import net.evvotec.anymeeting.calendar.ui.fragment.home.HomeFragment
import net.evvotec.anymeeting.join.ui.join.JoinMeetingFragment
import net.evvotec.anymeeting.meeting.api.ConferenceServiceConnectionObserver
import net.evvotec.anymeeting.meeting.domain.model.conference.ConferenceState
import net.evvotec.anymeeting.meeting.ui.features.pager.PagerMeetingFragment
import net.evvotec.anymeeting.meeting.ui.service.conference.ConferenceConnectionService
import net.evvotec.sip.AppSession
import net.evvotec.sip.AppTest
import net.evvotec.sip.ui.MainActivity
import net.evvotec.sip.ui.MeetingActivity
import net.intermedia.mobile_callscape.R
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import stubs.meeting.Gateway
import stubs.meeting.Node
import java.io.File
import java.security.KeyStore

/** Meetings from the main screen, behind the refused meetings licence: the meetings page is the one the pager makes once it is granted. */
class MeetingsTest : AppTest() {
    companion object {
        private val key = HeldCertificate.Builder().addSubjectAlternativeName("127.0.0.1").build()

        /** The node and its gateway, started in the test's sandbox so that they serve TLS as the device's Conscrypt does. */
        val gateway = Gateway()
        val nodeUrl: String by lazy {
            Node(gateway.openSecure(HandshakeCertificates.Builder().heldCertificate(key).build().sslContext())).open()
                .also { AppTest.backend.addMeeting("123456", it) }
        }

        @BeforeClass
        @JvmStatic
        fun gatewayTrust() {
            AppTest.backend.setEmail("alice", "alice@mail.example")
            // The gateway is reached over wss; the device trusts its certificate as it trusts prosody's.
            val password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray()
            val trust = File(System.getProperty("javax.net.ssl.trustStore"))
            val store = KeyStore.getInstance("PKCS12").apply { trust.inputStream().use { load(it, password) } }
            store.setCertificateEntry("gateway", key.certificate)
            trust.outputStream().use { store.store(it, password) }
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var service: ConferenceConnectionService

    /** The modules' graphs live as long as the process; a logout drops them, as here between tests. */
    @After
    fun logout() {
        net.evvotec.anymeeting.meeting.di.Component.component = null
        net.evvotec.anymeeting.calendar.di.Component.instance = null
        net.evvotec.anymeeting.join.di.Component.instance = null
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(emptyMap<String, Any>())
    }

    /** Hands the main screen what the meeting service started for it (a join error, or the meeting). */
    private fun answer(main: MainActivity) = deliver(main, AppSession.await("the meeting service's answer") { shadowOf(app).nextStartedActivity })

    /** The meeting screen that the joined meeting opens, once the app is in the node's meeting and has a gateway session. */
    private fun meetingScreen(main: MainActivity): Pair<MeetingActivity, View> {
        answer(main)
        val meeting = AppSession.follow(main) as MeetingActivity
        AppSession.await("the node's meeting") { service.meetingInteractor.conferenceState.value?.takeIf { it == ConferenceState.CONNECTED } }
        val gateway = net.evvotec.anymeeting.meeting.di.Component.component!!.provideSocketConnectionProvider.get() as SocketConnection
        AppSession.await("the gateway session") { gateway.sessionId.value }
        val pager = AppSession.await("the meeting screen") {
            meeting.supportFragmentManager.findFragmentByTag("meeting_fragment")?.childFragmentManager?.findFragmentById(R.id.meetingNavHostFragment)
                ?.childFragmentManager?.primaryNavigationFragment as? PagerMeetingFragment
        }
        return meeting to pager.requireView()
    }

    /** Logs in and puts the meetings page where the pager puts it once the meetings calendar is licensed; the tab stays hidden. */
    private fun meetingsPage(): Pair<MainActivity, MeetingsFragment> {
        nodeUrl
        val main = AppSession.login() as MainActivity
        assertFalse(main.mainFragment!!.binding.bottomNavigation.menu.findItem(R.id.tab_meetings).isVisible)
        val pages = AppSession.await("the main screen's pages") { main.mainFragment?.childFragmentManager?.takeIf { it.findFragmentByTag("f1") != null } }
        val dummy = pages.findFragmentByTag("f1")!!
        val meetings = MeetingsFragment()
        pages.beginTransaction().remove(dummy).add((dummy.requireView().parent as FrameLayout).id, meetings, "f1").commitNow()
        AppSession.await("the calendar home") { meetings.childFragmentManager.findFragmentByTag("calendar_fragment") as? HomeFragment }
        // What the device does and Robolectric doesn't: it binds the meeting service, and the user allows the meeting's permissions.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.POST_NOTIFICATIONS)
        val intent = Intent().setComponent(ComponentName(app, ConferenceServiceConnectionObserver.SERVICE_CLASS))
        service = Robolectric.buildService(ConferenceConnectionService::class.java, intent).create().get()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.component, service.onBind(intent))
        return main to meetings
    }

    /** Hands [intent] to the main screen as a new intent (a link, or what the meeting service sends it). */
    private fun deliver(main: MainActivity, intent: Intent) =
        ReflectionHelpers.callInstanceMethod<Unit>(main, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent::class.java, intent))

    private fun openJoinScreen(main: MainActivity, meetings: MeetingsFragment): View {
        deliver(main, Intent(Intent.ACTION_VIEW, Uri.parse(EnvConfig.getBaseUrl() + "/join")))
        val join = AppSession.await("the join screen") {
            meetings.childFragmentManager.findFragmentByTag("join_fragment")?.childFragmentManager?.findFragmentById(R.id.joinNavHostFragment)
                ?.childFragmentManager?.primaryNavigationFragment as? JoinMeetingFragment
        }
        // The signed-in user's name and e-mail fill the form (which hides them).
        val view = join.requireView()
        AppSession.await("the user's e-mail in the form") { view.findViewById<TextView>(R.id.emailEditText).text.takeIf { it.toString() == "alice@mail.example" } }
        return view
    }

    private fun join(view: View, code: String) {
        view.findViewById<TextView>(R.id.codeEditText).text = code
        view.findViewById<View>(R.id.joinBtn).performClick()
    }

    private fun error(view: View) = view.findViewById<TextInputLayout>(R.id.codeLayout).error?.toString()

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun joinByIdThroughTheJoinScreens() {
        val (main, meetings) = meetingsPage()
        val view = openJoinScreen(main, meetings)
        join(view, "")
        assertEquals("Enter a meeting code.", AppSession.await("the empty code's message") { error(view) })
        join(view, "12345")
        assertEquals("Enter a valid meeting code or link.", AppSession.await("the short code's message") { error(view) })
        join(view, "654321")
        answer(main)
        val dialog = AppSession.await("the unknown code's message") {
            meetings.childFragmentManager.findFragmentByTag("join_fragment")!!.childFragmentManager.fragments.firstNotNullOfOrNull { it as? DialogFragment }
        }
        assertEquals("Wrong meeting link", texts(dialog.requireDialog().window!!.decorView).first())
        dialog.dismiss()
        join(view, "123456")
        meetingScreen(main)
    }

    @Test
    fun takePartInAMeeting() {
        val (main, meetings) = meetingsPage()
        join(openJoinScreen(main, meetings), "123456")
        val (meeting, screen) = meetingScreen(main)
        // Bob joins from elsewhere; he sees Alice, and she sees him in the attendee list.
        val bobSees = mutableListOf<JSONObject>()
        val bob = IO.socket(nodeUrl).apply {
            on("client-event") { synchronized(bobSees) { bobSees += it[0] as JSONObject } }
            connect()
            emit("authenticate", "123456", JSONObject().put("attendantId", 900).put("screenName", "Bob").put("attendeeType", "attendee"))
        }
        fun bobGot(message: String) = synchronized(bobSees) { bobSees.filter { it.getString("message") == message } }
        AppSession.await("Bob to see Alice") { bobGot("add-attendee").firstOrNull { it.getJSONObject("data").optString("screenName") == "Alice" } }
        screen.findViewById<View>(R.id.tabAttendees).performClick()
        AppSession.await("Bob in the attendee list") { texts(screen.findViewById(R.id.backdropNavHost)).takeIf { "Bob" in it } }

        // Chat both ways.
        screen.findViewById<View>(R.id.tabChat).performClick()
        AppSession.await("the chat") { screen.findViewById<TextView>(R.id.chatEntryFieldEditText) }.text = "hello Bob"
        screen.findViewById<View>(R.id.sendButton).performClick()
        AppSession.await("Bob to get the message") { bobGot("chat-message").firstOrNull { it.getJSONObject("data").getString("message") == "hello Bob" } }
        bob.emit("client-event", "send-chat", JSONObject().put("message", "hi Alice").put("isPrivate", false))
        AppSession.await("Bob's message in the chat") { texts(screen.findViewById(R.id.messagesList)).takeIf { "hi Alice" in it } }

        // The media panel: the microphone (on at the start, as the app's volume watch leaves it at the device's lowest call
        // volume) mutes and unmutes, as the node tells Bob; the camera turns on and off, publishing into the gateway's room and leaving it
        // (the device has a front camera).
        val front = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(front).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT)
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("1", front)
        val panel = screen.findViewById<ViewGroup>(R.id.buttonsList)
        fun tap(option: String, on: Boolean) {
            AppSession.await(option) { panel.children.firstOrNull { it.contentDescription == option } }.performClick()
            AppSession.await("$option to be $on") { panel.children.firstOrNull { it.contentDescription == option && it.findViewById<View>(R.id.mediaOptionIcon).isSelected == on } }
        }
        fun bobHearsMuted(muted: Boolean) = AppSession.await("Bob to learn Alice's mute $muted") {
            bobGot("set-attendee-audio").lastOrNull()?.getJSONObject("data")?.takeIf { it.getBoolean("mute") == muted }
        }
        tap("Mute or unmute microphone", false)
        bobHearsMuted(true)
        tap("Mute or unmute microphone", true)
        bobHearsMuted(false)
        tap("Turn camera on or off", true)
        AppSession.await("Alice's video at the gateway") { gateway.publishers().takeIf { it.isNotEmpty() } }
        tap("Turn camera on or off", false)
        AppSession.await("Alice's video to leave the gateway") { gateway.publishers().takeIf { it.isEmpty() } }

        // Leaving asks, then leaves: Bob sees Alice go and the meeting screen closes.
        screen.findViewById<View>(R.id.leave_meeting).performClick()
        AppSession.idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppSession.await("Bob to see Alice leave") { bobGot("remove-attendee").firstOrNull() }
        AppSession.await("the meeting screen to close") { meeting.isFinishing.takeIf { it } }
        bob.close()
    }

    @Test
    fun scheduleTwoMeetingsAndSeeThemInTheCalendarAndItsWidgets() {
        AppTest.backend.connectCalendar("alice", "google", "alice@mail.example")
        // The remote configuration offers scheduling.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("isScheduleMeetingEnabled" to true))
        val (main, meetings) = meetingsPage()
        val home = meetings.childFragmentManager.findFragmentByTag("calendar_fragment") as HomeFragment
        // The buttons widget's Schedule opens its link, which the launcher hands on to the main screen.
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val buttons = widgets.getViewFor(widgets.createWidget(ButtonsAppWidget::class.java, R.layout.widget_meeting_app))
        buttons.findViewById<View>(R.id.buttonSchedule).performClick()
        val link = shadowOf(app).nextStartedActivity
        assertEquals(link.data, (AppSession.start(link) as MainActivity).intent.data)
        for (title in listOf("Planning", "Review")) {
            deliver(main, link)
            val form = AppSession.await("the schedule form") { home.childFragmentManager.findFragmentByTag("dialog_schedule") as? ScheduleNavigationFragment }
            form.requireView().findViewById<EditText>(R.id.titleInput).setText(title)
            form.requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.done_schedule, 0)
            AppSession.await("the form to close") { form.isAdded.takeIf { !it } }
        }
        // Both are listed on their day (the next full half hour, as the form starts them).
        val day = Calendar.getInstance().apply { add(Calendar.MINUTE, 30 - get(Calendar.MINUTE) % 30) }.time
        val calendar = home.childFragmentManager.findFragmentById(R.id.calendarPhoneNavHost)!!.childFragmentManager.primaryNavigationFragment as CalendarFragment
        ViewModelProvider(calendar)[CalendarFragmentViewModel::class.java].setSelectedDate(day)
        calendar.reloadMeetings()
        val list = (calendar.requireView() as RecyclerView).adapter as CalendarListAdapter
        AppSession.await("both meetings in the calendar") {
            list.meetings.mapNotNull { (it as? ScheduledMeeting)?.meetingTitle?.resolve(app) }.takeIf { it.sorted() == listOf("Planning", "Review") }
        }

        // The calendar widgets list them. The calendar service's features say whether the user has the calendar
        // (the stand-in grants none): the test stands behind that check, as the app keeps them.
        val calendarGraph = net.evvotec.anymeeting.calendar.di.Component.calendarComponent
        calendarGraph.userPrefsStorageProvider.get().storeJsonData(FeaturesResponse(FeaturesResponse.Feature(true), null), "USER_FEATURES")
        for (widget in listOf(CalendarAppWidget::class.java, FullCalendarAppWidget::class.java)) {
            // signed in, with the calendar connected: the list and its refresh button, not a sign-in or connect prompt
            assertEquals("Refresh", texts(widgets.getViewFor(widgets.createWidget(widget, R.layout.widget_calendar_app))).last())
        }
        val intent = Intent(app, CalendarWidgetService::class.java)
        val rows = Robolectric.buildService(CalendarWidgetService::class.java, intent).create().get().onGetViewFactory(intent)
        rows.onCreate()
        val titles = AppSession.await("the widget's rows") {
            rows.onDataSetChanged()
            (0 until rows.count).mapNotNull { rows.getViewAt(it)?.apply(app, FrameLayout(app))?.findViewById<TextView>(R.id.title)?.text?.toString() }
                .takeIf { it.size == 2 }
        }
        assertEquals(listOf("Planning", "Review"), titles.sorted())
    }
}
