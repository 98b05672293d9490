package net.evvotec.sip

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import net.evvotec.sip.ui.LoginActivity
import net.evvotec.sip.ui.MainActivity
import net.evvotec.sip.ui.fragments.contactsearch.DialPadSearchFragment
import net.intermedia.mobile_callscape.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment

/** The app's start, as a user meets it: agreement, login page, sign-in, and the links that open the main screen. */
class AppStartTest : AppTest() {
    @Test
    fun firstStartAsksForTheAgreementThenShowsTheLoginPage() {
        val login = AppSession.start() as LoginActivity
        assertNotNull(login.findViewById(R.id.agreement_accept_button))
        assertTrue(AppSession.acceptAgreement(login).inputField.isShown)
    }

    @Test
    fun wrongPasswordStaysOnTheSignInPage() {
        assertEquals("Wrong user name or password.", AppSession.login("alice", "wrong"))
    }

    @Test
    fun signInPastTheDeviceLimitShowsTheDevicesLimitError() {
        backend.setDeviceLimit("bob", 0)
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.login_error_devices_limit), AppSession.login("bob"))
    }

    @Test
    fun loginReachesTheMainScreenAndTheNextStartKeepsTheSession() {
        assertTrue(AppSession.login() is MainActivity)
        assertTrue(AppSession.start() is MainActivity)
    }

    @Test
    fun telLinkOpensTheDialPadWithItsNumberAndAShareTheChatChooser() {
        AppSession.login()
        val dialed = AppSession.start(Intent(Intent.ACTION_VIEW, Uri.parse("tel:5551234"))) as MainActivity
        val dialPad = AppSession.await("the dial pad") {
            dialed.supportFragmentManager.findFragmentByTag("DialPadSearchFragment") as DialPadSearchFragment?
        }
        assertEquals("555-1234", dialPad.requireView().findViewById<TextView>(R.id.numberText).text.toString())
        val shared = AppSession.start(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "hello")) as MainActivity
        AppSession.await("the chat chooser") { shared.supportFragmentManager.findFragmentByTag("ChatsChooserDialog") }
    }
}
