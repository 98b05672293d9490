/*
 * Keeps the tele-agent marked as present by sending a keep-alive from a periodic background job.
 * schedule enqueues one unique periodic request under WORK_NAME, and cancel removes the work by
 * that same name, so the two calls must keep sharing it. Each run sends one keep-alive through the
 * repository and turns the outcome into a WorkManager result.
 */
package net.evvotec.sip.workers

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.RxWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import net.evvotec.sip.domain.analytics.WorkerAnalyticsHelper
import net.evvotec.sip.domain.repository.teleagent.ITeleAgentKeepAliveRepository
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.LoggerFactory

/**
 * Tells the contact center that the tele-agent is still there. Failures are retried, except
 * SecurityException and IllegalStateException, which end the run as failed.
 */
class AgentKeepAliveWorker(
    appContext: Context,
    workerParameters: WorkerParameters,
    private val agentKeepAliveRepository: ITeleAgentKeepAliveRepository,
    private val workerAnalytics: WorkerAnalyticsHelper
) : RxWorker(appContext, workerParameters) {

    val logger = LoggerFactory.createLogger(AppSoftwareLevel.Service, AppFeature.User.Session)

    override fun createWork(): Single<Result> {
        // Analytics are logged before the send starts, so a run is counted even when the send
        // fails.
        workerAnalytics.logWorkerAction("AgentKeepAliveWorker")
        // The keep-alive id is read synchronously while the chain is built and then passed to the
        // send. The value the send emits is dropped, and only its success matters.
        return agentKeepAliveRepository.sendKeepAlive(agentKeepAliveRepository.getKeepAliveId())
            .map { Result.success() }
            .onErrorReturn { throwable ->
                logger.warningWithMessage(throwable, "Exception on setAgentKeepAlive in AgentKeepAliveWorker.", null)
                // With retry, WorkManager runs the work again after its backoff. With failure,
                // this run ends with no further attempt.
                if (throwable !is SecurityException && throwable !is IllegalStateException) Result.retry() else Result.failure()
            }
    }

    companion object {
        private const val WORK_NAME = "agentKeepAliveWorker"

        /** Sends the keep-alive at WorkManager's shortest period while a network is connected. */
        @JvmStatic
        fun schedule(context: Context) {
            // MIN_PERIODIC_INTERVAL_MILLIS is WorkManager's shortest allowed period, 15 minutes.
            val request = PeriodicWorkRequest.Builder(
                AgentKeepAliveWorker::class.java,
                PeriodicWorkRequest.MIN_PERIODIC_INTERVAL_MILLIS,
                TimeUnit.MILLISECONDS
            ).setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build()
            // KEEP leaves periodic work already enqueued under this name untouched. Calling
            // schedule again therefore neither restarts its period nor adds a second copy.
            WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork(WORK_NAME, ExistingPeriodicWorkPolicy.KEEP, request)
        }

        @JvmStatic
        fun cancel(context: Context) {
            // Cancels by the unique name, which covers both the next pending period and a run that
            // is in progress.
            WorkManager.getInstance(context).cancelUniqueWork(WORK_NAME)
        }
    }
}
