/*
 * Logs worker activity as WORKER_ACTION events through workerAnalytics, which is the same
 * analytics instance handed to the base helper.
 */
package net.evvotec.sip.domain.analytics

import net.evvotec.sip.analytics.IAnalytics
import net.evvotec.sip.analytics.event.Event
import net.evvotec.sip.domain.repository.app.IAppStateRepository

class WorkerAnalyticsHelper(
    analytics: IAnalytics,
    private val appStateRepository: IAppStateRepository
) : AnalyticsHelper(analytics) {

    private val workerAnalytics: IAnalytics = analytics

    fun logWorkerAction(action: String) {
        val event = Event.Builder(EventNames.WORKER_ACTION).apply {
            putString(ParamNames.NAME, action)
            // Background state is read from the app state repository at the moment of logging, not
            // cached.
            val isInBackground = appStateRepository.getAppState().isInBackground()
            paramsBuilder.bundle.putBoolean("IS_IN_BACKGROUND", isInBackground)
        }.build()
        workerAnalytics.logEvent(event)
    }

    /** A worker's failure, logged as that worker's action with the error's message. */
    fun logWorkerError(name: String, message: String) {
        // Unlike logWorkerAction, this event carries MESSAGE and no IS_IN_BACKGROUND flag.
        workerAnalytics.logEvent(Event.Builder(EventNames.WORKER_ACTION).apply {
            putString(ParamNames.NAME, name)
            putString(ParamNames.MESSAGE, message)
        }.build())
    }

}
