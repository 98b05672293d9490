/*
 * Calls delete on a SipEventBody; it is UCallOnCallStateMessage's body delete step.
 */
package com.daldevo.usip.sdk.domain.model

import org.pjsip.pjsua2.SipEventBody

object UCallOnCallStateDeleteBody :
    (SipEventBody) -> Unit by deleteBody

private val deleteBody: (SipEventBody) -> Unit = SipEventBody::delete
