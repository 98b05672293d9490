package net.evvotec.sip.utils.async

import android.os.Handler
import android.os.Looper

/**
 * A handler with a queue of its own: tasks added to [pending] run in order when [runPending] is
 * called on the looper's thread, or when [runPendingTask] is posted there. Callers lock [pending].
 */
class FastHandler(looper: Looper) : Handler(looper) {

    val pending = ArrayList<Runnable>()

    val runPendingTask = Runnable {
        synchronized(pending) { runPending() }
    }

    fun runPending() {
        val tasks = ArrayList(pending)
        pending.clear()
        tasks.forEach(Runnable::run)
    }
}
