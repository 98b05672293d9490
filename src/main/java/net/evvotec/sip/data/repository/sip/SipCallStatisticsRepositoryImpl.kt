package net.evvotec.sip.data.repository.sip

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.ConcurrentHashMap
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.model.sip.CallStats
import net.evvotec.sip.domain.repository.sip.SipCallStatisticsRepository

/**
 * The latest statistics of each call, from its start until it stops. A new observer gets the last
 * saved statistics at once; stopping a call completes its stream.
 */
@UserScope
class SipCallStatisticsRepositoryImpl : SipCallStatisticsRepository {

    private val statsByCall = ConcurrentHashMap<Int, BehaviorSubject<CallStats>>()

    private fun statsOf(callId: Int) = statsByCall.getOrPut(callId) { BehaviorSubject.create() }

    override fun startCallStatistics(callId: Int) {
        statsOf(callId)
    }

    override fun stopCallStatistics(callId: Int) {
        statsByCall.remove(callId)?.onComplete()
    }

    override fun saveCallStats(callId: Int, stats: CallStats) {
        statsByCall[callId]?.onNext(stats)
    }

    override fun observeCallStats(callId: Int): Observable<CallStats> =
        statsByCall[callId]?.hide() ?: Observable.empty()

    override fun clear() {
        statsByCall.keys.toList().forEach(::stopCallStatistics)
    }
}
