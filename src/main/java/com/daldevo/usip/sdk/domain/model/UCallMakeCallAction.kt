/*
 * Places an outgoing call to callee on the wrapped call. When sendSdp is false it first hands
 * param.opt with UCallMakeCallSetup to libWrapper, then adds extra headers to param.
 */
package com.daldevo.usip.sdk.domain.model

import com.daldevo.usip.sdk.utils.extensions.libWrapper
import com.daldevo.usip.sdk.utils.log.ULogType
import org.pjsip.pjsua2.CallOpParam

class UCallMakeCallAction(
    private val sendSdp: Boolean,
    private val call: UCall,
    private val callee: String
) :
    (CallOpParam) -> Unit? {
    override fun invoke(param: CallOpParam): Unit? {
        if (!sendSdp) libWrapper(
            param.opt,
            UCallMakeCallInstance,
            UCallMakeCallSetup
        )

        call.putAdditionalHeadersIfNeeded(param, false)
        call.makeCall(callee, param)
        // The result is null when the call has no logger.
        return call.logger?.debug(
            ULogType.SdkFeature.Call,
            "Call try make call. Callee = $callee, sendSdp = $sendSdp"
        )
    }
}
