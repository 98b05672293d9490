/*
 * Reads a chat jid and a reply text from the work's input data and sends the reply through the
 * fast-reply interactor. The outcome becomes a WorkManager Result: failure for missing input,
 * success on completion and retry on any error. getForegroundInfo builds the info notification
 * whenever WorkManager asks for it.
 */
package net.evvotec.sip.ui.service.messaging

import android.content.Context
import androidx.work.ForegroundInfo
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import io.reactivex.Single
import net.evvotec.sip.domain.analytics.WorkerAnalyticsHelper
import net.evvotec.sip.domain.interactors.messaging.IFastReplyInteractor
import net.evvotec.sip.domain.repository.notifications.IInfoNotificationsBuilder
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.LoggerFactory

/**
 * Sends the text typed into a chat notification's reply field to that chat; a failed send is
 * retried. Runs under the info notification while it sends.
 */
class FastReplyWorker(
    appContext: Context,
    workerParameters: WorkerParameters,
    private val fastReplyInteractor: IFastReplyInteractor,
    private val infoNotificationsBuilder: IInfoNotificationsBuilder,
    private val workerAnalytics: WorkerAnalyticsHelper
) : RxWorker(appContext, workerParameters) {

    val logger = LoggerFactory.createLogger(AppSoftwareLevel.Service, AppFeature.User.Messaging)

    override fun createWork(): Single<Result> {
        workerAnalytics.logWorkerAction("FastReplyWorker")
        val chatJid = inputData.getString(KEY_CHAT_JID)
        val text = inputData.getString(KEY_TEXT)
        // Missing or empty input cannot succeed on a later run, so the work fails at once instead
        // of being rescheduled; enqueuers must set both KEY_CHAT_JID and KEY_TEXT.
        if (chatJid.isNullOrEmpty() || text.isNullOrEmpty()) return Single.just(Result.failure())
        return fastReplyInteractor.sendReply(chatJid, text)
            .doOnComplete { logger.debug("Sending fast reply successfully completed.", null) }
            .toSingleDefault(Result.success())
            .onErrorReturn {
                logger.warningWithMessage(it, "Exception occurred while sending message reply.", null)
                // Every send error, whatever its kind, asks WorkManager to reschedule the work
                // under its backoff policy.
                Result.retry()
            }
    }

    override fun getForegroundInfo(): Single<ForegroundInfo> =
        Single.fromCallable { ForegroundInfo(NOTIFICATION_ID, infoNotificationsBuilder.build()) }

    companion object {
        const val KEY_CHAT_JID = "chatJid"
        const val KEY_TEXT = "text"
        private const val NOTIFICATION_ID = 0x0fa5
    }
}
