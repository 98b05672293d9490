/*
 * Looks the connection up again by GUID and SIP call id when the action runs, so it acts on the
 * state at that moment rather than when it was scheduled. If the connection still qualifies, the
 * pair is recorded in the rejected-calls repository. Otherwise only a fatal log line gives the
 * reason it was left alone.
 */
package net.evvotec.sip.domain.interactors.call

import io.reactivex.functions.Action
import net.evvotec.sip.domain.log.call.buildCallLogMessage

/**
 * Rejects a call when its timeout is out: type 0 rejects a connection that is still ringing,
 * any other type rejects a connection that is still not merged with a SIP call.
 */
class CallTimeoutAction(
    private val interactor: BaseCallConnectionInteractor,
    private val ciscoGuid: String,
    private val sipCallId: String,
    private val timeoutType: Int
) : Action {

    override fun run() {
        when(timeoutType){
            0 -> {
                val connection = interactor.connectionRepository.findByGuidAndSipCallId(ciscoGuid, sipCallId)
                val callInfo = connection?.callInfo
                val callCreationInfo = connection?.callCreationInfo
                val callState = callInfo?.state
                // Rejects only when the connection exists with both info objects and its state is
                // still 2. A missing connection or any other state, e.g. 3, just logs why.
                if (
                    callInfo == null ||
                    callCreationInfo == null ||
                    callState != 2
                ) {
                    interactor.logger.fatal("Ringing too long timeout is out, but we can not reject a call. Reason: callInfo=$callInfo, callCreationInfo=$callCreationInfo, state=$callState", null)
                } else {
                    interactor.logger.fatal(buildCallLogMessage("Call connection was too long in RINGING state, rejected such call", ciscoGuid, sipCallId), null)
                    // Rejecting only records the pair and does not end the call here;
                    // IncomingCallTask later checks this record to skip intents for the same pair.
                    interactor.rejectedCallsRepository.reject(ciscoGuid, sipCallId)
                }
            }
            else -> {
                val connection = interactor.connectionRepository.findByGuidAndSipCallId(ciscoGuid, sipCallId)
                val callInfo = connection?.callInfo
                val callCreationInfo = connection?.callCreationInfo
                val callId = callInfo?.id
                // Here the test is the call id rather than the state: only a connection whose id
                // is still -4 is rejected, so one whose id has since become e.g. 12 is kept.
                if (
                    callInfo == null ||
                    callCreationInfo == null ||
                    callId != -4
                ) {
                    interactor.logger.fatal("Call not ready timeout is out, but we can not reject a call. Reason: callInfo=$callInfo, callCreationInfo=$callCreationInfo", null)
                } else {
                    interactor.logger.fatal(buildCallLogMessage("Call connection was not merged with sip call after 10 seconds,", ciscoGuid, sipCallId), null)
                    interactor.rejectedCallsRepository.reject(ciscoGuid, sipCallId)
                }
            }
        }
    }
}
