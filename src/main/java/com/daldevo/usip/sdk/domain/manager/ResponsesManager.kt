/*
 * Receives pjsip SIP events, each with a token that may be null.
 */
package com.daldevo.usip.sdk.domain.manager

import org.pjsip.pjsua2.SipEvent

interface ResponsesManager {
    fun handleResponse(token: String?, event: SipEvent)
}
