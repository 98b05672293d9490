/*
 * Sends or defers post-call ratings. saveCallAnalytics turns a raw list into a CallAnalyticsInfo
 * and stores it in shared preferences. scheduleCallRating later reads that stored record, sets the
 * user's rating on it and hands the serialized result to a delayed WorkManager job. sendCallRating
 * takes such a record and, based on its rating and whether several calls took place, does one of
 * three things: nothing, only records analytics, or also posts the rating to the voice API. A
 * rating can only be scheduled after saveCallAnalytics has stored a record.
 */
package net.evvotec.sip.data.repository.call

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import io.reactivex.Completable
import io.reactivex.internal.operators.completable.CompletableEmpty
import java.util.Collections
import java.util.concurrent.TimeUnit
import net.evvotec.sip.data.datasource.rest.apis.apiV2.rx1.VoiceV2Api
import net.evvotec.sip.data.datasource.storages.preferences.ISharedPrefs
import net.evvotec.sip.data.model.callrating.CallRating
import net.evvotec.sip.domain.analytics.SipAnalyticsHelper
import net.evvotec.sip.domain.model.sip.CallAnalyticsInfo
import net.evvotec.sip.domain.model.sip.SipAnalyticsMapper
import net.evvotec.sip.domain.repository.call.ICallAnalyticsRepository
import net.evvotec.sip.utils.extensions.RxExtensions
import net.evvotec.sip.utils.rx.Rx2Schedulers
import net.evvotec.sip.workers.SendCallRatingWorker
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.createLogger

class CallAnalyticsRepository(
    private val voiceV2Api: VoiceV2Api,
    private val sharedPrefs: ISharedPrefs,
    private val sipAnalyticsMapper: SipAnalyticsMapper,
    private val sipAnalyticsHelper: SipAnalyticsHelper,
    private val workManager: WorkManager
) : ICallAnalyticsRepository {
    private val logger by createLogger(AppSoftwareLevel.App, AppFeature.User.Calls)
    /**
     * Rating -1 returns an empty Completable at once, with no analytics. When multipleCalls is
     * set, only the analytics helper is told, with the flag true and no score. Otherwise both ids
     * are required before the rating is posted. The analytics call runs when this method is
     * called, not when the Completable is subscribed, so it happens even if the caller never
     * subscribes.
     */
    override fun sendCallRating(callAnalyticsInfo: CallAnalyticsInfo): Completable {
        val rating = callAnalyticsInfo.rating
        if (rating == -1) {
            logger.verbose("Sending call rating... There was no calls", null)
            return CompletableEmpty.INSTANCE
        }
        if (callAnalyticsInfo.multipleCalls) {
            logger.trace("Sending call rating... There was multiple calls", null)
            sipAnalyticsHelper.logCallRating(rating, callAnalyticsInfo.startTime, true, null)
            return CompletableEmpty.INSTANCE
        }
        logger.trace("Sending call rating... There was one call", null)
        val ciscoGuid = callAnalyticsInfo.ciscoGuid
        val sipCallId = callAnalyticsInfo.sipCallId
        // A single call missing either id is dropped without error: no analytics event and no
        // request.
        if (ciscoGuid == null || sipCallId == null) {
            logger.verbose("Tried to send call rating without ciscoGuid or/and sipCallId", null)
            return CompletableEmpty.INSTANCE
        }
        logger.trace("Send call rating for ciscoGuid '${ciscoGuid}' and sip call id '$sipCallId', rating '$rating'", null)
        sipAnalyticsHelper.logCallRating(
            rating, callAnalyticsInfo.startTime, false, callAnalyticsInfo.score
        )
        val callRating = CallRating(ciscoGuid, sipCallId, rating)
        // The API returns an RxJava 1 type, so it is converted to an RxJava 2 Completable; the
        // request runs on the io scheduler only once something subscribes.
        return RxExtensions.toV2Completable(voiceV2Api.sendCallRating(callRating))
            .subscribeOn(Rx2Schedulers.io())
    }

    /**
     * Sets the show-last-call-rating preference to true and returns whatever that setter returns.
     */
    override fun resetAnalyticsFlag() = sharedPrefs.setShowLastCallRating(true)

    override fun scheduleCallRating(rating: Int) {
        // Without a record stored by saveCallAnalytics, nothing is scheduled and no error is
        // raised.
        val analyticsInfo = sharedPrefs.getLastCallAnalytics() ?: return
        // Copies the stored record field by field, replacing only the rating.
        val newAnalyticsInfo = CallAnalyticsInfo(
            analyticsInfo.ciscoGuid,
            analyticsInfo.sipCallId,
            analyticsInfo.startTime,
            analyticsInfo.multipleCalls,
            rating,
            analyticsInfo.score
        )
        val ratingJson = sipAnalyticsMapper.serialize(newAnalyticsInfo)
        // The job waits 10000 ms and then runs only while a network is connected; WorkManager
        // keeps pending work across process restarts.
        val ratingWorker =
            OneTimeWorkRequest.Builder(SendCallRatingWorker::class.java)
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .setInitialDelay(10000L, TimeUnit.MILLISECONDS)
                .setInputData(
                    Data.Builder().putString("call_analytics_info_json", ratingJson).build()
                )
                .build()
        // Plain enqueue rather than unique work, so rating twice queues two independent jobs.
        workManager.enqueue(Collections.singletonList(ratingWorker))
    }

    override fun saveCallAnalytics(rawList: List<Any?>) {
        // Overwrites any earlier record, so only the most recently saved analytics are kept.
        val callAnalyticsInfo = sipAnalyticsMapper.fromList(rawList)
        sharedPrefs.setLastCallAnalytics(callAnalyticsInfo)
    }
}
