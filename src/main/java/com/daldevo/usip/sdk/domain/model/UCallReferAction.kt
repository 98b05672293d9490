/*
 * Transfers the call to target, adding any extra headers to the operation parameters before the
 * transfer starts.
 */
package com.daldevo.usip.sdk.domain.model

import org.pjsip.pjsua2.CallOpParam

class UCallReferAction(private val call: UCall, private val target: String) :
    (CallOpParam) -> Unit {
    override fun invoke(param: CallOpParam) {
        call.putAdditionalHeadersIfNeeded(param, false)
        call.xfer(target, param)
    }
}
