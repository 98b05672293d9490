/*
 * Forwards each call to every sink in the order given, with the same trace id. With no sinks
 * nothing happens; a sink that throws stops the loop before later sinks.
 */
package net.evvotec.sip.analytics.performance

import android.content.Context
import net.evvotec.sip.analytics.Params

class GroupPerformanceAnalytics(private vararg val sinks: IPerformanceAnalytics) : IPerformanceAnalytics {
    override fun initialize(context: Context) = sinks.forEach { it.initialize(context) }

    override fun startTrace(traceId: Int, trace: SimpleTrace) = sinks.forEach { it.startTrace(traceId, trace) }

    override fun stopTrace(traceId: Int, params: Params, success: Boolean) =
        sinks.forEach { it.stopTrace(traceId, params, success) }
}
