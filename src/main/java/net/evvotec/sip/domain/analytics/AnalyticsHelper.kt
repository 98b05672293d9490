package net.evvotec.sip.domain.analytics

import net.evvotec.sip.analytics.IAnalytics
import net.evvotec.sip.analytics.Params

/** Base of the analytics helpers: logs through analytics and ends traces by id (-1: none). */
open class AnalyticsHelper(val analytics: IAnalytics) {

    fun stopTrace(traceId: Int, success: Boolean) = finishTrace(traceId, Params.EMPTY, success)

    fun finishTrace(traceId: Int, params: Params, success: Boolean) {
        if (traceId != -1) {
            analytics.stopTrace(traceId, params, success)
        }
    }
}
