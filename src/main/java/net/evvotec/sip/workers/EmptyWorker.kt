package net.evvotec.sip.workers

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters

/**
 * Stands in for a worker that can't be built (no delegate, or no user session for its
 * dependencies): it does nothing and finishes, so the work is not retried.
 */
class EmptyWorker(context: Context, workerParameters: WorkerParameters) : Worker(context, workerParameters) {
    override fun doWork(): Result = Result.success()
}
