package com.daldevo.usip.sdk.domain.events.call

import com.daldevo.usip.sdk.domain.events.EventHandler
import com.daldevo.usip.sdk.domain.events.SipEventListenerSafeHolder
import org.pjsip.pjsua2.OnInstantMessageParam

/**
 * Reports instant messages; transaction reports of calls are only logged where they arise.
 */
internal class CallMessageEventHandler(
    private val listener: SipEventListenerSafeHolder,
) : EventHandler {

    override fun handleEvent(event: Any) {
        if (event is OnInstantMessageParam) {
            listener.onNotice(event.rdata.wholeMsg)
        }
    }

    override fun clear() {
    }
}
