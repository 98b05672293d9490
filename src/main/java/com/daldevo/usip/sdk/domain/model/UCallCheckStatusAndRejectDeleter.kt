package com.daldevo.usip.sdk.domain.model

import org.pjsip.pjsua2.CallOpParam

/**
 * Releases the op param used to reject an incoming call.
 */
internal class UCallCheckStatusAndRejectDeleter private constructor() : (CallOpParam) -> Unit {
    override fun invoke(param: CallOpParam) {
        param.delete()
    }

    companion object {
        val instance = UCallCheckStatusAndRejectDeleter()
    }
}
