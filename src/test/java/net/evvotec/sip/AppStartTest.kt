package net.evvotec.sip

import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.provider.Settings
import android.widget.TextView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import net.evvotec.sip.data.datasource.db.AppDatabase
import net.evvotec.sip.data.datasource.storages.preferences.ProcessedCountryCodePrefs
import net.evvotec.sip.domain.interactors.contactsearch.CountryCodeChangeInteractor
import net.evvotec.sip.ui.LoginActivity
import net.evvotec.sip.ui.MainActivity
import net.evvotec.sip.ui.fragments.contactsearch.DialPadSearchFragment
import net.evvotec.sip.ui.profile.ProfileScreen
import net.intermedia.mobile_callscape.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.jivesoftware.smack.filter.FromMatchesFilter
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.packet.Presence
import org.jivesoftware.smack.packet.PresenceBuilder
import org.jivesoftware.smack.packet.Stanza
import org.jivesoftware.smack.packet.StanzaBuilder
import org.jivesoftware.smack.tcp.XMPPTCPConnection
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration
import org.jivesoftware.smackx.ping.PingManager
import org.junit.Test
import org.jxmpp.jid.impl.JidCreate
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.ConcurrentLinkedQueue

/** The app's start, as a user meets it: agreement, login page, sign-in, and the links that open the main screen. */
class AppStartTest : AppTest() {
    @Test
    fun firstStartAsksForTheAgreementThenShowsTheLoginPage() {
        // With no stored session the start lands on LoginActivity; the cast fails the test if it
        // lands anywhere else.
        val login = AppSession.start() as LoginActivity
        assertNotNull(login.findViewById(R.id.agreement_accept_button))
        assertTrue(AppSession.acceptAgreement(login).inputField.isShown)
    }

    @Test
    fun wrongPasswordStaysOnTheSignInPage() {
        // A refused sign-in returns the page's message as a String, so the wrong password is
        // checked by the text the user sees.
        assertEquals("Wrong user name or password.", AppSession.login("alice", "wrong"))
    }

