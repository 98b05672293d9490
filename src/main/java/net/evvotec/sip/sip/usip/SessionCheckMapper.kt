package net.evvotec.sip.sip.usip

import com.daldevo.usip.sdk.domain.statistics.UCallMosStatistics
import com.daldevo.usip.sdk.domain.statistics.UCallStatistics
import io.reactivex.functions.Function
import net.evvotec.sip.sip.Session
import net.evvotec.sip.sip.SessionStatistics

/**
 * Turns a StatsOrBusyCallable sample (call and MOS statistics) into the session's statistics: its
 * id, its call state as the app sees it, its identifiers and the SDK's counters in their order.
 */
internal class SessionCheckMapper(
    private val manager: USipManager,
    private val session: Session
) : Function<Any, SessionStatistics> {

    override fun apply(sample: Any): SessionStatistics {
        @Suppress("UNCHECKED_CAST")
        val (stats, mos) = sample as Pair<UCallStatistics, UCallMosStatistics>
        return SessionStatistics(
            session.state,
            manager.sessionMapper.mapToCall(session).state,
            session.remoteUri,
            session.localUri,
            stats.networkState,
            mos.mos,
            mos.averageMos,
            mos.isAvailable
        )
    }
}
