package net.evvotec.sip

import android.Manifest
import android.app.Service
import android.telecom.ConnectionService
import android.telecom.TelecomManager
import android.app.NotificationManager
import android.view.View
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

@RunWith(RobolectricTestRunner::class)
@Config(application = CallScapeApp::class)
class CallsTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun servers() {
            AppSession.startBackend()
        }
    }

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
    }

    @Test
    fun placeCall() {
        val main = AppSession.login() as MainActivity
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE, Manifest.permission.MANAGE_OWN_CALLS)
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelecomManager::class.java)).setCallRequestMode(ShadowTelecomManager.CallRequestMode.ALLOW_ALL)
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

    private fun <T : Any> until(what: String, probe: () -> T?): T = AppSession.await(what) { runServices(); probe() }
}
