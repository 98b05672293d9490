package com.daldevo.usip.sdk.domain.model

import org.pjsip.pjsua2.CallSetting

/**
 * Releases the call setting that a call without SDP was set up with.
 */
object UCallMakeCallInstance : (CallSetting) -> Unit {
    override fun invoke(setting: CallSetting) {
        setting.delete()
    }
}
