/*
 * Checks that RegistrationBroadcastReceiver maps each SIP-manager registration broadcast to the
 * matching listener callback, and stops after unregister. Four broadcasts cover started,
 * registered, failed with an exception and unregistered. Idling the main looper delivers them
 * before unregistering. A fifth broadcast sent after unregistering must leave no trace.
 */
package net.evvotec.sip.broadcast

import android.content.Intent
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import net.evvotec.sip.domain.model.sip.SipRegistrationException
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RegistrationBroadcastReceiverTest {

    @Test
    fun registrationBroadcastsOfTheSipManagerReachTheListenerUntilUnregistered() {
        val context = RuntimeEnvironment.getApplication()
        val events = mutableListOf<String>()
        // Each callback appends a label, so order and content can be compared in a single
        // assertion.
        val listener = object : RegistrationBroadcastReceiver.IRegistrationListener {
            override fun onRegistrationStarted() { events += "started" }
            override fun onRegistered() { events += "registered" }
            override fun onUnregistered() { events += "unregistered" }
            override fun onRegistrationFailed(throwable: Throwable) { events += "failed ${throwable.message}" }
            override fun onUnregistrationFailed() { events += "unregistration failed" }
        }
        val receiver = RegistrationBroadcastReceiver()
        receiver.register(context = context, listener = listener)

        BaseBroadcastReceiver.sendBroadcast(context, Intent("net.evvotec.sip.ACTION_REGISTRATION_STARTED"))
        // The boolean extra picks the callback: true gives onRegistered, and false (sent below)
        // gives onUnregistered.
        BaseBroadcastReceiver.sendBroadcast(context, Intent("net.evvotec.sip.ACTION_REGISTRATION_CHANGED")
            .putExtra("net.evvotec.sip.EXTRA_IS_REGISTERED", true))
        // The exception travels as an extra; the listener gets its message, "Forbidden".
        BaseBroadcastReceiver.sendBroadcast(context, Intent("net.evvotec.sip.ACTION_REGISTRATION_FAILED")
            .putExtra("net.evvotec.sip.EXTRA_EXCEPTION", SipRegistrationException.RegistrationError(403, "Forbidden")))
        BaseBroadcastReceiver.sendBroadcast(context, Intent("net.evvotec.sip.ACTION_REGISTRATION_CHANGED")
            .putExtra("net.evvotec.sip.EXTRA_IS_REGISTERED", false))
        // Delivers the four queued broadcasts before the receiver is removed.
        shadowOf(Looper.getMainLooper()).idle()
        receiver.unregister(context)
        // Sent after unregister, so the expected list has no second "started".
        BaseBroadcastReceiver.sendBroadcast(context, Intent("net.evvotec.sip.ACTION_REGISTRATION_STARTED"))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("started", "registered", "failed Forbidden", "unregistered"), events)
    }
}
