/*
 * Handles fetched call statistics for one session: it copies the remote and local URIs into the
 * session and stores both statistics objects.
 */
package net.evvotec.sip.sip.usip

import com.daldevo.usip.sdk.domain.statistics.UCallMosStatistics
import com.daldevo.usip.sdk.domain.statistics.UCallStatistics
import net.evvotec.sip.sip.Session

internal class GetCallStatisticsStoreHandler(
    private val session: Session,
    private val manager: USipManager
) : (Pair<UCallStatistics, UCallMosStatistics>) -> Unit {

    private val methodName = "getCallStatistics"

    override fun invoke(pair: Pair<UCallStatistics, UCallMosStatistics>) {
        val callStatistics = pair.first
        val callMosStatistics = pair.second
        // The URIs are set before logSession runs, so the logged session already carries them.
        session.remoteUri = callStatistics.remoteUri
        session.localUri = callStatistics.localUri
        manager.statisticsStore.store(callStatistics, callMosStatistics)
        manager.logSession(session, methodName, null)
    }
}
