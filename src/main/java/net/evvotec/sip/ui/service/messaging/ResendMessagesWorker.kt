/*
 * Runs as a background job that resends pending messages: doWork logs and records the run, blocks
 * until the interactor finishes, and turns its result into success or retry.
 */
package net.evvotec.sip.ui.service.messaging

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import net.evvotec.sip.domain.analytics.WorkerAnalyticsHelper
import net.evvotec.sip.domain.interactors.messaging.IResendMessagesInteractor
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger

class ResendMessagesWorker(
    appContext: Context,
    workerParameters: WorkerParameters,
    private val resendMessagesInteractor: IResendMessagesInteractor,
    private val workerAnalytics: WorkerAnalyticsHelper
) : Worker(appContext, workerParameters) {

    private val logger by lazyLogger(AppSoftwareLevel.Domain, AppFeature.User.Messaging)

    companion object {}

    override fun doWork(): Result {
        logger.fatal("Starting resend messages worker...", null)
        workerAnalytics.logWorkerAction("ResendMessagesWorker")
        // blockingGet holds this worker thread until the resend finishes; a null result means no
        // error was reported.
        val resendError = resendMessagesInteractor.resendPendingMessages().blockingGet()
        return if (resendError == null) {
            logger.fatal("Resend messages successfully completed.", null)
            Result.success()
        } else {
            logger.warningWithMessage(
                resendError,
                "Exception occurred while sending messages in resend worker.",
                null
            )
            // Retry leaves it to the work scheduler to run the job again later, so pending
            // messages are attempted once more.
            Result.retry()
        }
    }
}
