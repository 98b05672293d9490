package net.evvotec.sip

import android.Manifest
import android.view.View
import net.evvotec.sip.ui.MainActivity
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

    @Test
    fun placeCall() {
        val main = AppSession.login() as MainActivity
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE)
        AppSession.idle(3000)
        main.findViewById<View>(R.id.fab).performClick()
        val pad = AppSession.await("the dial pad") {
            (main.supportFragmentManager.findFragmentByTag("DialPadSearchFragment") as DialPadSearchFragment?)?.dialPadFragment?.view
        }
        listOf(R.id.fiveBtn, R.id.fiveBtn, R.id.fiveBtn, R.id.oneBtn).forEach { pad.findViewById<View>(it).performClick() }
        System.err.println("=== CALL")
        pad.findViewById<View>(R.id.callBtn).performClick()
        AppSession.idle(3000)
        System.err.println("=== started " + shadowOf(RuntimeEnvironment.getApplication()).nextStartedService)
        val next = AppSession.follow(main)
        System.err.println("=== reached $next")
        AppSession.idle(3000)
    }
}
