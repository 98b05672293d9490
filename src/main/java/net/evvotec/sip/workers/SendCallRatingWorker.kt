/*
 * Sends the rating analytics of one call in the background. createWork reads a serialized
 * analytics object from the input data under KEY_SEND_CALL_RATING_ANALYTICS_OBJECT, deserializes
 * it with the mapper and passes it to the call rating interactor.
 */
package net.evvotec.sip.workers

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import io.reactivex.Single
import net.evvotec.sip.domain.analytics.WorkerAnalyticsHelper
import net.evvotec.sip.domain.interactors.call.ICallRatingInteractor
import net.evvotec.sip.domain.model.sip.SipAnalyticsMapper
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.error
import net.evvotec.sipdata.utils.log.fatal
import net.evvotec.sipdata.utils.log.logger

class SendCallRatingWorker(
    appContext: Context,
    workerParameters: WorkerParameters,
    private val callRatingInteractor: ICallRatingInteractor,
    private val sipAnalyticsMapper: SipAnalyticsMapper,
    private val workerAnalytics: WorkerAnalyticsHelper
) : RxWorker(appContext, workerParameters) {

    private val logger by logger(AppSoftwareLevel.Domain, AppFeature.User.Calls)

    /**
     * Input that is missing, cannot be mapped, or has rating -1 fails immediately and is never
     * retried.
     */
    override fun createWork(): Single<Result> {
        logger fatal { "Starting send call rating worker" }
        workerAnalytics.logWorkerAction("SendCallRatingWorker")

        val callInfoString =
            inputData.getString(WorkerConstants.KEY_SEND_CALL_RATING_ANALYTICS_OBJECT)
        val callAnalyticsEntity =
            callInfoString?.let { sipAnalyticsMapper.deserialize(it) }
                ?.takeIf { it.rating != -1 }
        return if (callAnalyticsEntity != null) {
            // The send stream only completes or errors. toSingleDefault turns completion into
            // success and onErrorReturn turns any error into failure, so the Single itself never
            // errors and a failed send is not retried by WorkManager.
            callRatingInteractor.sendCallAnalytics(callAnalyticsEntity)
                .doOnError {
                    // doOnError sits before onErrorReturn, because after that operator the error
                    // no longer reaches downstream.
                    workerAnalytics.logWorkerError(
                        "SendCallRatingWorker",
                        "Failure send call rating with error: $it retry in worker"
                    )
                    logger error { "Failure send call rating with error: $it retry in worker" }
                }
                .toSingleDefault(Result.success())
                .onErrorReturn { Result.failure() }
        } else {
            logger fatal { "Call rating has corrupted data" }
            Single.just(Result.failure())
        }
    }

    companion object {
        object WorkerConstants {
            /**
             * Callers must store the serialized object under this key for createWork to find it.
             */
            const val KEY_SEND_CALL_RATING_ANALYTICS_OBJECT = "call_analytics_info_json"
        }
    }
}
