/*
 * Exposes two live streams for a call statistics view: the SIP statistics of one call, selected by
 * its id, and the microphone input level.
 */
package net.evvotec.sip.domain.interactors.call

import io.reactivex.Observable
import net.evvotec.sip.domain.model.sip.CallStats
import net.evvotec.sip.domain.repository.device.IMicRepository
import net.evvotec.sip.domain.repository.sip.SipCallStatisticsRepository

class CallStatisticsInteractor(
    private val sipCallStatisticsRepository: SipCallStatisticsRepository,
    private val micRepository: IMicRepository
) : ICallStatisticsInteractor {

    // The statistics screen draws the microphone's input level from this stream.
    override fun observeMicState() = micRepository.observeInputLevel()

    /**
     * Delegates to the repository; which call is reported depends only on the given id.
     */
    override fun getCallStatistics(callId: Int): Observable<CallStats> {
        return sipCallStatisticsRepository.observeCallStats(callId)
    }
}
