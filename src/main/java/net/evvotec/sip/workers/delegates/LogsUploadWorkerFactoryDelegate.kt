/*
 * Builds LogsUploadWorker instances from a logger interactor that the application-wide
 * AppComponent injects, with no user-session check. If injection leaves the field unset, an
 * EmptyWorker is returned instead. Once filled, the field stays on this instance, so later calls
 * skip injection.
 */
package net.evvotec.sip.workers.delegates

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import javax.inject.Inject
import net.evvotec.sip.authentication.data.workers.delegate.IWorkerFactoryDelegate
import net.evvotec.sip.di.application.AppComponent
import net.evvotec.sip.domain.interactors.logger.ILoggerInteractor
import net.evvotec.sip.workers.EmptyWorker
import net.evvotec.sip.workers.LogsUploadWorker

class LogsUploadWorkerFactoryDelegate(
    private val component: AppComponent,
) : IWorkerFactoryDelegate {
    @Inject
    lateinit var loggerInteractor: ILoggerInteractor

    override fun getWorkerClassName(): String {
        return LogsUploadWorker::class.java.name
    }

    override fun createWorker(
        appContext: Context,
        workerParameters: WorkerParameters
    ): ListenableWorker {
        // Dependencies are injected lazily on first use
        if (!::loggerInteractor.isInitialized) {
            component.inject(this)
        }

        // The field is checked again after injection rather than assumed set, so an unfilled field
        // gives an EmptyWorker instead of an UninitializedPropertyAccessException.
        return if (::loggerInteractor.isInitialized) {
            LogsUploadWorker(appContext, workerParameters, loggerInteractor)
        } else {
            EmptyWorker(appContext, workerParameters)
        }
    }
}
