/*
 * Declares the post-call rating flow: deciding when to prompt, recording the rating and sending
 * analytics.
 */
package net.evvotec.sip.domain.interactors.call

import io.reactivex.Completable
import net.evvotec.sip.domain.model.sip.CallAnalyticsInfo
import net.evvotec.sip.service.CallStatistics

interface ICallRatingInteractor {
    fun sendCallAnalytics(info: CallAnalyticsInfo): Completable
    fun shouldShowRating(callStatistics: List<CallStatistics>): Boolean
    fun recordCallRating(rating: Int)
}
