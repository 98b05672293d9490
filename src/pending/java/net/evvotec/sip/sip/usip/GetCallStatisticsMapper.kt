/*
 * Converts a pair of raw call statistics and MOS statistics into a SessionStatistics for the
 * session given at construction, delegating the work to the manager's statistics provider.
 */
package net.evvotec.sip.sip.usip

import com.daldevo.usip.sdk.domain.statistics.UCallMosStatistics
import com.daldevo.usip.sdk.domain.statistics.UCallStatistics
import net.evvotec.sip.sip.Session
import net.evvotec.sip.sip.SessionStatistics

internal class GetCallStatisticsMapper(
    private val manager: USipManager,
    private val session: Session
) : (Pair<UCallStatistics, UCallMosStatistics>) -> SessionStatistics {

    override fun invoke(pair: Pair<UCallStatistics, UCallMosStatistics>): SessionStatistics {
        val callStatistics = pair.first
        val callMosStatistics = pair.second
        // The first element of the pair is the call statistics and the second is the MOS
        // statistics.
        return manager.statisticsProvider.createStatistics(session, callStatistics, callMosStatistics)
    }
}
