/*
 * Uploads the collected logs in a one-off job. The logger interactor's upload completing becomes
 * success. An error is logged as a warning and becomes retry or failure depending on its type.
 */
package net.evvotec.sip.workers

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import io.reactivex.Single
import net.evvotec.sip.domain.interactors.logger.ILoggerInteractor
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.LoggerFactory

/**
 * Uploads the collected app logs (scheduled by LoggerInteractor.scheduleLogsUpload). Failures are
 * retried, except SecurityException and IllegalStateException, which end the run as failed.
 */
class LogsUploadWorker(
    appContext: Context,
    workerParameters: WorkerParameters,
    private val loggerInteractor: ILoggerInteractor
) : RxWorker(appContext, workerParameters) {

    val logger = LoggerFactory.createLogger(AppSoftwareLevel.Service, AppFeature.Common)

    override fun createWork(): Single<Result> {
        return loggerInteractor.uploadCollectedLogs()
            .toSingleDefault(Result.success())
            .onErrorReturn { throwable ->
                logger.warningWithMessage(throwable, "Error sending logs", null)
                // On retry, WorkManager calls createWork again later, and that call starts
                // uploadCollectedLogs from the beginning.
                if (throwable !is SecurityException && throwable !is IllegalStateException) Result.retry() else Result.failure()
            }
    }
}
