/*
 * Forwards a SessionStatistics update to the listener holder's onCallStatsUpdated. The session id
 * and sessionState pass straight through, and the combined statistics, latest and average MOS and
 * the MOS-ready flag are packed into one CallStats.
 */
package net.evvotec.sip.sip.usip

import net.evvotec.sip.domain.model.sip.CallStats
import net.evvotec.sip.sip.SessionStatistics

internal class StatisticsUpdateHandler(private val manager: USipManager) {

    fun handle(it: SessionStatistics) {
        manager.listenerHolder.onCallStatsUpdated(
            sessionId = it.sessionId,
            statsType = it.sessionState,
            stats = CallStats(
                localIp = it.ciscoGuid,
                remoteIp = it.sipCallId,
                stats = it.combinedStatistics,
                mosLatest = it.mosLatest,
                mosAvg = it.mosAvg,
                mosReady = it.mosIsReady
            )
        )
    }
}
