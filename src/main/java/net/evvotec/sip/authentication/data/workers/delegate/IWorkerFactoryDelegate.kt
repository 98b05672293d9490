package net.evvotec.sip.authentication.data.workers.delegate

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

/** Builds one kind of worker (getWorkerClassName) for the app's WorkerFactory. */
interface IWorkerFactoryDelegate {
    fun getWorkerClassName(): String

    /** Null when the worker can't be built now. */
    fun createWorker(appContext: Context, workerParameters: WorkerParameters): ListenableWorker?
}
