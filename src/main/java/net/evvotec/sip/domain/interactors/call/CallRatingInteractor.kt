/*
 * Decides after a call whether to prompt the user for a rating, and forwards ratings and analytics
 * to the call analytics repository. The decision is throttled by a timestamp kept in global
 * storage. When a prompt is due, the call statistics are saved and the analytics flag is reset so
 * the later rating can be paired with them.
 */
package net.evvotec.sip.domain.interactors.call

import io.reactivex.Completable
import net.evvotec.sip.data.datasource.storages.IGlobalStorage
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.model.sip.CallAnalyticsInfo
import net.evvotec.sip.domain.repository.call.ICallAnalyticsRepository
import net.evvotec.sip.domain.repository.developer.settings.IAppConfigRepository
import net.evvotec.sip.service.CallStatistics
import net.evvotec.sip.utils.time.ITime
import java.util.concurrent.TimeUnit

@UserScope
class CallRatingInteractor(
    private val globalStorage: IGlobalStorage,
    private val time: ITime,
    private val appConfigRepository: IAppConfigRepository,
    private val callAnalyticsRepository: ICallAnalyticsRepository
) : ICallRatingInteractor {

    override fun sendCallAnalytics(info: CallAnalyticsInfo): Completable = callAnalyticsRepository.sendCallRating(
        info
    )

    /**
     * Only call lists containing an incoming call qualify. The first qualifying call ever only
     * stores the current time and returns false. Later ones return true once the stored time is
     * older than the window. Example: if readMaxRetries gives 24, the window is 86,400,000 ms, so
     * a time stored 25 hours ago passes and is then overwritten with now.
     */
    override fun shouldShowRating(callStatistics: List<CallStatistics>): Boolean {
        var shouldShowRating = false
        if (callStatistics.isEmpty() || !callStatistics.any { it.incoming }) {
            return false
        }

        val lastTime = globalStorage.startTime

        when {
            lastTime <= 0 -> {
                globalStorage.setSyncInterval(time.now())
            }

            else -> {
                // The value from readMaxRetries is treated as a number of hours and converted to
                // milliseconds.
                val interval = TimeUnit.HOURS.toMillis(appConfigRepository.readMaxRetries().toLong())

                if (lastTime < time.now() - interval) {
                    globalStorage.setSyncInterval(time.now())
                    shouldShowRating = true
                }
            }
        }

        // The statistics are saved only when the prompt will be shown.
        if (shouldShowRating) {
            callAnalyticsRepository.saveCallAnalytics(callStatistics)
            callAnalyticsRepository.resetAnalyticsFlag()
        }

        return shouldShowRating
    }

    override fun recordCallRating(rating: Int) {
        callAnalyticsRepository.scheduleCallRating(rating)
    }
}
