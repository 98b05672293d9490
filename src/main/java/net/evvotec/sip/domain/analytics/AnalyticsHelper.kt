package net.evvotec.sip.domain.analytics

import net.evvotec.sip.analytics.IAnalytics
import net.evvotec.sip.analytics.Params
import net.evvotec.sip.analytics.performance.SimpleTrace

/** Base of the analytics helpers: logs through analytics and ends traces by id (-1: none). */
open class AnalyticsHelper(val analytics: IAnalytics) {

    fun stopTrace(traceId: Int, success: Boolean) = finishTrace(traceId, Params.EMPTY, success)

    fun finishTrace(traceId: Int, params: Params, success: Boolean) {
        if (traceId != -1) {
            activeTraces.values.remove(traceId)
            analytics.stopTrace(traceId, params, success)
        }
    }

    /** Ids of the traces started through this helper and not yet stopped, by trace name. */
    val activeTraces: MutableMap<String, Int> = java.util.concurrent.ConcurrentHashMap()

    fun startTrace(trace: Traces): Int = startSimpleTrace(SimpleTrace(trace.traceName, Params.EMPTY))

    fun startSimpleTrace(trace: SimpleTrace): Int {
        activeTraces.remove(trace.name)?.let { stopTrace(it, false) }
        return analytics.startSimpleTrace(trace).also { activeTraces[trace.name] = it }
    }

    /** Ends the running trace of that name, if any. */
    fun stopTrace(trace: SimpleTrace, params: Params, success: Boolean) =
        finishTrace(activeTraces.remove(trace.name) ?: -1, params, success)
}
