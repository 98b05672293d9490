package net.evvotec.sip.domain.analytics

import android.content.Context
import android.os.SystemClock
import net.evvotec.sip.analytics.Params
import net.evvotec.sip.analytics.performance.IPerformanceAnalytics
import net.evvotec.sip.analytics.performance.SimpleTrace
import net.evvotec.sipdata.utils.log.ILogger
import java.util.concurrent.ConcurrentHashMap

/** Writes each finished trace, with how long it took, to the app log. */
class LogPerformanceAnalytics(private val logger: ILogger) : IPerformanceAnalytics {
    private val started = ConcurrentHashMap<Int, Pair<SimpleTrace, Long>>()

    override fun initialize(context: Context) = Unit

    override fun startTrace(traceId: Int, trace: SimpleTrace) {
        started[traceId] = trace to SystemClock.elapsedRealtime()
    }

    /** A trace that was not started (or was already stopped) is ignored. */
    override fun stopTrace(traceId: Int, params: Params, success: Boolean) {
        val (trace, startTime) = started.remove(traceId) ?: return
        logger.info(
            "Analytics trace: ${trace.name} ${trace.params} $params success=$success " +
                "took ${SystemClock.elapsedRealtime() - startTime} ms"
        )
    }
}
