/*
 * Rejects a call after checking the CallInfo passed to invoke. A reject goes ahead only when the
 * call is at or past the CALLING state and its last status code is 0, Trying or Ringing. Any other
 * code throws, and an earlier state only logs a warning. Incoming calls are rejected through
 * UCallCheckStatusAndRejectReader with a fresh CallOpParam via useSwig, and outgoing ones through
 * call.declineCall(); callId and call are fixed at construction.
 */
package com.daldevo.usip.sdk.domain.model

import com.daldevo.usip.sdk.utils.extensions.useSwig
import com.daldevo.usip.sdk.utils.isIncomingCall
import com.daldevo.usip.sdk.utils.log.ULogType
import org.pjsip.pjsua2.CallInfo
import org.pjsip.pjsua2.CallOpParam
import org.pjsip.pjsua2.pjsip_inv_state
import org.pjsip.pjsua2.pjsip_status_code

/**
 * Реализация {@link Function1 } <{ @link CallInfo},{@link Unit}>
 * для отклонения входящего c проверкой его статуса call.
 */
internal class UCallRejectHandler(
    private val callId: Int,
    private val call: UCall
) : (CallInfo) -> Unit? {

    /**
     * Returns Unit once a reject is issued; returns null only when the state is too early and no
     * logger is set.
     */
    override fun invoke(callInfo: CallInfo): Unit? {
        return if (callInfo.state >= pjsip_inv_state.PJSIP_INV_STATE_CALLING) {
            val lastStatusCode = callInfo.lastStatusCode
            // Example: with Trying or Ringing the reject goes on, while 200 (answered) lands in
            // the throw branch.
            if (lastStatusCode != 0 &&
                lastStatusCode != pjsip_status_code.PJSIP_SC_TRYING &&
                lastStatusCode != pjsip_status_code.PJSIP_SC_RINGING
            ) {
                call.logger?.let {
                    it.debug(
                        ULogType.SdkFeature.Call,
                        "Can't answer reject to active call with id = ${callInfo.id}, " +
                            "callInfo.lastStatusCode = ${callInfo.lastStatusCode}, " +
                            "last reason ${callInfo.lastReason}, " +
                            "isActive = ${call.isActive}"
                    )
                }
                throw IllegalStateException("Can't answer reject to active call with id = ${callInfo.id}")
            } else {
                if (isIncomingCall(call)) {
                    useSwig(
                        CallOpParam(),
                        UCallCheckStatusAndRejectDeleter.instance,
                        UCallCheckStatusAndRejectReader(callId, call)
                    )
                } else {
                    call.declineCall()
                }
                // An explicit Unit makes this branch yield a non-null result whatever the reject
                // paths return.
                Unit
            }
        } else {
            call.logger?.warn(
                ULogType.SdkFeature.Call,
                "Can't answer reject to active call with id = ${callInfo.id}, " +
                    "call has invalid state"
            )
        }
    }
}
