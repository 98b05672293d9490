/*
 * Registers a headphone receiver with the given context for ACTION_HEADSET_PLUG, skipping
 * receivers whose registered flag is already set.
 */
package net.evvotec.anymeeting.meeting.data.datasource.hardware.wired

import android.content.Context
import android.content.Intent
import android.content.IntentFilter

class WiredHeadphonesUtil(val context: Context) {

    fun register(receiver: WiredHeadphonesConnectBroadcastReceiver) =
        with(context) {
            with(receiver) {
                if (!registered) {
                    try {
                        val filter = IntentFilter()
                        filter.addAction(Intent.ACTION_HEADSET_PLUG)
                        registerReceiver(receiver, filter)
                        // The flag is set only after registerReceiver succeeds, so a failure just
                        // logs a warning, and the next call tries again.
                        registered = true
                    } catch (e: Exception) {
                        logger.w("wired headphones receiver not registered", e)
                    }
                }
            }
        }
}