    @Test
    fun signInOnTheSamePhoneAfterALogOutIsNotRefusedAndOnOneDeviceTooManyIsRefused() {
        // With a limit of one device for Bob, signing in again on the same phone must reuse its
        // slot, while a second phone must be refused.
        backend.setDeviceLimit("bob", 1)
        // Alice's own client follows Bob's presence (he approves it from a client of his) and keeps what comes from him.
        val alice = client("alice")
        // The listener runs on Smack's thread while the test reads on its own, hence a concurrent
        // queue.
        val fromBob = ConcurrentLinkedQueue<Stanza>()
        alice.addAsyncStanzaListener({ fromBob += it }, FromMatchesFilter.createBare(JidCreate.bareFrom("bob@localhost")))
        alice.sendStanza(PresenceBuilder.buildPresence().ofType(Presence.Type.subscribe).to("bob@localhost").build())
        // The ping's round trip keeps Bob's approval below from going out before the server has
        // handled Alice's subscribe request.
        PingManager.getInstanceFor(alice).pingMyServer()
        // Bob's own client sends no presence, so any available presence Alice sees from Bob comes
        // from his app's session.
        client("bob", false).run { sendStanza(PresenceBuilder.buildPresence().ofType(Presence.Type.subscribed).to("alice@localhost").build()); disconnect() }
        fun bob(what: String, test: (Stanza) -> Boolean) = AppSession.await(what) { fromBob.firstOrNull(test) }
        try {
            val main = AppSession.login("bob") as MainActivity
            // The full JID of the app's session is kept, so the unavailable presence checked later
            // is that session's.
            val session = bob("Bob available") { (it as? Presence)?.type == Presence.Type.available }.from
            // Only stanzas that arrive after the log-out count from here on.
            fromBob.clear()
            ProfileScreen.logOut(main)
            // His app's session has ended: Alice sees him offline, and prosody bounces what she sends him.
            bob("Bob unavailable") { it is Presence && it.type == Presence.Type.unavailable && it.from == session }
            // The nanoTime suffix makes the body unique, so the database query below cannot match
            // an earlier message.
            val text = "after-the-log-out-${System.nanoTime()}"
            alice.sendStanza(StanzaBuilder.buildMessage(text).to("bob@localhost").ofType(Message.Type.chat).setBody(text).build())
            bob("the bounce") { (it as? Message)?.type == Message.Type.error }
            val db = AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).openHelper.readableDatabase
            db.query("SELECT _id FROM messages WHERE body = ?", arrayOf(text)).use { assertEquals(0, it.count) }
            // The same phone signs in again despite the limit of one; the cast fails if it is
            // refused with a message instead.
            ProfileScreen.logOut(AppSession.login("bob") as MainActivity)
        } finally {
            alice.sendStanza(PresenceBuilder.buildPresence().ofType(Presence.Type.unsubscribe).to("bob@localhost").build())
            alice.disconnect()
        }
        // another phone
        val app = RuntimeEnvironment.getApplication()
        // A new ANDROID_ID and a cleared stored device id keep the next sign-in from reusing the
        // first phone's id.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "another-phone")
        CallScapeApp.appComponent.getGlobalStorage().setDeviceId(null)
        // The first phone still holds Bob's one device, so this sign-in stays on the page with the
        // devices-limit message.
        assertEquals(app.getString(R.string.login_error_devices_limit), AppSession.login("bob"))
    }

    /** [user]'s own client on prosody, as a colleague's app; it sends its presence when [online]. */
    private fun client(user: String, online: Boolean = true) = XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
        .setXmppDomain("localhost").setHost("127.0.0.1").setPort(Prosody.port).setSendPresence(online)
        .setUsernameAndPassword(user, AppSession.users.getValue(user).first).build()).apply { connect(); login() }

    @Test
    fun loginReachesTheMainScreenAndTheNextStartKeepsTheSession() {
        assertTrue(AppSession.login() is MainActivity)
        // A second start with the saved session skips the login page.
        assertTrue(AppSession.start() is MainActivity)
    }

    @Test
    fun telLinkOpensTheDialPadWithItsNumberAndAShareTheChatChooser() {
        AppSession.login()
        val dialed = AppSession.start(Intent(Intent.ACTION_VIEW, Uri.parse("tel:5551234"))) as MainActivity
        val dialPad = AppSession.await("the dial pad") {
            dialed.supportFragmentManager.findFragmentByTag("DialPadSearchFragment") as DialPadSearchFragment?
        }
        // The dialed 5551234 appears formatted as 555-1234.
        assertEquals("555-1234", dialPad.requireView().findViewById<TextView>(R.id.numberText).text.toString())
        val shared = AppSession.start(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "hello")) as MainActivity
        AppSession.await("the chat chooser") { shared.supportFragmentManager.findFragmentByTag("ChatsChooserDialog") }
    }

    @Test
    fun theSessionTokenIsRenewedAtHalfItsLifetime() {
        // A 40-second lifetime puts renewal at about 20 seconds, well inside the 50-second wait
        // below.
        backend.tokenTtlSeconds = 40
        try {
            val main = AppSession.login() as MainActivity
            ProfileScreen.internet(main)
            val connectivity = main.getSystemService(ConnectivityManager::class.java)
            val told = mutableSetOf<ConnectivityManager.NetworkCallback>()
            val tokens = CallScapeApp.appComponent.getTokenProvider()
            val first = tokens.getToken("scope.sts")!!
            val renewed = AppSession.await("the renewed token", 50) {
                // As a phone does, a listener that registers is told of the network it is on (WorkManager's network condition too).
                val network = connectivity.activeNetwork!!
                // Adding to the set returns false for a callback already told, so each registered
                // callback is told of the network only once.
                shadowOf(connectivity).networkCallbacks.filter(told::add).forEach {
                    it.onCapabilitiesChanged(network, connectivity.getNetworkCapabilities(network)!!)
                    it.onBlockedStatusChanged(network, false)
                }
                // Stays null until the stored token's access token differs from the first one.
                tokens.getToken("scope.sts")?.takeIf { it.accessToken != first.accessToken }
            }
            // With a first token received at t and a 40-second lifetime, the renewed one must
            // arrive before t + 40.
            assertTrue("renewed ${renewed.receivedDate - first.receivedDate} s after the first", renewed.receivedDate < first.receivedDate + first.ttl)
        } finally {
            // Restores the default lifetime for later tests.
            backend.tokenTtlSeconds = 3600
        }
    }

    @Test
    fun theAccountsCountryIsProcessedAtTheStartAfterItArrived() {
        backend.setCountryCode("alice", "GB")
        try {
            // The first start processes the contacts for the phone's country (US); the sign-in's configuration names GB.
            AppSession.login()
            val storage = CallScapeApp.appComponent.getGlobalStorage()
            // The country arrives with the sign-in's configuration after the first start has
            // already processed the phone's.
            AppSession.await("the account's country") { storage.getCountryCode().takeIf { it == "GB" } }
            // Only the next start processes the country that has arrived.
            AppSession.restart()
            val app = RuntimeEnvironment.getApplication()
            AppSession.await("the contacts processed for GB") {
                // The unique work counts as done once one of its runs has succeeded.
                WorkManager.getInstance(app).getWorkInfosForUniqueWork(CountryCodeChangeInteractor.WORK_NAME).get()
                    .singleOrNull { it.state == WorkInfo.State.SUCCEEDED }
            }
            assertEquals("GB", ProcessedCountryCodePrefs(app, CountryCodeChangeInteractor.PREFS_NAME).getProcessedCountryCode())
        } finally {
            // Restores Alice's country for later tests.
            backend.setCountryCode("alice", "US")
        }
    }
}
