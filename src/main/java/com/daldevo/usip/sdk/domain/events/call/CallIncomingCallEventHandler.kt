package com.daldevo.usip.sdk.domain.events.call

import com.daldevo.usip.sdk.data.datasource.repository.CallRepository
import com.daldevo.usip.sdk.domain.events.EventHandler
import org.pjsip.pjsua2.OnIncomingCallParam

/**
 * Takes an incoming call into the call repository, keyed by the Cisco-Guid of its INVITE.
 */
internal class CallIncomingCallEventHandler(
    private val callRepository: CallRepository,
) : EventHandler {

    override fun handleEvent(event: Any) {
        val param = event as OnIncomingCallParam
        val message = param.rdata.wholeMsg
        callRepository.addIncomingCall(param.callId, headerValue(message, "Cisco-Guid").orEmpty())
    }

    override fun clear() {
    }
}
