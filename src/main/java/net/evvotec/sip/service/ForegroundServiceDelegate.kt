/*
 * Moves a Service into the foreground from any thread by funnelling the work onto the main looper.
 * The service and the fallback callback are held through weak references, so once either is
 * collected the related call does nothing. showNotification sets isForeground, and
 * ensureForeground checks that flag before invoking the callback.
 */
package net.evvotec.sip.service

import android.app.Notification
import android.app.Service
import android.os.Build
import android.os.Looper
import net.evvotec.sip.utils.async.FastHandler
import java.lang.ref.Reference
import java.lang.ref.WeakReference

class ForegroundServiceDelegate(
    service: Service,
    callback: (() -> Unit)?
) {

    val serviceRef: Reference<Service> = WeakReference(service)
    val callbackRef: Reference<(() -> Unit)?> = WeakReference(callback)
    var isForeground = false

    val handler = FastHandler(Looper.getMainLooper())

    fun runOnMainThread(runnable: Runnable) {
        // On the main thread, the pending queue is drained and the runnable runs at once under the
        // handler.pending lock. On any other thread, the runnable is appended to that queue under
        // the same lock and handler.runPendingTask is posted.
        if (Thread.currentThread() == handler.looper.thread) {
            // Run queued tasks first to keep the order
            synchronized(handler.pending) {
                handler.runPending()
                runnable.run()
            }
        } else {
            synchronized(handler.pending) {
                handler.pending.add(runnable)
                handler.post(handler.runPendingTask)
            }
        }
    }

    fun showNotification(
        notificationId: Int,
        notification: Notification,
        role: ServiceRole?
    ) {
        runOnMainThread {
            val service = serviceRef.get() ?: return@runOnMainThread
            // The typed startForeground overload exists from API 29. Older releases, or a null
            // role, use the two-argument form.
            if (role != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                service.startForeground(notificationId, notification, role.foregroundServiceType)
            } else {
                service.startForeground(notificationId, notification)
            }
            // Set only after startForeground returns, inside the main-thread task.
            isForeground = true
        }
    }

    /** Runs the block on the main thread after the work already queued there. */
    fun schedule(block: () -> Unit) {
        // Bypasses the pending queue, so the block is deferred even when called on the main
        // thread.
        handler.post(block)
    }

    /** Shows the default notification through the callback unless a notification is already up. */
    fun ensureForeground() {
        if (!isForeground) {
            callbackRef.get()?.invoke()
        }
    }

}
