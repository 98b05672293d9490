package net.evvotec.sip.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat

/**
 * A receiver of the app's own broadcasts. It registers for the given actions at most once, and
 * the broadcasts sent through it stay inside the app's package.
 */
abstract class BaseBroadcastReceiver : BroadcastReceiver() {

    private var registered = false

    open fun register(context: Context, vararg actions: String) {
        if (registered) return
        val filter = IntentFilter()
        actions.forEach { filter.addAction(it) }
        ContextCompat.registerReceiver(context, this, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        appContext = context.applicationContext
        registered = true
    }

    open fun unregister(context: Context) {
        if (!registered) return
        context.unregisterReceiver(this)
        registered = false
    }

    companion object {
        /** The context receivers registered with; a broadcast sent before any registration reaches no one. */
        private var appContext: Context? = null

        @JvmStatic
        fun sendBroadcast(context: Context, intent: Intent) {
            appContext = context.applicationContext
            context.sendBroadcast(intent.setPackage(context.packageName))
        }

        @JvmStatic
        fun sendBroadcast(intent: Intent) {
            appContext?.let { sendBroadcast(it, intent) }
        }
    }
}
