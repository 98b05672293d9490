/*
 * Checks that CallStateBroadcastReceiver turns its two broadcast actions into listener calls.
 * Calls-updated carries a list of CallState, and call-ended carries only a call id. Both are
 * queued and then delivered together by idling the main looper.
 */
package net.evvotec.sip.broadcast

import android.content.Intent
import android.os.Looper
import net.evvotec.sip.service.CallState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CallStateBroadcastReceiverTest {

    @Test
    fun callUpdatesReachListenersOfEitherShape() {
        val context = RuntimeEnvironment.getApplication()
        val events = mutableListOf<String>()
        // The listener records each callback as text, so the test can compare the order and
        // content of calls.
        val receiver = CallStateBroadcastReceiver(object : CallStateBroadcastReceiver.ICallStateListener {
            override fun onCallStatesChanged(callStates: ArrayList<CallState>?) { events += "calls ${callStates?.map { it.callId }}" }
            override fun onCallEnded(callId: Int) { events += "ended $callId" }
        })
        receiver.register(context)
        // Only the id, 7, matters here; the other constructor arguments are neutral values.
        val call = CallState(7, true, null, null, "100", null, 0, false, false, 0, 0, null, null, null, null, false, null, null, null, null)

        BaseBroadcastReceiver.sendBroadcast(context, Intent(CallStateBroadcastReceiver.ACTION_CALLS_UPDATED)
            .putParcelableArrayListExtra(CallStateBroadcastReceiver.EXTRA_CALLS, arrayListOf(call)))
        BaseBroadcastReceiver.sendBroadcast(context, Intent(CallStateBroadcastReceiver.ACTION_CALL_ENDED)
            .putExtra(CallStateBroadcastReceiver.EXTRA_CALL_ID, 7))
        // Broadcasts are queued on the main looper; idling it delivers them in the order sent.
        shadowOf(Looper.getMainLooper()).idle()

        // The list broadcast maps to "calls [7]", and the id extra comes through as "ended 7".
        assertEquals(listOf("calls [7]", "ended 7"), events)
    }
}
