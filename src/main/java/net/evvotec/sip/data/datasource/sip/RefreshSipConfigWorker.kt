/*
 * A WorkManager Worker that sets the repository's outdated mark and then waits for a configuration
 * load. It reports success when the load returns a value and retry when it throws.
 */
package net.evvotec.sip.data.datasource.sip

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import net.evvotec.sip.domain.analytics.WorkerAnalyticsHelper
import net.evvotec.sip.domain.repository.configuration.IConfigurationRepository
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger

/**
 * Fetches the SIP configuration again after the server said it changed; a failed fetch is retried.
 */
class RefreshSipConfigWorker(
    appContext: Context,
    workerParameters: WorkerParameters,
    private val configurationRepository: IConfigurationRepository,
    private val workerAnalytics: WorkerAnalyticsHelper
) : Worker(appContext, workerParameters) {

    private val logger by lazyLogger(AppSoftwareLevel.Repository, AppFeature.User.Calls)

    override fun doWork(): Result {
        workerAnalytics.logWorkerAction("RefreshSipConfigWorker")
        // The mark is set on every run, a retried one included, before the load starts.
        configurationRepository.markSettingsOutdated()
        return try {
            // RxJava 1's toBlocking().value() waits for the Single and throws when it fails, which
            // the catch turns into a retry; the loaded value is discarded.
            configurationRepository.loadConfiguration().toBlocking().value()
            Result.success()
        } catch (e: Exception) {
            logger.warningWithMessage(e, "SIP configuration refresh failed.", null)
            Result.retry()
        }
    }
}
