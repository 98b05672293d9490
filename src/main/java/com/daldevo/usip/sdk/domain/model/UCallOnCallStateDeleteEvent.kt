/*
 * Calls delete on a SipEvent, as a reusable function object.
 */
package com.daldevo.usip.sdk.domain.model

import org.pjsip.pjsua2.SipEvent

object UCallOnCallStateDeleteEvent :
    (SipEvent) -> Unit by deleteEvent

private val deleteEvent: (SipEvent) -> Unit = SipEvent::delete
