/*
 * Converts headset-plug broadcasts into a connected or disconnected callback that subclasses
 * implement; WiredHeadphonesUtil.register reads and sets the registered flag so that registration
 * happens once.
 */
package net.evvotec.anymeeting.meeting.data.datasource.hardware.wired

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import net.evvotec.logger.LoggerFactory

abstract class WiredHeadphonesConnectBroadcastReceiver : BroadcastReceiver() {
    /**
     * Logger
     * */
    val logger = LoggerFactory.createLogger("WiredHeadPhonesConnectBroadcastReceiver", "UI")

    var registered = false

    /**
     * Connect state callback
     * */
    abstract fun onHeadsetPlugChanged(isHeadsetConnected: Boolean)

    override fun onReceive(context: Context, intent: Intent?) {
        if (intent?.action == Intent.ACTION_HEADSET_PLUG) {
            // A missing extra defaults to -1, so it and any value other than 0 or 1 return without
            // a callback.
            val headsetState = when (intent.getIntExtra("state", -1)) {
                0 -> false
                1 -> true
                else -> return
            }
            onHeadsetPlugChanged(headsetState)
        }
    }

    companion object
}
