package net.evvotec.sip.domain.repository.call

import io.reactivex.Completable
import net.evvotec.sip.domain.model.sip.CallAnalyticsInfo

/** Quality data of the last call and the user's rating of it. */
interface ICallAnalyticsRepository {
    fun sendCallRating(callAnalyticsInfo: CallAnalyticsInfo): Completable

    fun resetAnalyticsFlag()

    /** Sends the rating of the last call (saved by saveCallAnalytics) in the background. */
    fun scheduleCallRating(rating: Int)

    fun saveCallAnalytics(rawList: List<Any?>)
}
