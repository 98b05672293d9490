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
import net.evvotec.anymeeting.meeting.ui.features.e2e.attendee.EndToEndAttendeeFragment
import net.evvotec.anymeeting.janus.data.datasource.android.webrtc.RtcPeerFactory
import am.webrtc.EglBase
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
import net.evvotec.anymeeting.meeting.ui.features.screensharein.ScreenShareInFragment
import androidx.viewpager2.widget.ViewPager2
import android.app.Activity
import android.view.KeyEvent
import net.evvotec.sip.ui.mvp.model.main.MainSections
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
import net.evvotec.anymeeting.calendar.ui.fragment.schedule.startNow
import net.evvotec.anymeeting.calendar.ui.viewmodel.CalendarFragmentViewModel
import java.util.Calendar
import java.util.Date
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
import net.evvotec.anymeeting.meeting.ui.features.annotationtool.AnnotationViewModel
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
import net.evvotec.anymeeting.calendar.domain.model.conference.HistoryMeeting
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
        /** The sockets of the test's node attendees, which its end closes. */
        private val nodeClients = mutableListOf<io.socket.client.Socket>()
        val nodeUrl: String by lazy {
            Node(gateway.openSecure(HandshakeCertificates.Builder().heldCertificate(key).build().sslContext())).open()
                .also { AppTest.backend.addMeeting("123456", it); AppTest.backend.meetingNode = it }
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
    private var serviceRun: org.robolectric.android.controller.ServiceController<ConferenceConnectionService>? = null

    /**
     * The modules' graphs live as long as the process; a logout drops them, as here between tests. The meeting service ends as
     * the phone ends it, leaving the meeting that a failed test left open, and the test's node clients leave theirs.
     */
    @After
    fun logout() {
        serviceRun?.destroy()
        synchronized(nodeClients) { nodeClients.toList().also { nodeClients.clear() } }.forEach { it.close() }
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
        val pager = AppSession.await("the meeting screen") { meetingPage(meeting) as? PagerMeetingFragment }
        return meeting to pager.requireView()
    }

    /** The page that the meeting screen shows: the meeting, or the attendee's encryption key page. */
    private fun meetingPage(meeting: MeetingActivity) = meeting.supportFragmentManager.findFragmentByTag("meeting_fragment")?.childFragmentManager
        ?.findFragmentById(R.id.meetingNavHostFragment)?.childFragmentManager?.primaryNavigationFragment

    /** Logs in and puts the meetings page where the pager puts it once the meetings calendar is licensed; the tab stays hidden. */
    private fun meetingsPage(user: String = "alice"): Pair<MainActivity, MeetingsFragment> {
        nodeUrl
        val main = AppSession.login(user) as MainActivity
        assertFalse(main.mainFragment!!.binding.bottomNavigation.menu.findItem(R.id.tab_meetings).isVisible)
        val pages = AppSession.await("the main screen's pages") { main.mainFragment?.childFragmentManager?.takeIf { it.findFragmentByTag("f1") != null } }
        val dummy = pages.findFragmentByTag("f1")!!
        val meetings = MeetingsFragment()
        // What the device does and Robolectric doesn't: it binds the meeting service (once the page made the meeting graph
        // that the service runs on, before the page's screens bind it), and the user allows the meeting's permissions.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.POST_NOTIFICATIONS)
        pages.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: android.os.Bundle?) {
                if (f !== meetings) return
                val intent = Intent().setComponent(ComponentName(app, ConferenceServiceConnectionObserver.SERVICE_CLASS))
                serviceRun = Robolectric.buildService(ConferenceConnectionService::class.java, intent).create()
                service = serviceRun!!.get()
                shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.component, service.onBind(intent))
            }
        }, false)
        pages.beginTransaction().remove(dummy).add((dummy.requireView().parent as FrameLayout).id, meetings, "f1").commitNow()
        AppSession.await("the calendar home") { meetings.childFragmentManager.findFragmentByTag("calendar_fragment") as? HomeFragment }
        return main to meetings
    }

    /** The phone's Back on [screen]: KEYCODE_BACK pressed and let go through its window. */
    private fun back(screen: Activity) {
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) screen.window.decorView.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_BACK))
        AppSession.idle()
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
    private class NodeAttendee(code: String, id: Int, name: String, type: String = "attendee", admitted: Boolean = true) {
        private val events = mutableListOf<JSONObject>()
        val socket = IO.socket(nodeUrl).apply {
            synchronized(nodeClients) { nodeClients += this }
            on("client-event") { synchronized(events) { events += it[0] as JSONObject } }
            connect()
            emit("authenticate", code, JSONObject().put("attendantId", id).put("screenName", name).put("attendeeType", type))
        }

        init {
            if (admitted) AppSession.await("$name in the meeting") { got("meeting-state").firstOrNull() }
        }

        fun got(message: String) = synchronized(events) { events.filter { it.getString("message") == message } }

        fun send(message: String, body: JSONObject = JSONObject()) = socket.emit("client-event", message, body)

        /**
         * Publishes [id]'s screen into the meeting's gateway room as a sharer's app does (a feed in the shared-content range); gives
         * the end of its gateway session, which also ends with the node socket.
         */
        fun publishScreen(id: Int): () -> Unit {
            var room: Long? = null
            socket.emit("client-event", "initial-payload", JSONObject(), io.socket.client.Ack { room = (it[0] as JSONObject).getJSONObject("phoneInfo").getLong("conferenceUUID") })
            val replies = mutableListOf<JSONObject>()
            val trust = HandshakeCertificates.Builder().addTrustedCertificate(key.certificate).build()
            val ws = okhttp3.OkHttpClient.Builder().sslSocketFactory(trust.sslSocketFactory(), trust.trustManager).build()
                .newWebSocket(okhttp3.Request.Builder().url("wss://127.0.0.1:${gateway.port}").build(), object : okhttp3.WebSocketListener() {
                    override fun onMessage(webSocket: okhttp3.WebSocket, text: String) { synchronized(replies) { replies += JSONObject(text) } }
                })
            socket.on(io.socket.client.Socket.EVENT_DISCONNECT) { ws.cancel() }
            fun ask(janus: String, request: JSONObject): JSONObject {
                ws.send(request.put("janus", janus).put("transaction", janus).toString())
                return AppSession.await("the gateway's answer to $janus") {
                    synchronized(replies) { replies.firstOrNull { it.optString("transaction") == janus && it.getString("janus") != "ack" } }
                }
            }
            val session = JSONObject().put("session_id", ask("create", JSONObject()).getJSONObject("data").getLong("id"))
            val handle = ask("attach", JSONObject(session.toString()).put("plugin", "janus.plugin.videoroom")).getJSONObject("data").getLong("id")
            val body = JSONObject().put("request", "joinandconfigure").put("room", AppSession.await("the meeting's room") { room })
                .put("id", net.evvotec.anymeeting.janus.data.model.mapper.AttendeeMapper.largeIdThreshold + id)
            val offer = JSONObject().put("type", "offer").put("sdp", "v=0\r\nm=video 9 UDP/TLS/RTP/SAVPF 96\r\na=mid:0\r\na=sendonly\r\na=rtpmap:96 VP8/90000\r\n")
            ask("message", JSONObject(session.toString()).put("handle_id", handle).put("body", body).put("jsep", offer))
            return { ask("destroy", JSONObject(session.toString())) }
        }

        /** The body of the last [message] that [match] takes, once it came. */
        fun last(message: String, match: (JSONObject) -> Boolean = { true }) =
            AppSession.await(message) { got(message).map { it.optJSONObject("data") ?: JSONObject() }.lastOrNull(match) }

        fun idOf(name: String): String = last("add-attendee") { it.optString("screenName") == name }.getString("attendantId")

        /** Whether the node last said that the attendee [id] is muted (as it joined, or as its state changed). */
        fun muted(id: String) = synchronized(events) {
            events.filter { it.getString("message") in listOf("add-attendee", "audio-updated", "attendee-partial") }.map { it.getJSONObject("data") }
                .lastOrNull { it.getString("attendantId") == id }?.getBoolean("isSelfMuted")
        }

        /** Reports what an app reports once its audio is up: connected, with the microphone on. */
        fun connectUnmuted() {
            send("attendee-connectivity-updated", JSONObject().put("iceConnectionState", "connected"))
            send("set-attendee-audio", JSONObject().put("mute", false))
        }
    }

    /** The attendee list's row that [match] takes, laid out as the backdrop shows it. */
    private fun listRow(screen: View, what: String, match: (View) -> Boolean): View = AppSession.await(what) {
        val list = screen.findViewById<RecyclerView>(R.id.attendeeList) ?: return@await null
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 2000)
        list.children.firstOrNull(match)
    }

    /** The row of the attendee [name], once [state] holds for it. */
    private fun attendeeRow(screen: View, name: String, state: (View) -> Boolean = { true }) =
        listRow(screen, "$name's row") { it.findViewById<TextView>(R.id.attendeeName)?.text?.startsWith(name) == true && state(it) }

    /** The reactions that the meeting screen's button opens (emojis, and the hand). */
    private fun reactions(screen: View): View {
        screen.findViewById<View>(R.id.reactionsButton).performClick()
        return AppSession.await("the reactions") { shadowOf(app).latestPopupWindow?.takeIf { it.isShowing }?.contentView }
    }

    private fun micOn(row: View) = row.findViewById<View>(R.id.micButton).let { shown(it) && it.isSelected }

    /** The host ends the meeting [code]: the meeting service no longer holds it running as hers (it would refuse her another). */
    private fun endMeeting(screen: View, code: String) {
        screen.findViewById<View>(R.id.leave_meeting).performClick()
        confirm()
        AppSession.await("the meeting's end") { java.net.URL(AppTest.backend.url() + "api/v1/meetings/$code/details").readText().takeIf { "COMPLETED" in it } }
    }

    /** Taps the positive button of the latest alert (a confirmation), once it shows. */
    private fun confirm() = AppSession.await("the confirmation") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
        .getButton(DialogInterface.BUTTON_POSITIVE).performClick()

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

    /** The calendar's list on [day]: by default the day that the schedule form starts a meeting (the next full half hour). */
    private fun agenda(home: HomeFragment, day: Date = Calendar.getInstance().apply { add(Calendar.MINUTE, 30 - get(Calendar.MINUTE) % 30) }.time): Pair<CalendarFragment, CalendarListAdapter> {
        val calendar = home.childFragmentManager.findFragmentById(R.id.calendarPhoneNavHost)!!.childFragmentManager.primaryNavigationFragment as CalendarFragment
        ViewModelProvider(calendar)[CalendarFragmentViewModel::class.java].setSelectedDate(day)
        calendar.reloadMeetings()
        return calendar to calendarList(calendar).adapter as CalendarListAdapter
    }

    /** The calendar's list of the picked day's meetings. */
    private fun calendarList(calendar: CalendarFragment) = calendar.requireView().findViewById<RecyclerView>(R.id.calendarList)

    /** The agenda's row that shows [text], laid out as the screen shows it (the test's page stands off screen). */
    private fun agendaRow(calendar: CalendarFragment, text: String) = AppSession.await("$text's row") {
        val list = calendarList(calendar)
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)
        list.children.firstOrNull { text in texts(it) }
    }

    /** Schedules [title] (with [password], if any; [now], else at the form's next half hour) on the form that the schedule link opens; gives it once the agenda lists it as [listedAs]. */
    private fun schedule(main: MainActivity, home: HomeFragment, title: String, password: String = "", listedAs: String = title, now: Boolean = false): ScheduledMeeting {
        deliver(main, Intent(Intent.ACTION_VIEW, Uri.parse(EnvConfig.getBaseUrl() + "/schedule")))
        val form = AppSession.await("the schedule form") { home.childFragmentManager.findFragmentByTag("dialog_schedule") as? ScheduleNavigationFragment }
        val start = if (now) Date(startNow(form)) else null
        form.requireView().findViewById<EditText>(R.id.titleInput).setText(title)
        if (password.isNotEmpty()) {
            form.requireView().findViewById<CompoundButton>(R.id.passwordSwitch).isChecked = true
            form.requireView().findViewById<EditText>(R.id.passwordInput).setText(password)
        }
        form.requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.done_schedule, 0)
        AppSession.await("the form to close") { form.isAdded.takeIf { !it } }
        AppSession.await("the offer to add it to a calendar app") { shadowOf(app).nextStartedActivity }
        val list = (if (start != null) agenda(home, start) else agenda(home)).second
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
        // A code written in groups, pasted with a space after it, is kept without its spaces.
        view.findViewById<TextView>(R.id.codeEditText).text = "654 321 "
        assertEquals("654321", view.findViewById<TextView>(R.id.codeEditText).text.toString())
        join(view, "654321")
        answer(main)
        val dialog = AppSession.await("the unknown code's message") {
            meetings.childFragmentManager.findFragmentByTag("join_fragment")!!.childFragmentManager.fragments.firstNotNullOfOrNull { it as? DialogFragment }
        }
        assertEquals("Wrong meeting link", texts(dialog.requireDialog().window!!.decorView).first())
        dialog.dismiss()
        // A meeting's room name joins it too.
        AppTest.backend.addMeeting("640275", nodeUrl, "harbor-room")
        join(view, "harbor-room")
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
        // Bob joins from elsewhere; he sees Alice, and she sees him in the attendee list, connected, with his microphone on.
        val bob = NodeAttendee("123456", 900, "Bob")
        val alice = bob.idOf("Alice")
        bob.connectUnmuted()
        screen.findViewById<View>(R.id.tabAttendees).performClick()
        attendeeRow(screen, "Bob", ::micOn)

        // Alice raises her hand from the reactions, which Bob learns and her row shows, and lowers it there; she reacts, and Bob sees it.
        fun hand(up: Boolean) {
            reactions(screen).findViewById<View>(R.id.raiseHandButton).performClick()
            bob.last("raised-hands-updated") { it.getJSONArray("raisedHands").toString() == if (up) "[$alice]" else "[]" }
            attendeeRow(screen, "Alice") { shown(it.findViewById(R.id.raisedHandButton)) == up }
        }
        hand(true)
        hand(false)
        val emojis = reactions(screen).findViewById<RecyclerView>(R.id.optionsListView)
        AppSession.await("an emoji") { emojis.measure(0, 0); emojis.layout(0, 0, 1000, 200); emojis.children.firstOrNull() }.findViewById<View>(R.id.emojiIcon).performClick()
        bob.last("attendee-partial-property") { it.getString("attendantId") == alice && it.getString("propName") == "currentReaction" }

        // Bob shares his screen: Alice is told when he starts and stops, and Bob, the sharer, learns the share's status too. The screen's
        // annotation tool reads the primary share as connected while Alice's app receives it, and as none before and after.
        val annotation = ViewModelProvider(FragmentManager.findFragment<PagerMeetingFragment>(screen))[AnnotationViewModel::class.java]
        fun shareConnected(on: Boolean) = AppSession.await("the share connected: $on") { annotation.screenShareConnected.value?.takeIf { it == on } }
        // The meeting screen shows the shared screen on a page of its own, one per share, first in its pager, until the share stops.
        val pages = FragmentManager.findFragment<PagerMeetingFragment>(screen).childFragmentManager
        val pager = screen.findViewById<ViewPager2>(R.id.meetingPager)
        fun sharePages() = pages.fragments.filterIsInstance<ScreenShareInFragment>()
        shareConnected(false)
        val unpublish = bob.publishScreen(900)
        bob.send("toggle-content-init", JSONObject().put("type", "screenshare").put("action", "start").put("path", "").put("isFilePlay", false))
        bob.send("sfu-screenshare-started")
        AppSession.await("the share's start") { texts(screen.findViewById(R.id.notificationsContainer)).takeIf { "Bob started sharing the screen" in it } }
        bob.last("content-status") { it.getString("state") == "running" }
        shareConnected(true)
        val shared = AppSession.await("Bob's screen shown first") { sharePages().singleOrNull()?.takeIf { it.isResumed && pager.currentItem == 0 } }
        AppSession.await("the sharer's name on his screen's page") { shared.view?.findViewById<TextView>(R.id.placeholderUserName)?.text?.takeIf { it.toString() == "Bob" } }
        bob.send("sfu-screenshare-stopped")
        AppSession.await("the share's end") { texts(screen.findViewById(R.id.notificationsContainer)).takeIf { "Bob stopped sharing the screen" in it } }
        shareConnected(false)
        AppSession.await("Bob's screen's page to go") { sharePages().takeIf { it.isEmpty() } }
        unpublish()

        // Chat both ways.
        screen.findViewById<View>(R.id.tabChat).performClick()
        AppSession.await("the chat") { screen.findViewById<TextView>(R.id.chatEntryFieldEditText) }.text = "hello Bob"
        screen.findViewById<View>(R.id.sendButton).performClick()
        bob.last("chat-message") { it.getString("message") == "hello Bob" }
        bob.send("send-chat", JSONObject().put("message", "hi Alice").put("isPrivate", false))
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
        fun bobHearsMuted(muted: Boolean) = AppSession.await("Bob to learn Alice's mute $muted") { bob.muted(alice)?.takeIf { it == muted } }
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
        bob.last("remove-attendee")
        AppSession.await("the meeting screen to close") { meeting.isFinishing.takeIf { it } }
        bob.socket.close()
    }

    @Test
    fun theHostMutesOneOrAllAttendeesAndRemovesOne() {
        AppTest.backend.addMeeting("740356", nodeUrl, "alice", null)
        // Tamsin is in before Alice and writes in the chat; her app reports her connected, with her microphone on.
        val tamsin = NodeAttendee("740356", 910, "Tamsin")
        tamsin.connectUnmuted()
        tamsin.send("send-chat", JSONObject().put("message", "before you came").put("isPrivate", false))
        val (main, meetings) = meetingsPage()
        join(openJoinScreen(main, meetings), "740356")
        val (_, screen) = meetingScreen(main)
        // The chat's history, which the chat asks for as Alice types, has Tamsin's message.
        screen.findViewById<View>(R.id.tabChat).performClick()
        AppSession.await("the chat") { screen.findViewById<TextView>(R.id.chatEntryFieldEditText) }.text = "hi"
        AppSession.await("the earlier message") { texts(screen.findViewById(R.id.messagesList)).takeIf { "before you came" in it } }

        // Alice's list shows Tamsin and Ulla connected, with their microphones on. She mutes Tamsin, who hears of it, then all: Ulla too.
        val ulla = NodeAttendee("740356", 911, "Ulla")
        ulla.connectUnmuted()
        screen.findViewById<View>(R.id.tabAttendees).performClick()
        attendeeRow(screen, "Ulla", ::micOn)
        // Jorun's app tells the node, as her audio is up, that she comes with her microphone and camera on, and at once that she is
        // connected: Alice's list shows her connected, with her microphone and camera on, and her sheet offers to mute her.
        val jorun = NodeAttendee("740356", 912, "Jorun")
        jorun.send("attendee-socket-reconnected", JSONObject().put("isAudioMuted", false).put("isVideoMuted", false))
        jorun.send("attendee-connectivity-updated", JSONObject().put("iceConnectionState", "connected"))
        attendeeRow(screen, "Jorun") { micOn(it) && !shown(it.findViewById(R.id.joinProgress)) && shown(it.findViewById(R.id.cameraIndicator)) }.performClick()
        AppSession.await("Mute on Jorun's sheet") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(R.id.muteItem)?.takeIf { shown(it) } }
        ShadowDialog.getLatestDialog().dismiss()
        attendeeRow(screen, "Tamsin", ::micOn).findViewById<View>(R.id.micButton).performClick()
        confirm()
        AppSession.await("Tamsin to be muted") { tamsin.muted("910")?.takeIf { it } }
        attendeeRow(screen, "Tamsin") { !micOn(it) }
        moreMenu(screen, "Meeting settings")
        AppSession.await("Mute all") { (backdropPage(screen) as? net.evvotec.anymeeting.meeting.ui.features.settings.RalvoTorFragment)?.view?.findViewById<View>(R.id.muteAll)?.takeIf { shown(it) } }
            .performClick()
        confirm()
        AppSession.await("Ulla to be muted") { ulla.muted("911")?.takeIf { it } }
        // The title row renames the meeting: the page shows the new title, and Ulla's app is told it.
        val settings = (backdropPage(screen) as Fragment).requireView()
        settings.findViewById<View>(R.id.hostInfo).performClick()
        val rename = AppSession.await("the title dialog") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing && it.findViewById<EditText>(R.id.editText) != null } }
        rename.findViewById<EditText>(R.id.editText)!!.setText("Saltmarsh survey")
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppSession.await("the new title on the page") { shownTexts(settings).takeIf { "Saltmarsh survey" in it } }
        AppSession.await("Ulla to learn the title") { ulla.got("meeting-title-updated").lastOrNull()?.takeIf { it.optString("data") == "Saltmarsh survey" } }
        screen.findViewById<View>(R.id.tabAttendees).performClick()
        attendeeRow(screen, "Ulla") { !micOn(it) }

        // Tamsin raises her hand, and Alice removes her: Tamsin is told, Ulla sees her go, and Alice's list no longer has her.
        tamsin.send("raise-hand")
        ulla.last("raised-hands-updated") { it.getJSONArray("raisedHands").toString() == "[910]" }
        attendeeRow(screen, "Tamsin").performClick()
        AppSession.await("the attendee's sheet") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(R.id.removeItem)?.takeIf { shown(it) } }
            .performClick()
        confirm()
        tamsin.last("attendee-kicked-v2")
        ulla.last("remove-attendee") { it.getString("attendantId") == "910" }
        listRow(screen, "Tamsin to leave the list") { row -> row.parent.let { list -> texts(list as View).none { it.startsWith("Tamsin") } } }
        // Her hand went with her: Ulla raises hers, and only hers is up. The settings page, opened again, has the new title.
        ulla.send("raise-hand")
        ulla.last("raised-hands-updated") { it.getJSONArray("raisedHands").toString() == "[911]" }
        moreMenu(screen, "Meeting settings")
        AppSession.await("the new title again") { (backdropPage(screen) as? net.evvotec.anymeeting.meeting.ui.features.settings.RalvoTorFragment)?.view?.let(::shownTexts)?.takeIf { "Saltmarsh survey" in it } }
        endMeeting(screen, "740356")
        ulla.socket.close()
        tamsin.socket.close()
        jorun.socket.close()
    }

    @Test
    fun theHostsSecurityNotesAndAnswersToAllJoinRequestsReachTheAttendees() {
        AppTest.backend.addMeeting("529047", nodeUrl, "alice", null)
        val (main, meetings) = meetingsPage()
        join(openJoinScreen(main, meetings), "529047")
        val (_, screen) = meetingScreen(main)
        val ulla = NodeAttendee("529047", 921, "Ulla")
        // Alice, who hosts, starts the recording from More: Ulla learns it. More then offers to stop it, which asks first, and a
        // second start offers to add to that recording.
        fun recording() = ulla.got("recording-status").lastOrNull()?.getJSONObject("data")?.getBoolean("isRecording")
        fun recordingDialog(button: Int) = AppSession.await("the recording's dialog") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(button) }
        moreMenu(screen, "Start or stop recording", "Start recording")
        recordingDialog(R.id.startRecordingButton).performClick()
        AppSession.await("the recording") { recording()?.takeIf { it } }
        moreMenu(screen, "Start or stop recording", "Stop recording")
        confirm()
        AppSession.await("the recording's stop") { recording()?.takeIf { !it } }
        moreMenu(screen, "Start or stop recording", "Start recording")
        recordingDialog(R.id.continueRecordingButton).performClick()
        AppSession.await("the recording again") { recording()?.takeIf { it } }
        // The security settings: Alice turns off that attendees may mute others; Ulla learns it, and the switch stays off.
        moreMenu(screen, "Meeting settings")
        AppSession.await("the security settings row") {
            (backdropPage(screen) as? net.evvotec.anymeeting.meeting.ui.features.settings.RalvoTorFragment)?.view?.findViewById<View>(R.id.securitySettings)?.takeIf { shown(it) }
        }.performClick()
        val muteOthers = AppSession.await("the security settings") { (backdropPage(screen) as? MeetingSecuritySettingsFragment)?.view?.findViewById<net.evvotec.anymeeting.meeting.ui.features.common.widgets.TwoLinesSwitch>(R.id.muteOthers)?.takeIf { it.isChecked } }
        muteOthers.binding.titleSwitch.performClick()
        ulla.last("security-settings-updated") { !it.getBoolean("canMuteOthers") }
        AppSession.idle()
        assertFalse(muteOthers.isChecked)

        // The notes had their settings from the node; Alice shares them with the host only: Ulla learns it, and the notes say so.
        screen.findViewById<View>(R.id.tabNotes).performClick()
        val notes = AppSession.await("the notes page") { (backdropPage(screen) as? MeetingNotesFragment)?.view }
        AppSession.await("the notes' settings") { ReflectionHelpers.getField<net.evvotec.anymeeting.meeting.domain.model.notes.FirebaseInfo?>(notes.findViewById(R.id.webView), "firebaseInfo")?.data?.get("notesRecipients") }
        notes.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.choose_notes_recipients_item, 0)
        val choice = AppSession.await("the recipients") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.listView }
        choice.performItemClick(null, 1, 1)
        ulla.last("notes-recipients-updated") { it.getString("newValue") == "hostOnly" }
        AppSession.await("the notes' recipients") { notes.findViewById<Toolbar>(R.id.toolbar).subtitle?.takeIf { it == "Shared with the host only" } }

        // Alice locks the meeting. Vera and Wanda wait, and she admits all; Xena waits, and she declines all and locks the meeting to
        // further requests: Yara is refused.
        moreMenu(screen, "Lock or unlock the meeting", "Lock meeting")
        AppSession.await("the lock") { ulla.got("meeting-locked-updated").lastOrNull()?.takeIf { it.getBoolean("data") } }
        screen.findViewById<View>(R.id.tabAttendees).performClick()
        fun answerAll(option: Int, vararg joiners: String) {
            joiners.forEach { name -> listRow(screen, "$name's request") { name in texts(it) && it.findViewById<View>(R.id.accept) != null } }
            listRow(screen, "the requests' options") { it.findViewById<View>(R.id.joinRequestOptions)?.let(::shown) == true }.findViewById<View>(R.id.joinRequestOptions).performClick()
            org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(option, 0)
        }
        val joiners = listOf("Vera", "Wanda").mapIndexed { i, name -> NodeAttendee("529047", 922 + i, name, admitted = false) }
        answerAll(R.id.acceptAll, "Vera", "Wanda")
        joiners.forEach { it.last("meeting-state") }
        attendeeRow(screen, "Wanda")
        val xena = NodeAttendee("529047", 924, "Xena", admitted = false)
        answerAll(R.id.declineAll, "Xena")
        AppSession.await("the lock's box") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.listView }.performItemClick(null, 0, 0)
        confirm()
        xena.last("join-request-declined")
        val yara = NodeAttendee("529047", 925, "Yara", admitted = false)
        yara.last("meeting-locked-v2") { !it.getBoolean("allowJoinRequests") }
        endMeeting(screen, "529047")
        (joiners + listOf(ulla, xena, yara)).forEach { it.socket.close() }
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
        val list = calendarList(calendar).adapter as CalendarListAdapter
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
        val (meeting, screen) = meetingScreen(main)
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
        assertFalse("Start recording" in labels || "Stop recording" in labels)
        assertTrue(AppSession.await("the settings page") { backdropPage(screen) as? net.evvotec.anymeeting.meeting.ui.features.settings.RalvoTorFragment }.isAdded)

        // Hal encrypts the meeting (his app's hash of the key): Alice's key page takes a wrong key back to its open field, marked wrong,
        // and the right one back to the meeting, marked encrypted.
        val salt = "salt-${System.nanoTime()}"
        host.send("enable-meeting-encryption", JSONObject().put("salt", salt)
            .put("hash", RtcPeerFactory(app, EglBase.create().eglBaseContext, "Hal").buildUrl("Heron-4419", salt)))
        val keyPage = AppSession.await("the key page") { (meetingPage(meeting) as? EndToEndAttendeeFragment)?.view }
        val field = keyPage.findViewById<EditText>(R.id.keyInputEditText)
        fun submit(key: String) = field.setText(key).also { keyPage.findViewById<ActionButton>(R.id.submitBtn).binding.root.performClick() }
        submit("Osprey-01")
        AppSession.await("the wrong key's mark and the open field") { (shown(keyPage.findViewById(R.id.inputKeyError)) && field.isEnabled).takeIf { it } }
        // The key, and then Hal's disable, each make Alice's audio leg anew; her app takes a mute only on a connected leg, and sends
        // her record to the others as each leg connects.
        val alice = host.idOf("Alice")
        fun legs() = host.got("attendee-partial").count { it.getJSONObject("data").getString("attendantId") == alice }
        val before = legs()
        submit("Heron-4419")
        val again = AppSession.await("the encrypted meeting") { (meetingPage(meeting) as? PagerMeetingFragment)?.view?.takeIf { shown(it.findViewById(R.id.e2ee_icon)) } }
        AppSession.await("Alice's audio with the key") { (legs() > before).takeIf { it } }
        host.send("disable-meeting-encryption")
        AppSession.await("Alice's audio without it") { (legs() > before + 1).takeIf { it } }
        // Alice raises her hand, and the host lowers it: her list shows it no more.
        reactions(again).findViewById<View>(R.id.raiseHandButton).performClick()
        host.last("raised-hands-updated") { it.getJSONArray("raisedHands").toString() == "[$alice]" }
        again.findViewById<View>(R.id.tabAttendees).performClick()
        attendeeRow(again, "Alice") { shown(it.findViewById(R.id.raisedHandButton)) }
        host.send("host-lower-hand", JSONObject().put("attendantId", alice.toLong()))
        attendeeRow(again, "Alice") { !shown(it.findViewById(R.id.raisedHandButton)) }

        // The host mutes Alice, who turned her microphone on: her app turns it off. He then removes her: her meeting ends.
        fun mic() = microphone(again)
        fun micOn() = microphoneOn(again)
        if (!micOn()) mic().performClick()
        AppSession.await("Hal to hear Alice") { (host.muted(alice) == false).takeIf { it } }
        host.send("set-attendee-audio", JSONObject().put("attendantId", alice).put("mute", true))
        AppSession.await("Alice's microphone to turn off") { (!micOn()).takeIf { it } }
        host.send("kick-attendee", JSONObject().put("attendantId", alice))
        AppSession.await("the meeting screen to close") { meeting.isFinishing.takeIf { it } }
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
        AppSession.await("Bob to hear Alice muted") { other.muted(other.idOf("Alice"))?.takeIf { it } }
        telephony.setCallState(TelephonyManager.CALL_STATE_IDLE)
        audio.mode = AudioManager.MODE_NORMAL
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN)
        AppSession.await("the hold page to go") { onHold().takeIf { !it } }
        other.socket.close()
    }

    @Test
    fun theMeetingGetsItsAudioBackWhenTheGatewayConnectionDrops() {
        // Bob is in first, so he hears of each of Alice's audio legs as it connects.
        AppTest.backend.addMeeting("318274", nodeUrl)
        val bob = NodeAttendee("318274", 903, "Bob")
        val (main, meetings) = meetingsPage()
        join(openJoinScreen(main, meetings), "318274")
        meetingScreen(main)
        val alice = bob.idOf("Alice")
        fun legs() = bob.got("attendee-partial").count { it.getJSONObject("data").getString("attendantId") == alice }
        val before = AppSession.await("Alice's audio") { legs().takeIf { it > 0 } }
        val socket = net.evvotec.anymeeting.meeting.di.Component.component!!.provideSocketConnectionProvider.get() as SocketConnection
        val session = socket.sessionId.value
        // The network loses the gateway: the app connects again with a new session, and Alice's audio connects again.
        gateway.drop()
        AppSession.await("a new gateway session", 60) { socket.sessionId.value?.takeIf { it != session } }
        AppSession.await("Alice's audio again", 60) { (legs() > before).takeIf { it } }
        bob.socket.close()
    }

    /** The meeting screen's microphone button, and whether it shows the microphone on. */
    private fun microphone(screen: View) = AppSession.await("the microphone") {
        screen.findViewById<ViewGroup>(R.id.buttonsList).children.firstOrNull { it.contentDescription == "Mute or unmute microphone" } }

    private fun microphoneOn(screen: View) = microphone(screen).findViewById<View>(R.id.mediaOptionIcon).isSelected

    @Test
    fun aVolumeChangeLeavesAlicesMicrophoneAsSheSetItAndTheLowestSilencesTheMeeting() {
        // Alice's phone has its call volume midway (the volume key's change is kept in the volume settings, whose change the phone tells).
        val audio = app.getSystemService(AudioManager::class.java)
        fun volume(level: Int) {
            audio.setStreamVolume(AudioManager.STREAM_VOICE_CALL, level, 0)
            app.contentResolver.notifyChange(android.provider.Settings.System.getUriFor("volume_voice"), null)
        }
        volume(4)
        val earlier = am.webrtc.PeerConnection.sending("AUDIO_SIP").toSet()
        AppTest.backend.addMeeting("462951", nodeUrl)
        val bob = NodeAttendee("462951", 904, "Bob")
        val (main, meetings) = meetingsPage()
        join(openJoinScreen(main, meetings), "462951")
        val (_, screen) = meetingScreen(main)
        val alice = bob.idOf("Alice")
        fun mic() = microphone(screen)
        fun micOn() = microphoneOn(screen)
        // The meeting's audio leg is live; she turns her microphone on, and Bob hears her.
        val leg = AppSession.await("the meeting's audio") { (am.webrtc.PeerConnection.sending("AUDIO_SIP") - earlier).takeIf { it.isNotEmpty() && it.all { t -> t.enabled() } } }
        if (!micOn()) mic().performClick()
        AppSession.await("Bob to hear Alice") { (bob.muted(alice) == false && micOn()).takeIf { it } }
        // She turns the volume to its lowest, and back: the lowest silences the meeting, and her microphone stays on throughout.
        for ((level, live) in listOf(audio.getStreamMinVolume(AudioManager.STREAM_VOICE_CALL) to false, 4 to true)) {
            volume(level)
            AppSession.await("the meeting's audio to be live $live") { leg.all { it.enabled() == live }.takeIf { it } }
            assertEquals(false, bob.muted(alice))
            assertTrue(micOn())
        }
        bob.socket.close()
    }

    @Test
    fun theMeetingScreenKeepsAliceMutedWhileThePhonesMicrophoneIsMuted() {
        AppTest.backend.addMeeting("587310", nodeUrl)
        val bob = NodeAttendee("587310", 905, "Bob")
        val (main, meetings) = meetingsPage()
        join(openJoinScreen(main, meetings), "587310")
        val (_, screen) = meetingScreen(main)
        val alice = bob.idOf("Alice")
        fun mic() = microphone(screen)
        fun micOn() = microphoneOn(screen)
        if (!micOn()) mic().performClick()
        AppSession.await("Bob to hear Alice") { (bob.muted(alice) == false).takeIf { it } }
        // The phone's microphone is muted while Alice is away from the meeting screen; as it shows again, it marks her muted, as Bob learns.
        val audio = app.getSystemService(AudioManager::class.java)
        audio.isMicrophoneMute = true
        AppSession.home()
        AppSession.comeBack()
        AppSession.await("Bob to hear Alice muted") { bob.muted(alice)?.takeIf { it } }
        AppSession.await("the microphone off") { (!micOn()).takeIf { it } }
        // With the phone's microphone on again, she turns hers on, and Bob hears her.
        audio.isMicrophoneMute = false
        mic().performClick()
        AppSession.await("Bob to hear Alice again") { (bob.muted(alice) == false).takeIf { it } }
        bob.socket.close()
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
        // Scheduled for now, its Start is offered (from 15 minutes before its start).
        AppTest.backend.connectCalendar("alice", "google", "alice@mail.example")
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("isScheduleMeetingEnabled" to true))
        val (main, meetings) = meetingsPage()
        val home = meetings.childFragmentManager.findFragmentByTag("calendar_fragment") as HomeFragment
        val scheduled = schedule(main, home, "Budget sync", "b0dget", now = true)
        val code = scheduled.meetingCode!!
        // Its row's Start starts it.
        val (calendar, list) = agenda(home, Date(scheduled.startTime))
        AppSession.await("its Start") { agendaRow(calendar, "Budget sync").findViewById<View>(R.id.startBtn).takeIf { it.isEnabled } }.performClick()
        val (first, renamed) = meetingScreen(main)
        // Started by its host (the meeting service says so), with the host's security settings.
        assertTrue("\"status\":\"STARTED\"" in java.net.URL(AppTest.backend.url() + "api/v1/meetings/$code/details").readText())
        // The settings page's title row renames it, and the meeting service keeps the title.
        settingsHostLines(renamed, "Alice")
        (backdropPage(renamed) as Fragment).requireView().findViewById<View>(R.id.hostInfo).performClick()
        val rename = AppSession.await("the title dialog") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing && it.findViewById<EditText>(R.id.editText) != null } }
        rename.findViewById<EditText>(R.id.editText)!!.setText("Kiln firing review")
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppSession.await("the kept title") { java.net.URL(AppTest.backend.url() + "api/v1/meetings/$code/details").readText().takeIf { "Kiln firing review" in it } }
        // Alice leaves it running: its row offers her Enter (the meeting service's state), which takes her back in.
        renamed.findViewById<View>(R.id.leave_meeting).performClick()
        AppSession.idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        AppSession.await("the meeting screen to close") { first.isFinishing.takeIf { it } }
        calendar.reloadMeetings()
        AppSession.await("Enter on its row") { agendaRow(calendar, "Budget sync").findViewById<View>(R.id.enterBtn).takeIf { shown(it) && it.isEnabled } }.performClick()
        val (_, screen) = meetingScreen(main)
        // The settings page names Alice as its host, once,
        assertEquals(listOf("Host: Alice"), settingsHostLines(screen, "Alice"))
        val settings = (backdropPage(screen) as Fragment).requireView()
        // and its title, once.
        assertEquals(1, shownTexts(settings).count { it == "Kiln firing review" })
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
        // Bob raises his hand: the host's sheet on his row offers to lower it, and it is lowered for all.
        bob.send("raise-hand")
        screen.findViewById<View>(R.id.tabAttendees).performClick()
        AppSession.await("Bob's raised hand") {
            screen.findViewById<RecyclerView>(R.id.attendeeList)?.children?.firstOrNull { "Bob" in texts(it) && shown(it.findViewById(R.id.raisedHandButton)) }
        }.performClick()
        AppSession.await("Lower hand on Bob's sheet") {
            ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.handItem)?.takeIf { shown(it) && it.text.toString() == "Lower hand" }
        }.performClick()
        AppSession.await("Bob's hand lowered") { bob.got("raised-hands-updated").lastOrNull()?.getJSONObject("data")?.getJSONArray("raisedHands")?.takeIf { it.length() == 0 } }
        endMeeting(screen, code)
        bob.socket.close()
        // The host ends it for all: the list offers no Start for it but lists it among the day's past meetings, whose details name who took part.
        screen.findViewById<View>(R.id.leave_meeting).performClick()
        AppSession.idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppSession.await("the meeting among the past ones") {
            calendar.reloadMeetings()
            list.meetings.takeIf { m -> m.none { it is ScheduledMeeting && it.meetingCode == code } && m.any { it is HistoryMeeting && it.accessCode == code } }
        }
        // Its row is no phone call's.
        val past = agendaRow(calendar, "Kiln firing review")
        assertFalse("Phone call" in shownTexts(past))
        past.performClick()
        AppSession.await("the past meeting's details") {
            (meetings.childFragmentManager.findFragmentByTag("meeting_details_fragment") as? MeetingDetailsHostFragment)?.takeIf { it.isResumed }?.view
                ?.also { it.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0); it.layout(0, 0, 480, it.measuredHeight) }
                ?.let { texts(it) }?.takeIf { "Kiln firing review" in it && "Alice" in it }
        }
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
        agendaRow(calendar, "Untitled meeting").performClick()
        assertEquals("Untitled meeting", detailsTitle())
        // The phone's Back goes back to the agenda, in the meetings section.
        back(main)
        AppSession.await("the agenda again") { calendar.isResumed.takeIf { it } }
        assertEquals(MainSections.indexOfFragment("MeetingsFragment"), main.mainFragment!!.binding.viewPager.currentItem)
        // The details' toolbar arrow goes back to the agenda as the phone's Back does, in the meetings section (the app stays).
        fun arrowBack(what: String) {
            (meetings.childFragmentManager.findFragmentByTag("meeting_details_fragment") as MeetingDetailsHostFragment).requireView()
                .findViewById<Toolbar>(R.id.toolbar).children.first { it is android.widget.ImageButton }.performClick()
            AppSession.await(what) { calendar.isResumed.takeIf { it } }
            assertFalse(main.isFinishing)
            assertEquals(MainSections.indexOfFragment("MeetingsFragment"), main.mainFragment!!.binding.viewPager.currentItem)
        }
        agendaRow(calendar, "Untitled meeting").performClick()
        assertEquals("Untitled meeting", detailsTitle())
        arrowBack("the agenda from the details' arrow")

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
        // Back goes to the agenda again; then, with nothing to go back to in the section, to the section shown before, the
        // contacts; then the app leaves.
        back(main)
        AppSession.await("the agenda once more") { calendar.isResumed.takeIf { it } }
        // The widget's link again: its details' arrow goes back to the agenda too, which stays (the link opens nothing again).
        deliver(main, Intent(Intent.ACTION_VIEW, link.data))
        assertEquals("Untitled meeting", detailsTitle())
        arrowBack("the agenda from the widget's details' arrow")
        back(main)
        assertEquals(MainSections.indexOfFragment("ContactsFragment"), main.mainFragment!!.binding.viewPager.currentItem)
        assertFalse(main.isFinishing)
        back(main)
        assertTrue(main.isFinishing)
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

    /** The calendar that the meetings page shows. */
    private fun calendarOf(meetings: MeetingsFragment) = (meetings.childFragmentManager.findFragmentByTag("calendar_fragment") as HomeFragment)
        .childFragmentManager.findFragmentById(R.id.calendarPhoneNavHost)!!.childFragmentManager.primaryNavigationFragment as CalendarFragment

    @Test
    fun theListsRowConnectsTheCalendarThroughItsSignUpPage() {
        // Alice's calendar isn't connected; its sign-up page sends her back to the app's link that confirms it.
        AppTest.backend.disconnectCalendar("alice")
        AppTest.backend.calendarRedirect = EnvConfig.getBaseUrl() + "/m/calendar_connect"
        val (main, meetings) = meetingsPage()
        val calendar = calendarOf(meetings)
        // The list's first row offers the connection; its tap opens the sign-up page in the browser.
        val prompt = "Tap to connect your calendar and see all your meetings here"
        // The calendar service fails at the first tap: the app says so, and a second tap opens the page.
        AppTest.backend.refuse("GET", "api/v1/connection/url", 1)
        agendaRow(calendar, prompt).performClick()
        val error = AppSession.await("the error") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
        assertTrue("Something went wrong" in texts(error.window!!.decorView))
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        agendaRow(calendar, prompt).performClick()
        val page = AppSession.await("the sign-up page") { shadowOf(app).nextStartedActivity }
        assertEquals(Intent.ACTION_VIEW, page.action)
        // The browser: the user names the calendar on the page and sends its form, which sends them back to the app.
        val state = Regex("name=\"state\" value=\"([^\"]*)\"").find(java.net.URL(page.dataString).readText())!!.groupValues[1]
        val form = (java.net.URL(page.dataString).openConnection() as java.net.HttpURLConnection).apply {
            instanceFollowRedirects = false
            requestMethod = "POST"
            doOutput = true
            setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            outputStream.use { it.write("state=${java.net.URLEncoder.encode(state, "UTF-8")}&provider=google&email=alice%40mail.example".toByteArray()) }
        }
        deliver(main, Intent(Intent.ACTION_VIEW, Uri.parse(form.getHeaderField("Location"))))
        // The app confirms it, says so, and the list offers the connection no more.
        AppSession.await("the confirmation's notice") { org.robolectric.shadows.ShadowToast.getTextOfLatestToast()?.takeIf { it == "Your calendar is connected" } }
        AppSession.await("the list without the prompt") {
            val list = calendarList(calendar)
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 480, 800)
            list.children.none { prompt in texts(it) }.takeIf { it && list.childCount > 0 }
        }
    }

    @Test
    fun theWidgetsNewStartsTheUsersOwnMeeting() {
        AppTest.backend.setEmail("bob", "bob@mail.example")
        val (main, _) = meetingsPage("bob")
        // The buttons widget's New opens its link, which the launcher hands on to the main screen.
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        widgets.getViewFor(widgets.createWidget(ButtonsAppWidget::class.java, R.layout.widget_meeting_app)).findViewById<View>(R.id.buttonNew).performClick()
        deliver(main, shadowOf(app).nextStartedActivity)
        // Bob's own meeting room opens, started by him, its host.
        meetingScreen(main)
        val code = service.meetingInteractor.participantsState.value!!.meetingCode
        val details = java.net.URL(AppTest.backend.url() + "api/v1/meetings/$code/details").readText()
        assertTrue(details, "\"status\":\"STARTED\"" in details && "\"hostName\":\"Bob\"" in details)
    }

    /** The day picker's cells on show (a week's, or a month's with its neighbours' days), laid out as the screen shows them. */
    private fun pickerDays(calendar: CalendarFragment): List<TextView> {
        val picker = calendar.requireView().findViewById<RecyclerView>(R.id.dateSelector)
        picker.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        picker.layout(0, 0, 480, picker.measuredHeight)
        return picker.children.flatMap { page -> (page as ViewGroup).children.filter(::shown) }
            .flatMap { week -> (week as ViewGroup).children.filterIsInstance<TextView>() }.toList()
    }

    @Test
    fun aMeetingTomorrowIsListedOnceTheDayPickerPicksTomorrow() {
        val (_, meetings) = meetingsPage()
        val calendar = calendarOf(meetings)
        // The list shows the picker's day, today; Alice has a meeting tomorrow at ten.
        val tomorrow = Calendar.getInstance().apply {
            time = ViewModelProvider(calendar)[CalendarFragmentViewModel::class.java].selectedDate.value!!
            add(Calendar.DAY_OF_MONTH, 1)
            set(Calendar.HOUR_OF_DAY, 10)
        }
        AppTest.backend.addScheduledMeeting("alice", "731904", "Glaze test", tomorrow.timeInMillis, "alice", null)
        // The picker shows the week; the month's name opens the whole month, and closes it again.
        assertEquals(7, pickerDays(calendar).size)
        val month = calendar.requireView().findViewById<TextView>(R.id.dateSelectorMonth)
        month.performClick()
        AppSession.await("the month") { pickerDays(calendar).size.takeIf { it >= 28 } }
        month.performClick()
        AppSession.await("the week") { pickerDays(calendar).size.takeIf { it == 7 } }
        // Tomorrow's day, on this week's page or on the next one (a swipe away).
        val day = tomorrow.get(Calendar.DAY_OF_MONTH).toString()
        val cell = pickerDays(calendar).firstOrNull { it.text == day } ?: run {
            calendar.requireView().findViewById<RecyclerView>(R.id.dateSelector).scrollBy(480, 0)
            pickerDays(calendar).first { it.text == day }
        }
        cell.performClick()
        agendaRow(calendar, "Glaze test")
    }

    @Test
    fun joinOnAPasscodeMeetingsRowAsksForItsPasscodeAndOnAMeetingNotFoundSaysSo() {
        // On Alice's calendar now: Bob's running meeting that asks for a passcode, whose event carries none, and one that no
        // node holds (scheduled while the calendar service named none), which the meeting service doesn't find.
        AppTest.backend.addMeeting("582604", nodeUrl, "bob", "s3cret")
        AppTest.backend.startMeeting("582604")
        val bob = NodeAttendee("582604", 907, "Bob", "host")
        val now = System.currentTimeMillis()
        AppTest.backend.addScheduledMeeting("alice", "582604", "Budget review", now, "bob", null)
        AppTest.backend.meetingNode = null
        AppTest.backend.addScheduledMeeting("alice", "582605", "Supplier call", now, "bob", null)
        AppTest.backend.meetingNode = nodeUrl
        val (main, meetings) = meetingsPage()
        val calendar = agenda(meetings.childFragmentManager.findFragmentByTag("calendar_fragment") as HomeFragment, Date(now)).first
        fun join(title: String) {
            AppSession.await("its Join") { agendaRow(calendar, title).findViewById<View>(R.id.joinBtn).takeIf { it.isEnabled } }.performClick()
            answer(main)
        }
        fun dialog() = AppSession.await("the dialog") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
        join("Supplier call")
        val notFound = dialog()
        assertTrue("Wrong meeting link" in texts(notFound.window!!.decorView))
        notFound.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The password dialog asks for the passcode: OK with nothing typed asks again, a wrong one is refused, Bob's joins.
        fun enter(error: String?, typed: String) {
            val prompt = dialog()
            val field = prompt.findViewById<EditText>(R.id.passwordEditText)!!
            assertEquals(error, field.error?.toString())
            field.setText(typed)
            prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        join("Budget review")
        enter(null, "")
        enter("Enter the meeting password.", "guess")
        answer(main)
        enter("Wrong password", "s3cret")
        // Alice is in Bob's meeting, on the node under her name.
        val (meeting, screen) = meetingScreen(main)
        bob.idOf("Alice")
        // She minimises it for the calendar, leaves the app and comes back: the refused passcode is asked no more.
        screen.findViewById<View>(R.id.minimise).performClick()
        AppSession.await("the meeting screen to close") { meeting.isFinishing.takeIf { it } }
        AppSession.home()
        AppSession.comeBack()
        assertFalse((ShadowDialog.getLatestDialog() as AlertDialog).isShowing)
    }

    @Test
    fun aMeetingAliceIsInTakesHerBackToItAndAPhoneMeetingsStartDialsItsNumber() {
        AppTest.backend.setDialIn("alice", "+15550100", "987")
        val (main, meetings) = meetingsPage()
        // On Alice's calendar now: Bob's meeting (running on the node), and a phone meeting of hers, dialled with her number and access code.
        val now = System.currentTimeMillis()
        AppTest.backend.addScheduledMeeting("alice", "123456", "Weekly standup", now, "bob", null)
        AppTest.backend.addScheduledMeeting("alice", "468213", "Phone bridge", now, "alice", "PhoneConference")
        val calendar = agenda(meetings.childFragmentManager.findFragmentByTag("calendar_fragment") as HomeFragment, Date(now)).first
        // The phone meeting's Start dials in.
        AppSession.await("its Start") { agendaRow(calendar, "Phone bridge").findViewById<View>(R.id.startBtn).takeIf { it.isEnabled } }.performClick()
        val dial = AppSession.await("the dialler") { shadowOf(app).nextStartedActivity }
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("+15550100,,987#", dial.data!!.schemeSpecificPart)
        // Join opens Bob's meeting; Alice minimises it, and Join on its row takes her back to it, still in it.
        fun join() = AppSession.await("its Join") { agendaRow(calendar, "Weekly standup").findViewById<View>(R.id.joinBtn).takeIf { it.isEnabled } }.performClick()
        join()
        val (first, screen) = meetingScreen(main)
        screen.findViewById<View>(R.id.minimise).performClick()
        AppSession.await("the meeting screen to close") { first.isFinishing.takeIf { it } }
        join()
        answer(main)
        assertTrue(AppSession.follow(main) is MeetingActivity)
        assertEquals(ConferenceState.CONNECTED, service.meetingInteractor.conferenceState.value)
    }
}
