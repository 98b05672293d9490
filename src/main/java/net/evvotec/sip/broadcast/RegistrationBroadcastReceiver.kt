/*
 * Fans out SIP registration broadcasts to every listener added through register. The listeners
 * live in a copy-on-write set, so a listener can be added or removed while a broadcast is being
 * delivered, and adding the same listener twice still calls it only once. The base receiver
 * registers with the system on the first call only, so later register calls just add listeners.
 */
package net.evvotec.sip.broadcast

import android.content.Context
import android.content.Intent
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Hands the SIP registration broadcasts (started, changed, failed) to its listeners.
 */
class RegistrationBroadcastReceiver : BaseBroadcastReceiver() {

    @JvmField
    val listeners: MutableSet<IRegistrationListener> = CopyOnWriteArraySet()

    fun register(context: Context, listener: IRegistrationListener) {
        listeners.add(listener)
        register(context, ACTION_REGISTRATION_STARTED, ACTION_REGISTRATION_CHANGED, ACTION_REGISTRATION_FAILED)
    }

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            ACTION_REGISTRATION_STARTED -> listeners.forEach { it.onRegistrationStarted() }
            // When the flag is missing it counts as false, so listeners get onUnregistered.
            ACTION_REGISTRATION_CHANGED ->
                if (intent.getBooleanExtra(EXTRA_IS_REGISTERED, false)) {
                    listeners.forEach { it.onRegistered() }
                } else {
                    listeners.forEach { it.onUnregistered() }
                }
            ACTION_REGISTRATION_FAILED -> {
                // When the sender put no Throwable into the intent, a generic
                // IllegalStateException stands in, so listeners always receive a non-null error.
                val error = intent.getSerializableExtra(EXTRA_EXCEPTION) as? Throwable
                    ?: IllegalStateException("Registration failed")
                listeners.forEach { it.onRegistrationFailed(error) }
            }
        }
    }

    interface IRegistrationListener {
        fun onRegistrationStarted()
        fun onRegistered()
        fun onUnregistered()
        fun onRegistrationFailed(throwable: Throwable)
        fun onUnregistrationFailed()
    }

    companion object {
        const val ACTION_REGISTRATION_STARTED = "net.evvotec.sip.ACTION_REGISTRATION_STARTED"
        const val ACTION_REGISTRATION_CHANGED = "net.evvotec.sip.ACTION_REGISTRATION_CHANGED"
        const val ACTION_REGISTRATION_FAILED = "net.evvotec.sip.ACTION_REGISTRATION_FAILED"
        const val EXTRA_IS_REGISTERED = "net.evvotec.sip.EXTRA_IS_REGISTERED"
        const val EXTRA_EXCEPTION = "net.evvotec.sip.EXTRA_EXCEPTION"
    }
}
