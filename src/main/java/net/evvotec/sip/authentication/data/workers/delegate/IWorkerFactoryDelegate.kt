package net.evvotec.sip.authentication.data.workers.delegate

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

/**
 * Builds the worker of one class for [WorkerFactory].
 */
interface IWorkerFactoryDelegate {
    /** The fully qualified class name of the worker this delegate builds. */
    fun getWorkerClassName(): String

    fun createWorker(appContext: Context, workerParameters: WorkerParameters): ListenableWorker
}
