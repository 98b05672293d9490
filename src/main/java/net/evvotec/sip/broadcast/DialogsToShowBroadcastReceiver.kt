package net.evvotec.sip.broadcast

import android.content.Context
import android.content.Intent

/**
 * Tells its listener that a dialog waits to be shown (action_need_to_show_dialog).
 */
class DialogsToShowBroadcastReceiver(private val listener: DialogsToShowListener) : BaseBroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        listener.onNeedToShowDialog()
    }

    interface DialogsToShowListener {
        fun onNeedToShowDialog()
    }
}
