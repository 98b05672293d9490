package net.evvotec.sip.ui.profile

import android.content.Context
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET
import android.net.NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED
import android.net.NetworkCapabilities.NET_CAPABILITY_NOT_VCN_MANAGED
import android.net.NetworkCapabilities.NET_CAPABILITY_NOT_VPN
import android.net.NetworkCapabilities.NET_CAPABILITY_TRUSTED
import android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.test.platform.app.InstrumentationRegistry
import net.evvotec.sip.AppSession
import net.evvotec.sip.ui.LoginActivity
import net.evvotec.sip.ui.MainActivity
import net.evvotec.sip.ui.ProfileActivity
import net.intermedia.mobile_callscape.R
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The profile screen as the user reaches it (the main screen's avatar) and works it: its rows, pages and fields. */
object ProfileScreen {
    fun open(main: MainActivity): ProfileActivity {
        internet(main)
        val avatar = main.findViewById<View>(R.id.leading_icon)
        AppSession.await("the avatar's click") { avatar.hasOnClickListeners().takeIf { it } }
        avatar.performClick()
        return AppSession.follow(main) as ProfileActivity
    }

    /** The profile's Log out, confirmed; the main screen, resumed, goes back to the login flow. */
    fun logOut(main: MainActivity) {
        val profile = open(main)
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main)
        profile.tapRow(profile.getString(R.string.ab_label_logout))
        AppSession.await("the log-out question") { ShadowDialog.getLatestDialog() as? AlertDialog }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppSession.await("the profile to close") { profile.isFinishing.takeIf { it } }
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main)
        AppSession.await("the login flow") { AppSession.follow(main) as? LoginActivity }
    }

    /** What a phone on a network gives and Robolectric's default network lacks: internet, not blocked, told to the listeners. */
    fun internet(context: Context) {
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            for (c in listOf(NET_CAPABILITY_INTERNET, NET_CAPABILITY_VALIDATED, NET_CAPABILITY_NOT_RESTRICTED, NET_CAPABILITY_TRUSTED, NET_CAPABILITY_NOT_VPN, NET_CAPABILITY_NOT_VCN_MANAGED)) {
                shadowOf(it).addCapability(c)
            }
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        })
        shadowOf(connectivity).networkCallbacks.forEach { it.onBlockedStatusChanged(connectivity.activeNetwork!!, false) }
    }

    private fun roots(v: View): List<ViewRootForTest> = listOfNotNull(v as? ViewRootForTest) +
        ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } }).orEmpty()

    private fun ProfileActivity.nodes(): List<Pair<ViewRootForTest, SemanticsNode>> =
        roots(window.decorView).flatMap { r -> r.semanticsOwner.getAllSemanticsNodes(true).map { r to it } }

    /** The texts of the Compose page on screen. */
    fun ProfileActivity.rows(): List<String> =
        nodes().flatMap { (_, n) -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /** Taps the Compose row that shows [text], once it shows. */
    fun ProfileActivity.tapRow(text: String) {
        val (root, node) = AppSession.await("the row $text") {
            nodes().firstOrNull { (_, n) -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        }
        val c = node.boundsInRoot.center
        val t = SystemClock.uptimeMillis()
        root.view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, c.x, c.y, 0))
        root.view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, c.x, c.y, 0))
        AppSession.idle()
    }

    /** The page of type [T] once it is on screen with its view. */
    inline fun <reified T : Fragment> ProfileActivity.page(): T = AppSession.await("the page ${T::class.simpleName}") {
        supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull { it.isResumed && it.view != null }
    }

    /** The shown text views under [v] whose text is [text]. */
    fun shown(v: View, text: String): List<TextView> = when {
        v is TextView && v.isShown && v.text.toString() == text -> listOf(v)
        v is ViewGroup -> (0 until v.childCount).flatMap { shown(v.getChildAt(it), text) }
        else -> emptyList()
    }

    /** Waits until every one of [texts] shows. */
    fun ProfileActivity.awaitShown(vararg texts: String) =
        AppSession.await(texts.joinToString()) { texts.all { shown(window.decorView, it).isNotEmpty() }.takeIf { it } }

    /** The Compose rows once [shownRow] is among them. */
    fun ProfileActivity.rowsWith(shownRow: String): List<String> = AppSession.await("the row $shownRow") { rows().takeIf { shownRow in it } }

    /** Clicks the row (the clickable view) that shows [text], once it shows. */
    fun ProfileActivity.click(text: String) {
        var v: View = AppSession.await("the text $text") { shown(window.decorView, text).firstOrNull() }
        while (!v.isClickable) v = v.parent as View
        v.performClick()
        AppSession.idle()
    }

    /** The toolbar's Save. */
    fun ProfileActivity.save() = AppSession.await("Save") { findViewById<View>(R.id.action_save)?.takeIf { it.isShown } }
        .performClick().also { AppSession.idle() }
}
