/*
 * Runs Robolectric checks that call monitors report an ongoing phone call as true and its end as
 * false, and report nothing beyond the initial false without the phone-state permission. The test
 * drives one monitor with phone-state broadcasts and the other with the shadowed TelephonyManager
 * call state. In both cases the main looper must be idled before the change reaches the flow.
 */
package net.evvotec.anymeeting.meeting.data.datasource.hardware.call

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.telephony.TelephonyManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A phone call during a meeting is seen by both monitors, and only with the phone-state permission. */
@RunWith(RobolectricTestRunner::class)
class CallsMonitorTest {
    private val app = RuntimeEnvironment.getApplication()
    private val telephony = app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

    /**
     * Collecting on Dispatchers.Unconfined runs the collector in the calling thread as values
     * arrive, so the list fills while steps runs. Cancelling the scope afterwards stops the
     * collection before the list is returned.
     */
    private fun watch(monitor: ICallsMonitor, steps: () -> Unit): List<Boolean> {
        val seen = mutableListOf<Boolean>()
        val scope = CoroutineScope(Dispatchers.Unconfined)
        monitor.observeCalls().onEach { seen += it }.launchIn(scope)
        steps()
        scope.cancel()
        return seen
    }

    private fun phoneState(state: String) {
        app.sendBroadcast(Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state))
        // The broadcast waits on the paused main looper, and idling it delivers the broadcast to
        // receivers before the next step.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun callsAreReportedWhileTheyLast() {
        // Without READ_PHONE_STATE, only the initial false arrives and the off-hook broadcast adds
        // nothing.
        assertEquals(listOf(false), watch(GsmCallsMonitor(app, telephony)) { phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK) })

        // The grant lasts for the rest of the test, so both later monitors run with the
        // permission.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        assertEquals(listOf(false, true, false), watch(GsmCallsMonitor(app, telephony)) {
            phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK)
            phoneState(TelephonyManager.EXTRA_STATE_IDLE)
        })
        assertEquals(listOf(false, true, false), watch(TelecomCallsMonitor(app, telephony)) {
            shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK)
            shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE)
            // One idle after both changes still yields false, true, false, so each state change
            // reaches the flow as its own value.
            shadowOf(Looper.getMainLooper()).idle()
        })
    }
}
