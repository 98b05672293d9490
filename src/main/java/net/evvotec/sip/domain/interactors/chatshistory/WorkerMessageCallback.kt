/*
 * Routes handler messages to the worker by code: 1 shuts down its processor and quits the worker,
 * 2 starts processing, 3 pauses it; other codes return false as unhandled.
 */
package net.evvotec.sip.domain.interactors.chatshistory

import android.os.Handler
import android.os.Message

class WorkerMessageCallback(
    private val worker: RecentRequestsManager.Worker
) : Handler.Callback {
    override fun handleMessage(message: Message): Boolean =
        when (message.what) {
            1 -> {
                worker.processor.shutdown()
                worker.quit()
                true
            }
            2 -> {
                worker.processor.startProcessing()
                true
            }
            3 -> {
                val transitionTimeoutMillis = message.obj as? Long
                // Pausing needs a Long in obj, but its value is not used here.
                if (transitionTimeoutMillis != null) {
                    worker.processor.pauseProcessing()
                }
                true
            }
            else -> {
                false
            }
        }
}
