package net.evvotec.sip.domain.interactors.call

import io.reactivex.Flowable
import io.reactivex.Observable
import net.evvotec.sip.domain.model.sip.CallStats

interface ICallStatisticsInteractor {
    /**
     * Mute state is a Flowable, while call stats are an Observable.
     */
    fun observeMicState(): Flowable<Boolean>
    fun getCallStatistics(callId: Int): Observable<CallStats>
}
