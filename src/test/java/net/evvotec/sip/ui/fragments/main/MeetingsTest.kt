package net.evvotec.sip.ui.fragments.main

import android.Manifest
import android.content.res.Resources
import android.widget.CompoundButton
import net.evvotec.anymeeting.calendar.ui.fragment.details.MeetingDetailsHostFragment
import net.evvotec.anymeeting.common.ui.dialog.PasswordDialogFragment
import net.evvotec.anymeeting.join.ui.lock.LobbyLockFragment
import net.evvotec.anymeeting.meeting.ui.features.securitysettings.MeetingSecuritySettingsFragment
import net.evvotec.anymeeting.meeting.ui.features.e2e.host.EnableEndToEndHostDialogFragment
import net.evvotec.anymeeting.meeting.ui.features.e2e.host.DisableEndToEndHostDialogFragment
import net.evvotec.anymeeting.meeting.ui.features.common.widgets.ActionButton
import androidx.fragment.app.Fragment
import net.evvotec.sip.ui.profile.ProfileScreen
import net.evvotec.sip.ui.profile.ProfileScreen.awaitShown
import net.evvotec.sip.ui.profile.ProfileScreen.click
import net.evvotec.sip.ui.profile.ProfileScreen.page
import net.evvotec.sip.ui.profile.ProfileScreen.rowsWith
import android.media.AudioManager
import android.telephony.TelephonyManager
import net.evvotec.anymeeting.meeting.ui.features.hold.HoldFragment
import net.evvotec.anymeeting.meeting.ui.features.notes.MeetingNotesFragment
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
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import io.socket.client.IO
import net.evvotec.anymeeting.EnvConfig
import net.evvotec.anymeeting.janus.data.datasource.network.socket.SocketConnection
import net.evvotec.anymeeting.janus.data.model.connection.ConnectionState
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
import org.junit.Assert.assertTrue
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

    /**
     * Hands the main screen what the meeting service started for it (a join error, or the meeting). The first join in a
     * run loads the whole meeting module, which took over 30 s on a two-core CI machine.
     */
    private fun answer(main: MainActivity) = deliver(main, AppSession.await("the meeting service's answer", 90) { shadowOf(app).nextStartedActivity })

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

    /** Someone in the meeting [code] from elsewhere, straight on the node: what the node tells them, and what they send it. */
    private class NodeAttendee(code: String, id: Int, name: String, type: String = "attendee") {
        private val events = mutableListOf<JSONObject>()
        val socket = IO.socket(nodeUrl).apply {
            on("client-event") { synchronized(events) { events += it[0] as JSONObject } }
            connect()
            emit("authenticate", code, JSONObject().put("attendantId", id).put("screenName", name).put("attendeeType", type))
        }

        init {
            AppSession.await("$name in the meeting") { got("meeting-state").firstOrNull() }
        }

        fun got(message: String) = synchronized(events) { events.filter { it.getString("message") == message } }

        fun send(message: String, body: JSONObject = JSONObject()) = socket.emit("client-event", message, body)
    }

    /** The page the meeting screen's backdrop (attendees, chat, notes, settings) shows. */
    private fun backdropPage(screen: View) = AppSession.await("the backdrop's page") {
        (FragmentManager.findFragment<PagerMeetingFragment>(screen).childFragmentManager.findFragmentById(R.id.backdropNavHost) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment
    }

    private fun shown(view: View) = view.visibility == View.VISIBLE

    /** The texts that [view] shows (hidden ones left out). */
    private fun shownTexts(view: View): List<String> = when {
        !shown(view) -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> view.children.flatMap { shownTexts(it) }.toList()
        else -> emptyList()
    }

    /** The settings page that More -> Meeting settings opens: once it names the host, the lines it shows that name a host. */
    private fun settingsHostLines(screen: View, host: String): List<String> {
        moreMenu(screen, "Meeting settings")
        val settings = AppSession.await("the settings page") { (backdropPage(screen) as? net.evvotec.anymeeting.meeting.ui.features.settings.RalvoTorFragment)?.view }
        AppSession.await("the host's name") { shownTexts(settings).takeIf { "Host: $host" in it } }
        return shownTexts(settings).filter { it.startsWith("Host:") }
    }

    /** The calendar service's features say whether the user has the calendar (the stand-in grants none): tests stand behind that check, as the app keeps them. */
    private fun calendarGraphGrantsTheCalendar() = net.evvotec.anymeeting.calendar.di.Component.calendarComponent.userPrefsStorageProvider.get()
        .storeJsonData(FeaturesResponse(FeaturesResponse.Feature(true), null), "USER_FEATURES")

    /** The join flow's page on show (join form, lobby, locked lobby). */
    private fun joinPage(meetings: MeetingsFragment) = meetings.childFragmentManager.findFragmentByTag("join_fragment")?.childFragmentManager
        ?.findFragmentById(R.id.joinNavHostFragment)?.childFragmentManager?.primaryNavigationFragment

    /** Opens the meeting screen's More menu and taps its [option] once it reads [label]; gives the labels the menu showed. */
    private fun moreMenu(screen: View, option: String, label: String? = null): List<String> {
        val panel = screen.findViewById<ViewGroup>(R.id.buttonsList)
        AppSession.await("More") { panel.children.firstOrNull { it.contentDescription == "More options" } }.performClick()
        val menu = AppSession.await("the More menu") { shadowOf(app).latestPopupWindow?.takeIf { it.isShowing }?.contentView as? RecyclerView }
        var labels = emptyList<String>()
        AppSession.await(label ?: option) {
            menu.measure(0, 0)
            menu.layout(0, 0, 1000, 1000)
            labels = texts(menu)
            menu.children.firstOrNull { it.contentDescription == option && (label == null || label in texts(it)) }
        }.performClick()
        return labels
    }

    /** The calendar's list on the day that the schedule form starts a meeting (the next full half hour). */
    private fun agenda(home: HomeFragment): Pair<CalendarFragment, CalendarListAdapter> {
        val day = Calendar.getInstance().apply { add(Calendar.MINUTE, 30 - get(Calendar.MINUTE) % 30) }.time
        val calendar = home.childFragmentManager.findFragmentById(R.id.calendarPhoneNavHost)!!.childFragmentManager.primaryNavigationFragment as CalendarFragment
        ViewModelProvider(calendar)[CalendarFragmentViewModel::class.java].setSelectedDate(day)
        calendar.reloadMeetings()
        return calendar to (calendar.requireView() as RecyclerView).adapter as CalendarListAdapter
    }

    /** Schedules [title] (with [password], if any) on the form that the schedule link opens; gives it once the agenda lists it as [listedAs]. */
    private fun schedule(main: MainActivity, home: HomeFragment, title: String, password: String = "", listedAs: String = title): ScheduledMeeting {
        deliver(main, Intent(Intent.ACTION_VIEW, Uri.parse(EnvConfig.getBaseUrl() + "/schedule")))
        val form = AppSession.await("the schedule form") { home.childFragmentManager.findFragmentByTag("dialog_schedule") as? ScheduleNavigationFragment }
        form.requireView().findViewById<EditText>(R.id.titleInput).setText(title)
        if (password.isNotEmpty()) {
            form.requireView().findViewById<CompoundButton>(R.id.passwordSwitch).isChecked = true
            form.requireView().findViewById<EditText>(R.id.passwordInput).setText(password)
        }
        form.requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.done_schedule, 0)
        AppSession.await("the form to close") { form.isAdded.takeIf { !it } }
        AppSession.await("the offer to add it to a calendar app") { shadowOf(app).nextStartedActivity }
        val list = agenda(home).second
        return AppSession.await("$listedAs in the agenda") {
            list.meetings.firstNotNullOfOrNull { (it as? ScheduledMeeting)?.takeIf { m -> m.meetingTitle?.resolve(app) == listedAs } }
        }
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
        // The meeting's analytics (which the gateway stand-in takes too) hear the gateway connection's states: its loss as an error.
        val socket = net.evvotec.anymeeting.meeting.di.Component.component!!.provideSocketConnectionProvider.get() as SocketConnection
        AppSession.await("the analytics connection") { socket.fireFlowState.value.takeIf { it == ConnectionState.STARTED } }
        fun states() = gateway.analytics().map(::JSONObject).filter { "\"instance\"" in it.optString("extra") }.map { it.getString("text") }
        val before = states().size
        gateway.drop()
        AppSession.await("the loss reported") { states().drop(before).takeIf { "error" in it } }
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

        // The media panel: the microphone turns off and on (or on and off, as the join left it), as the node tells Bob; the camera turns on and off, publishing into the gateway's room and leaving it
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
        val micOn = AppSession.await("the microphone") { panel.children.firstOrNull { it.contentDescription == "Mute or unmute microphone" } }
            .findViewById<View>(R.id.mediaOptionIcon).isSelected
        tap("Mute or unmute microphone", !micOn)
        bobHearsMuted(micOn)
        tap("Mute or unmute microphone", micOn)
        bobHearsMuted(!micOn)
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
        val scheduled = listOf("Planning", "Review")
        for (title in scheduled) {
            deliver(main, link)
            val form = AppSession.await("the schedule form") { home.childFragmentManager.findFragmentByTag("dialog_schedule") as? ScheduleNavigationFragment }
            form.requireView().findViewById<EditText>(R.id.titleInput).setText(title)
            form.requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.done_schedule, 0)
            AppSession.await("the form to close") { form.isAdded.takeIf { !it } }
        }
        // Both are listed on their day (the next full half hour, as the form starts them), once each, beside what the class's
        // earlier tests scheduled for Alice that day.
        val day = Calendar.getInstance().apply { add(Calendar.MINUTE, 30 - get(Calendar.MINUTE) % 30) }.time
        val calendar = home.childFragmentManager.findFragmentById(R.id.calendarPhoneNavHost)!!.childFragmentManager.primaryNavigationFragment as CalendarFragment
        ViewModelProvider(calendar)[CalendarFragmentViewModel::class.java].setSelectedDate(day)
        calendar.reloadMeetings()
        val list = (calendar.requireView() as RecyclerView).adapter as CalendarListAdapter
        AppSession.await("both meetings in the calendar") {
            list.meetings.mapNotNull { (it as? ScheduledMeeting)?.meetingTitle?.resolve(app) }.filter { it in scheduled }.takeIf { it.sorted() == scheduled }
        }

        // The calendar widgets list them.
        calendarGraphGrantsTheCalendar()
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
                .filter { it in scheduled }.takeIf { it.size == 2 }
        }
        assertEquals(scheduled, titles.sorted())
    }

    @Test
    fun theToolbarMarksTheRecordingAndTheMoreMenuOpensTheSettings() {
        val (main, meetings) = meetingsPage()
        join(openJoinScreen(main, meetings), "123456")
        val (_, screen) = meetingScreen(main)
        val recording = screen.findViewById<View>(R.id.recording_animation_view)
        val encryption = screen.findViewById<View>(R.id.e2ee_icon)
        // Neither mark shows for a meeting that is neither recorded nor encrypted.
        assertFalse(shown(recording) || shown(encryption))
        // The host, on the node, starts and stops the recording.
        val host = NodeAttendee("123456", 901, "Hal", "host")
        host.send("toggle-recording")
        AppSession.await("the recording mark") { shown(recording).takeIf { it } }
        host.send("toggle-recording")
        AppSession.await("the recording mark to go") { shown(recording).takeIf { !it } }

        // More offers Alice, who attends, no lock; its Meeting settings opens the meeting's settings in the backdrop.
        val labels = moreMenu(screen, "Meeting settings")
        assertFalse("Lock meeting" in labels || "Unlock meeting" in labels)
        assertTrue(AppSession.await("the settings page") { backdropPage(screen) as? net.evvotec.anymeeting.meeting.ui.features.settings.RalvoTorFragment }.isAdded)

        host.socket.close()
    }

    @Test
    fun theNotesTabOpensTheNotesAndAPhoneCallHoldsTheMeeting() {
        val (main, meetings) = meetingsPage()
        join(openJoinScreen(main, meetings), "123456")
        val (_, screen) = meetingScreen(main)
        screen.findViewById<View>(R.id.tabNotes).performClick()
        AppSession.await("the notes page") { backdropPage(screen) as? MeetingNotesFragment }

        // A phone call takes the call audio: the meeting goes on hold (the others hear Alice muted) and shows its hold page until the call ends.
        val other = NodeAttendee("123456", 902, "Bob")
        val telephony = shadowOf(app.getSystemService(TelephonyManager::class.java))
        val audio = app.getSystemService(AudioManager::class.java)
        val pages = FragmentManager.findFragment<PagerMeetingFragment>(screen).childFragmentManager
        fun onHold() = pages.fragments.any { it is HoldFragment && it.isResumed }
        val focus = shadowOf(audio).lastAudioFocusRequest.listener
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)
        telephony.setCallState(TelephonyManager.CALL_STATE_OFFHOOK)
        audio.mode = AudioManager.MODE_IN_CALL
        AppSession.await("the hold page") { onHold().takeIf { it } }
        AppSession.await("Bob to hear Alice muted") { other.got("set-attendee-audio").lastOrNull()?.getJSONObject("data")?.takeIf { it.getBoolean("mute") } }
        telephony.setCallState(TelephonyManager.CALL_STATE_IDLE)
        audio.mode = AudioManager.MODE_NORMAL
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN)
        AppSession.await("the hold page to go") { onHold().takeIf { !it } }
        other.socket.close()
    }

    @Test
    fun aMeetingNotYetStartedWaitsInTheLobbyUntilItsHostStartsIt() {
        AppTest.backend.addMeeting("58206194", nodeUrl, "bob", null)
        val (main, meetings) = meetingsPage()
        join(openJoinScreen(main, meetings), "58206194")
        answer(main)
        AppSession.await("the lobby's wait for the host") {
            joinPage(meetings)?.takeIf { it::class.simpleName == "LobbyFragment" }?.view?.findViewById<TextView>(R.id.titleText)
                ?.takeIf { it.text.toString() == "Waiting for the host to start the meeting" }
        }
        // The lobby asks again every 5 seconds; once Bob has started his meeting, it joins.
        AppTest.backend.startMeeting("58206194")
        val (_, screen) = meetingScreen(main)
        // The settings page names Bob as its host, once.
        assertEquals(listOf("Host: Bob"), settingsHostLines(screen, "Bob"))
    }

    @Test
    fun aLockedMeetingWithAPasswordRefusesAWrongOneAndWaitsForTheHostToAdmit() {
        AppTest.backend.addMeeting("731905", nodeUrl, "bob", "s3cret")
        AppTest.backend.startMeeting("731905")
        val host = NodeAttendee("731905", 903, "Bob", "host")
        host.send("set-meeting-locked", JSONObject().put("meetingLocked", true))
        AppSession.await("the lock") { host.got("meeting-locked-updated").firstOrNull() }
        val (main, meetings) = meetingsPage()
        join(openJoinScreen(main, meetings), "731905")
        fun enterPassword(password: String): PasswordDialogFragment {
            answer(main)
            val prompt = AppSession.await("the password prompt") {
                meetings.childFragmentManager.findFragmentByTag("join_fragment")!!.childFragmentManager.fragments
                    .firstNotNullOfOrNull { (it as? PasswordDialogFragment)?.takeIf { p -> p.dialog?.isShowing == true } }
            }
            val dialog = prompt.requireDialog() as AlertDialog
            dialog.findViewById<EditText>(R.id.passwordEditText)!!.setText(password)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            return prompt
        }
        enterPassword("guess")
        val again = enterPassword("s3cret")
        assertEquals("Wrong password", again.requireArguments().getInt("arg_error").let { app.getString(it) })

        // The meeting is locked: Alice waits in the lobby until Bob, who sees her request, admits her.
        answer(main)
        AppSession.await("the locked lobby") { joinPage(meetings) as? LobbyLockFragment }
        val request = AppSession.await("Alice's join request") {
            host.got("join-requests-updated").lastOrNull()?.getJSONObject("data")?.getJSONArray("joinRequests")?.optJSONObject(0)
        }
        assertEquals("alice@mail.example", request.getString("emailAddress"))
        host.send("join-request-accepted", request)
        meetingScreen(main)
        host.socket.close()
    }

    @Test
    fun theHostOfALockedMeetingRefusesTheJoiner() {
        AppTest.backend.addMeeting("731906", nodeUrl, "bob", null)
        AppTest.backend.startMeeting("731906")
        val host = NodeAttendee("731906", 905, "Bob", "host")
        host.send("set-meeting-locked", JSONObject().put("meetingLocked", true))
        AppSession.await("the lock") { host.got("meeting-locked-updated").firstOrNull() }
        val (main, meetings) = meetingsPage()
        join(openJoinScreen(main, meetings), "731906")
        answer(main)
        val lobby = AppSession.await("the locked lobby") { joinPage(meetings) as? LobbyLockFragment }
        val request = AppSession.await("Alice's join request") {
            host.got("join-requests-updated").lastOrNull()?.getJSONObject("data")?.getJSONArray("joinRequests")?.optJSONObject(0)
        }
        host.send("join-request-declined", request)
        AppSession.await("the refusal") { lobby.view?.findViewById<TextView>(R.id.titleText)?.takeIf { it.text.toString() == "Request declined" } }
        host.socket.close()
    }

    @Test
    fun theOrganizerHostsTheirMeetingWithoutItsPasswordAndEncryptsIt() {
        AppTest.backend.connectCalendar("alice", "google", "alice@mail.example")
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("isScheduleMeetingEnabled" to true))
        val (main, meetings) = meetingsPage()
        val home = meetings.childFragmentManager.findFragmentByTag("calendar_fragment") as HomeFragment
        val code = schedule(main, home, "Budget sync", "b0dget").meetingCode!!
        AppTest.backend.addMeeting(code, nodeUrl)
        join(openJoinScreen(main, meetings), code)
        val (_, screen) = meetingScreen(main)
        // Started by its host (the meeting service says so), with the host's security settings.
        assertTrue("\"status\":\"STARTED\"" in java.net.URL(AppTest.backend.url() + "api/v1/meetings/$code/details").readText())
        // The settings page names Alice as its host, once.
        assertEquals(listOf("Host: Alice"), settingsHostLines(screen, "Alice"))
        val settings = (backdropPage(screen) as Fragment).requireView()
        AppSession.await("the security settings row") { settings.findViewById<View>(R.id.securitySettings).takeIf { shown(it) } }.performClick()
        val security = AppSession.await("the security settings") { (backdropPage(screen) as? MeetingSecuritySettingsFragment)?.takeIf { it.view != null } }
        assertTrue(shown(security.requireView().findViewById(R.id.muteOthers)) && shown(security.requireView().findViewById(R.id.canUseChat)))
        // The pages the host opened lock nothing: Bob comes straight in.
        val bob = NodeAttendee(code, 904, "Bob")
        assertTrue(bob.got("meeting-locked-v2").isEmpty())
        // Its encryption row opens the host's dialog that turns encryption on: Enable, then a key and Apply.
        AppSession.await("the encryption row") { security.requireView().findViewById<View>(R.id.e2ee).takeIf { shown(it) } }.performClick()
        val enable = AppSession.await("the host's encryption dialog") {
            security.childFragmentManager.fragments.firstNotNullOfOrNull { (it as? EnableEndToEndHostDialogFragment)?.view }
        }
        val next = enable.findViewById<ActionButton>(R.id.btnNext).binding.root
        next.performClick()
        AppSession.await("the key field") { enable.findViewById<EditText>(R.id.keyInputEditText).takeIf { shown(it) } }.setText("k3y-42")
        next.performClick()
        // The node tells Bob that the meeting is encrypted, and the toolbar marks it; a tap on the mark shows the host the
        // key, in the dialog that turns encryption off.
        AppSession.await("Bob to learn of the encryption") { bob.got("e2ee-enabled").firstOrNull() }
        val mark = screen.findViewById<View>(R.id.e2ee_icon)
        AppSession.await("the encryption mark") { shown(mark).takeIf { it } }
        mark.performClick()
        val key = AppSession.await("the host's encryption info") {
            FragmentManager.findFragment<Fragment>(mark).childFragmentManager.fragments
                .firstNotNullOfOrNull { (it as? DisableEndToEndHostDialogFragment)?.view?.findViewById<TextView>(R.id.keyEditText) }
                ?.takeIf { it.text.isNotEmpty() }
        }
        assertEquals("k3y-42", key.text.toString())
        // More offers the host the lock: the node locks the meeting for Bob too, and More then offers to unlock it.
        moreMenu(screen, "Lock or unlock the meeting", "Lock meeting")
        AppSession.await("the lock") { bob.got("meeting-locked-updated").lastOrNull()?.takeIf { it.getBoolean("data") } }
        moreMenu(screen, "Lock or unlock the meeting", "Unlock meeting")
        AppSession.await("the unlock") { bob.got("meeting-locked-updated").lastOrNull()?.takeIf { !it.getBoolean("data") } }
        bob.socket.close()
    }

    @Test
    fun anUntitledMeetingIsNamedSoAndItsAgendaAndWidgetRowsOpenItsDetails() {
        AppTest.backend.connectCalendar("alice", "google", "alice@mail.example")
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("isScheduleMeetingEnabled" to true))
        val (main, meetings) = meetingsPage()
        val home = meetings.childFragmentManager.findFragmentByTag("calendar_fragment") as HomeFragment
        schedule(main, home, "", listedAs = "Untitled meeting")
        fun detailsTitle() = AppSession.await("the meeting's details") {
            (meetings.childFragmentManager.findFragmentByTag("meeting_details_fragment") as? MeetingDetailsHostFragment)
                ?.takeIf { it.isResumed }?.view?.findViewById<TextView>(R.id.title)?.text?.toString()?.takeIf { it.isNotEmpty() }
        }
        // A tap on its row in the agenda (laid out as the screen shows it; the test's page stands off screen).
        val (calendar, _) = agenda(home)
        val row = AppSession.await("the meeting's row") {
            val list = calendar.requireView() as RecyclerView
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 480, 800)
            list.children.firstOrNull { "Untitled meeting" in texts(it) }
        }
        row.performClick()
        assertEquals("Untitled meeting", detailsTitle())
        meetings.shouldShowProgress()
        AppSession.await("the agenda again") { calendar.isResumed.takeIf { it } }

        // The calendar widget's row sends its details link, which the launcher hands to the main screen.
        calendarGraphGrantsTheCalendar()
        val intent = Intent(app, CalendarWidgetService::class.java)
        val rows = Robolectric.buildService(CalendarWidgetService::class.java, intent).create().get().onGetViewFactory(intent)
        rows.onCreate()
        val widgetRow = AppSession.await("the widget's row") {
            rows.onDataSetChanged()
            // Rows of a collection, as the launcher's list adapter applies them (RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD).
            (0 until rows.count).mapNotNull { row -> rows.getViewAt(row)?.also { it.addFlags(2) }?.apply(app, FrameLayout(app)) }
                .firstOrNull { it.findViewById<TextView>(R.id.title)?.text?.toString() == "Untitled meeting" }
        }
        val response = widgetRow.findViewById<View>(R.id.content).getTag(Resources.getSystem().getIdentifier("fillInIntent", "id", "android"))
        val link = ReflectionHelpers.getField<Intent>(response, "mFillIntent")
        deliver(main, Intent(Intent.ACTION_VIEW, link.data))
        assertEquals("Untitled meeting", detailsTitle())
    }

    @Test
    fun theProfileOffersTheMeetingSettingsOnlyAsLicensedAndTheirRowsAreNamed() {
        val main = AppSession.login() as MainActivity
        val profile = ProfileScreen.open(main)
        // The licence refuses the embedded meeting settings, so the profile has no row for them.
        assertFalse("Meeting settings" in profile.rowsWith("Hunt groups"))
        // Behind it, the page as the row opens it names its three rows.
        profile.page<net.evvotec.sip.ui.fragments.ProfileFragment>().presenter.transitions.openRalvoTor()
        profile.page<net.evvotec.sip.ui.fragments.profile.meeting.RalvoTorFragment>()
        profile.awaitShown("Advanced", "Bandwidth", "Calendar")
        profile.click("Bandwidth")
        AppSession.await("the bandwidth page's title") { profile.title?.toString()?.takeIf { it == "Bandwidth" } }
    }
}
