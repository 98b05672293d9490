/*
 * A WorkManager Worker: doWork runs on a background thread and waits there for the repository's
 * update to end, then turns its outcome into success or retry.
 */
package net.evvotec.sip.data.datasource.sip

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import net.evvotec.sip.domain.analytics.WorkerAnalyticsHelper
import net.evvotec.sip.domain.repository.block.IBlockedNumberRepository
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger

/**
 * Fetches the blocked numbers from the server into the local store; a failed fetch is retried.
 */
class GetBlockedPhoneNumbersWorker(
    appContext: Context,
    workerParameters: WorkerParameters,
    private val blockedNumberRepository: IBlockedNumberRepository,
    private val workerAnalytics: WorkerAnalyticsHelper
) : Worker(appContext, workerParameters) {

    private val logger by lazyLogger(AppSoftwareLevel.Repository, AppFeature.User.Calls)

    override fun doWork(): Result {
        workerAnalytics.logWorkerAction("GetBlockedPhoneNumbersWorker")
        // Completable.blockingGet waits for completion and returns the error it ended with, or
        // null when it completed.
        val error = blockedNumberRepository.updateBlockedPhoneNumbers().blockingGet()
        return if (error == null) {
            Result.success()
        } else {
            logger.warningWithMessage(error, "Blocked numbers update failed.", null)
            // Retry lets WorkManager run the worker again later under its backoff policy; the
            // error is only logged, never rethrown.
            Result.retry()
        }
    }
}
