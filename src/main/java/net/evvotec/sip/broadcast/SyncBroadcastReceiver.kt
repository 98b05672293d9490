/*
 * Forwards contact sync start and finish broadcasts to one listener, registering for both actions
 * in a single call.
 */
package net.evvotec.sip.broadcast

import android.content.Context
import android.content.Intent

/**
 * Hands the contact sync broadcasts (started, finished) to its listener.
 */
class SyncBroadcastReceiver(private val listener: ISyncListener) : BaseBroadcastReceiver() {

    fun register(context: Context) {
        register(context, ACTION_SYNC_STARTED, ACTION_SYNC_FINISHED)
    }

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            // Each transition is reported twice and in a fixed order: first the boolean through
            // onSyncStateChanged, then the specific callback.
            ACTION_SYNC_STARTED -> {
                listener.onSyncStateChanged(true)
                listener.onSyncStarted()
            }
            // This mirrors the started branch: the state goes false first, then onSyncFinished
            // runs.
            ACTION_SYNC_FINISHED -> {
                listener.onSyncStateChanged(false)
                listener.onSyncFinished()
            }
        }
    }

    interface ISyncListener {
        fun onSyncStateChanged(isSyncing: Boolean)
        fun onSyncStarted()
        fun onSyncFinished()
    }

    companion object {
        const val ACTION_SYNC_STARTED = "net.evvotec.sip.ACTION_SYNC_STARTED"
        const val ACTION_SYNC_FINISHED = "net.evvotec.sip.ACTION_SYNC_FINISHED"
    }
}
