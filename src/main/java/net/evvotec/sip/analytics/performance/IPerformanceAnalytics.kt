/*
 * A trace sink: the traceId given to startTrace comes back in stopTrace and links the stop to its
 * start.
 */
package net.evvotec.sip.analytics.performance

import android.content.Context
import net.evvotec.sip.analytics.Params

interface IPerformanceAnalytics {
    fun initialize(context: Context)

    fun startTrace(traceId: Int, trace: SimpleTrace)

    fun stopTrace(traceId: Int, params: Params, success: Boolean)
}
