/*
 * Logs one LOGOUT event that carries the reason the user was logged out.
 */
package net.evvotec.sip.domain.analytics

import net.evvotec.sip.analytics.IAnalytics
import net.evvotec.sip.analytics.event.Event
import net.evvotec.sip.domain.model.logout.LogoutReason

class LogoutAnalyticsHelper(analytics: IAnalytics) : AnalyticsHelper(analytics) {

    fun logLogout(reason: LogoutReason) {
        val event = Event.Builder(EventNames.LOGOUT).apply {
            // A reason without a code is named by its class's simple name, so each logout event
            // carries a non-null reason.
            putString(ParamNames.REASON, reason.reasonCode ?: reason.javaClass.simpleName)
        }.build()
        analytics.logEvent(event)
    }
}
