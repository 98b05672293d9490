/*
 * Routes worker creation to injected delegates. WorkManager supplies the requested worker class
 * name, and the delegates are searched in list order. The first whose reported class name matches,
 * ignoring case, builds the worker, and a non-null worker is returned in every case.
 */
package net.evvotec.sip.workers

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import net.evvotec.sip.authentication.data.workers.delegate.IWorkerFactoryDelegate
import javax.inject.Inject

class WorkerFactory @Inject constructor(
    private val workerFactoryDelegates: List<@JvmSuppressWildcards IWorkerFactoryDelegate>
) : androidx.work.WorkerFactory() {

    // Falls back to EmptyWorker when no delegate matches or the delegate can't create the worker.
    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? = workerFactoryDelegates
        .firstOrNull { it.getWorkerClassName().equals(workerClassName, true) }
        ?.createWorker(appContext, workerParameters)
        ?: EmptyWorker(appContext, workerParameters)

}
