/*
 * Passes each call on to one of three sinks: user set and clear to the user sink, events to the
 * event sink, and trace start and stop to the performance sink. initialize passes the context to
 * all three, in that order. Trace ids come from a counter held here.
 */
package net.evvotec.sip.analytics

import android.content.Context
import net.evvotec.sip.analytics.event.Event
import net.evvotec.sip.analytics.event.IEventAnalytics
import net.evvotec.sip.analytics.model.UserServicesInfo
import net.evvotec.sip.analytics.performance.IPerformanceAnalytics
import net.evvotec.sip.analytics.performance.SimpleTrace
import net.evvotec.sip.analytics.user.IUserAnalytics
import java.util.concurrent.atomic.AtomicInteger

/** Hands each report to the user, event and performance sinks; numbers the traces from 0. */
class AnalyticsGateway(
    private val userAnalytics: IUserAnalytics,
    private val eventAnalytics: IEventAnalytics,
    private val performanceAnalytics: IPerformanceAnalytics,
) : IAnalytics {

    /**
     * Starts at 0; getAndIncrement gives concurrent callers distinct ids until the Int wraps.
     */
    private val nextTraceId = AtomicInteger()

    override fun initialize(context: Context) {
        userAnalytics.initialize(context)
        eventAnalytics.initialize(context)
        performanceAnalytics.initialize(context)
    }

    override fun logEvent(event: Event) = eventAnalytics.logEvent(event)

    override fun startSimpleTrace(trace: SimpleTrace): Int {
        val id = nextTraceId.getAndIncrement()
        // The id is taken before the sink starts the trace, so the caller holds the same id the
        // sink was given and passes it back to stopTrace.
        performanceAnalytics.startTrace(id, trace)
        return id
    }

    /**
     * The id is passed through as it is; the sink decides what an id that was never started means.
     */
    override fun stopTrace(traceId: Int, params: Params, success: Boolean) =
        performanceAnalytics.stopTrace(traceId, params, success)

    override fun setUser(userServicesInfo: UserServicesInfo) = userAnalytics.setUser(userServicesInfo)

    override fun clearUser() = userAnalytics.clearUser()
}
