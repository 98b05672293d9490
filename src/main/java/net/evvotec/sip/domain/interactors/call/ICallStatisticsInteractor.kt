package net.evvotec.sip.domain.interactors.call

import io.reactivex.Flowable
import io.reactivex.Observable
import net.evvotec.sip.domain.model.sip.CallStats

interface ICallStatisticsInteractor {
    /**
     * The microphone's input level, as a Flowable, while call stats are an Observable.
     */
    fun observeMicState(): Flowable<Int>
    fun getCallStatistics(callId: Int): Observable<CallStats>
}
