package com.daldevo.usip.sdk.domain.events.call

/**
 * Receives what pjsip reports about calls, with the type of the report.
 */
interface CallEventHandler {
    fun handleEvent(type: CallEventType, event: Any)
}
