/*
 * Checks that IncomingCallFragment shows the caller from the CallState in its arguments, and that
 * answering starts CallActivity with ACTION_ANSWER_CALL and the call's id and finishes the host.
 * It also checks that a call which the rejected-calls repository reports as rejected finishes the
 * host as soon as the fragment is shown. The fake UserComponent injects a recording softphone
 * controller into the fragment and a rejected-calls repository into its presenter, both writing
 * into the same calls list.
 */
package net.evvotec.sip.ui.fragments

import android.os.Looper.getMainLooper
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import net.evvotec.sip.di.application.user.HasUserComponent
import net.evvotec.sip.di.application.user.UserComponent
import net.evvotec.sip.service.CallState
import net.evvotec.sip.ui.CallActivity
import net.evvotec.sip.ui.IncomingCallActivity
import net.evvotec.sip.ui.fake
import net.evvotec.sip.ui.mvp.presenters.IncomingCallFragmentPresenter
import net.evvotec.sipdata.utils.log.LoggerFactory
import net.evvotec.sipdata.utils.log.logger.LogcatPlatformLogger
import net.intermedia.mobile_callscape.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IncomingCallFragmentTest {

    class Host : FragmentActivity(), HasUserComponent {
        val calls = mutableListOf<String>()
        var rejected = false
        /**
         * Both fakes record into calls; the repository answers any query with the host's rejected
         * flag as it stands when asked.
         */
        override fun getUserComponent(): UserComponent = fake { _, args ->
            when (val target = args.firstOrNull()) {
                is IncomingCallFragment -> target.softphoneController = fake(calls)
                is IncomingCallFragmentPresenter -> target.rejectedCallsRepository = fake(calls) { _, _ -> rejected }
            }
            null
        }
    }

    /**
     * Builds a fresh host with the given rejected answer, adds the fragment for an incoming call
     * and runs the looper so the rejection check has already happened.
     */
    private fun ring(rejected: Boolean): Host {
        LoggerFactory.initialize(RuntimeEnvironment.getApplication(), LogcatPlatformLogger)
        val host = Robolectric.buildActivity(Host::class.java).setup().get().also { it.rejected = rejected }
        // The values checked later: 7 comes back as the EXTRA_CALL_ID extra, guid-1 and sip-1 in
        // the isRejected query, and Ann as the shown caller name.
        val state = CallState(7, false, "sip-1", "guid-1", "+15551234", "Ann", 2, false, false, 0, 0,
            null, null, null, null, false, null, null, null, null)
        val fragment = IncomingCallFragment().apply { arguments = bundleOf(IncomingCallActivity.EXTRA_CALL_INFO to state) }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(getMainLooper()).idle()
        return host
    }

    @Test
    fun answeringOpensTheCallScreenToAnswerTheCallAndACallRejectedElsewhereCloses() {
        val host = ring(false)
        assertEquals("Ann", host.findViewById<TextView>(R.id.caller_name).text.toString())
        assertFalse(host.isFinishing)
        host.findViewById<View>(R.id.answer_button).performClick()
        val screen = shadowOf(host).nextStartedActivity
        assertEquals(CallActivity.ACTION_ANSWER_CALL to 7, screen.action to screen.getIntExtra("net.evvotec.sip.ui.EXTRA_CALL_ID", -1))
        // The repository is queried once, with guid-1 before sip-1.
        assertEquals(listOf("isRejected guid-1 sip-1"), host.calls)
        assertTrue(host.isFinishing)
        // A call already reported as rejected finishes the host without any click.
        assertTrue(ring(true).isFinishing)
    }
}
