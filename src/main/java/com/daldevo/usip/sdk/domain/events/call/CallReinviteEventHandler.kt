/*
 * Reads the raw re-INVITE text, pulls the Cisco-Guid header out of it with headerValue, and asks
 * the call repository for the matching call.
 */
package com.daldevo.usip.sdk.domain.events.call

import com.daldevo.usip.sdk.data.datasource.repository.CallRepository
import com.daldevo.usip.sdk.domain.events.EventHandler
import com.daldevo.usip.sdk.domain.events.SipEventListenerSafeHolder
import org.pjsip.pjsua2.OnCallRxReinviteParam

/**
 * Reports a received re-INVITE with its message, for the call its Cisco-Guid names.
 */
internal class CallReinviteEventHandler(
    private val callRepository: CallRepository,
    private val listener: SipEventListenerSafeHolder,
) : EventHandler {

    override fun handleEvent(event: Any) {
        val message = (event as OnCallRxReinviteParam).rdata.wholeMsg
        // A message without the header, or with a guid that matches no stored call, is dropped
        // silently and nothing is reported.
        val call = headerValue(message, CISCO_GUID)?.let { callRepository.findCallByCiscoGuid(it) } ?: return
        listener.onCodeText(call.id, message)
    }

    override fun clear() {
    }

    private companion object {
        const val CISCO_GUID = "Cisco-Guid"
    }
}
