package net.evvotec.sip

import android.Manifest
import android.app.Service
import android.telecom.ConnectionService
import android.telecom.TelecomManager
import android.app.NotificationManager
import android.view.View
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import net.evvotec.sip.gcm.SubscribePushTokenWorker
import org.json.JSONObject
import com.google.firebase.messaging.RemoteMessage
import net.evvotec.sip.gcm.FcmListenerService
import org.pjsip.pjsua2.Account
import org.pjsip.pjsua2.AccountConfig
import org.pjsip.pjsua2.Call
import org.pjsip.pjsua2.CallOpParam
import org.pjsip.pjsua2.SipHeader
import android.telecom.Connection
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowTelecomManager
import net.evvotec.sip.ui.MainActivity
import net.evvotec.sip.ui.BaseActivity
import net.evvotec.sip.ui.fragments.DialPadFragment
import net.evvotec.sip.ui.fragments.contactsearch.DialPadSearchFragment
import net.intermedia.mobile_callscape.R
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

class CallsTest : AppTest() {

    private val services = mutableMapOf<String, Service>()

    /** What Android does with the services the app starts and stops: one instance per class, its start commands in turn. */
    private fun runServices() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (true) {
            val stopped = app.nextStoppedService ?: break
            services.remove(stopped.component?.className)?.onDestroy()
        }
        while (true) {
            val intent = app.nextStartedService ?: break
            val name = intent.component?.className?.takeIf { it.startsWith("net.evvotec") } ?: continue
            @Suppress("UNCHECKED_CAST")
            val service = services.getOrPut(name) {
                Robolectric.buildService(Class.forName(name) as Class<Service>, intent).create().get()
                    .also { if (it is ConnectionService) shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelecomManager::class.java)).setConnectionService(it) }
            }
            service.onStartCommand(intent, 0, 1)
        }
        // Telecom: it takes the calls the app places and adds, and has a ringing call show its incoming-call UI.
        val telecom = shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelecomManager::class.java))
        telecom.allOutgoingCalls.drop(placed).forEach { telecom.allowOutgoingCall(it); placed++ }
        telecom.allIncomingCalls.drop(added).forEach { record -> telecom.allowIncomingCall(record)?.let { connections += it }; added++ }
        connections.filter { it.state == Connection.STATE_RINGING }.forEach { connections -= it; it.onShowIncomingCallUi() }
    }

    private var placed = 0
    private var added = 0
    private val connections = mutableListOf<Connection>()

    @Test
    fun placeCall() {
        val main = AppSession.login() as MainActivity
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE, Manifest.permission.MANAGE_OWN_CALLS)
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelecomManager::class.java)).setCallRequestMode(ShadowTelecomManager.CallRequestMode.MANUAL)
        AppSession.idle(3000)
        main.findViewById<View>(R.id.tab_calls).performClick()
        AppSession.idle(500)
        main.findViewById<View>(R.id.fab).performClick()
        val pad = AppSession.await("the dial pad") {
            (main.supportFragmentManager.findFragmentByTag("DialPadSearchFragment") as DialPadSearchFragment?)?.dialPadFragment?.getView()
        }
        listOf(R.id.oneBtn, R.id.zeroBtn, R.id.twoBtn).forEach { pad.findViewById<View>(it).performClick() }
        System.err.println("=== CALL")
        BaseActivity::class.java.getDeclaredField("callThroughOnly").apply { isAccessible = true }.set(main, true) // DEBUG
        pad.findViewById<View>(R.id.callBtn).performClick()
        AppSession.idle(3000)
        runServices()
        val notifications = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))
        val active = AppSession.await("the call's notification") { runServices(); notifications.allNotifications.firstOrNull { it.channelId == "active_call" && it.actions?.size == 2 } }
        System.err.println("=== notif " + active.actions.map { it.title })
        active.contentIntent.send()
        val screen = AppSession.follow(main)
        val state = screen.findViewById<TextView>(R.id.call_state)
        System.err.println("=== reached $screen " + state.text + " " + screen.findViewById<TextView>(R.id.call_name)?.text)
        screen.findViewById<View>(R.id.call_hold_button).performClick()
        until("hold") { state.text.toString().takeIf { it == "On hold" } }
        screen.findViewById<View>(R.id.call_hold_button).performClick()
        until("resume") { state.text.toString().takeIf { it == "On call" } }
        screen.findViewById<View>(R.id.call_end_button).performClick()
        until("the end") { screen.isFinishing.takeIf { it } }
        System.err.println("=== ended " + screen.isFinishing + " " + notifications.allNotifications.map { n -> n.actions?.map { it.title } })
    }

    @Test
    fun incoming() {
        val main = AppSession.login() as MainActivity
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE, Manifest.permission.MANAGE_OWN_CALLS)
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelecomManager::class.java)).setCallRequestMode(ShadowTelecomManager.CallRequestMode.MANUAL)
        AppSession.idle(3000)
        pushRegistered()
        System.err.println("=== HOME")
        AppSession.home()
        AppSession.idle(3000)
        System.err.println("=== PUSH")
        val push = RemoteMessage.Builder("push@fcm").setData(mapOf("notification_type" to "IncomingCall", "caller" to "102",
            "caller_display_name" to "Bob", "sip_call_id" to "sip-1", "call_id" to "guid-1", "expires" to "2030-01-01T00:00:00Z")).build()
        Robolectric.buildService(FcmListenerService::class.java).create().get().onMessageReceived(push)
        until("the pushed call's connection") { added.takeIf { it > 0 } }
        System.err.println("=== BOB")
        val bob = Account().apply { create(AccountConfig().apply { idUri = "sip:102@127.0.0.1" }) }
        val call = Call(bob)
        call.makeCall("sip:101@127.0.0.1", CallOpParam().apply {
            txOption.headers.add(SipHeader().apply { hName = "Call-ID"; hValue = "sip-1" })
            txOption.headers.add(SipHeader().apply { hName = "Cisco-Guid"; hValue = "guid-1" })
        })
        val notifications = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))
        val ringing = until("the ringing notification") { notifications.allNotifications.firstOrNull { it.fullScreenIntent != null } }
        System.err.println("=== notifs " + notifications.allNotifications.map { "${it.channelId} ${it.fullScreenIntent} ${it.contentIntent}" })
        ringing.fullScreenIntent.send()
        val screen = AppSession.follow(main)
        System.err.println("=== screen $screen")
        screen.findViewById<View>(R.id.answer_button).performClick()
        val callScreen = AppSession.follow(screen)
        System.err.println("=== screen $callScreen")
        val state = callScreen.findViewById<TextView>(R.id.call_state)
        AppSession.idle(3000); runServices()
        System.err.println("=== state ${state.text} ${call.info.stateText}")
    }

    /**
     * What Play services give a phone, which Robolectric lacks: the app's FCM token (kept in FCM's own store, as
     * Play services issued it) and the go-ahead of the registration worker's Play-services check, after which the
     * app sends the token to its backend.
     */
    private fun pushRegistered() {
        val app = RuntimeEnvironment.getApplication()
        val version = app.packageManager.getPackageInfo(app.packageName, 0).versionCode
        app.getSharedPreferences("com.google.android.gms.appid", 0).edit().putString("|T|000000000000|*",
            JSONObject(mapOf("token" to "fcm-token", "appVersion" to "$version", "timestamp" to System.currentTimeMillis())).toString()).commit()
        WorkManager.getInstance(app).enqueue(OneTimeWorkRequest.Builder(SubscribePushTokenWorker::class.java).build())
        AppSession.await("the push registration") { CallScapeApp.appComponent.getGlobalStorage().isNotificationsEnabled.takeIf { it } }
    }

    private fun <T : Any> until(what: String, probe: () -> T?): T = AppSession.await(what) { runServices(); probe() }
}
