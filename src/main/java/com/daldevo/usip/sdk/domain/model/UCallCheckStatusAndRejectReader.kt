package com.daldevo.usip.sdk.domain.model

import com.daldevo.usip.sdk.utils.log.ULogType
import org.pjsip.pjsua2.CallOpParam
import org.pjsip.pjsua2.pjsip_status_code

/**
 * Rejects an incoming call that has no final answer yet with 486 Busy Here.
 */
internal class UCallCheckStatusAndRejectReader(
    private val callId: Int,
    private val call: UCall,
) : (CallOpParam) -> Unit {
    override fun invoke(param: CallOpParam) {
        param.statusCode = pjsip_status_code.PJSIP_SC_BUSY_HERE
        call.hangup(param)
        call.logger?.debug(ULogType.SdkFeature.Call, "Incoming call with id = $callId is rejected")
    }
}
