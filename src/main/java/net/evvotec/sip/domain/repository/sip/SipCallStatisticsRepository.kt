/*
 * Tracks call statistics for each call id: it starts and stops collection, stores CallStats
 * snapshots and streams them to observers.
 */
package net.evvotec.sip.domain.repository.sip

import io.reactivex.Observable
import net.evvotec.sip.domain.model.sip.CallStats

interface SipCallStatisticsRepository {
    fun startCallStatistics(callId: Int)
    fun stopCallStatistics(callId: Int)
    fun saveCallStats(callId: Int, stats: CallStats)
    fun observeCallStats(callId: Int): Observable<CallStats>
    /**
     * Takes no call id, so it drops state for all calls at once.
     */
    fun clear()
}
