/*
 * Holds one out-of-dialog response's nullable token and its SipEvent together.
 */
package com.daldevo.usip.sdk.domain.model

import org.pjsip.pjsua2.SipEvent

class OnOutOfDialogResponseParam(val token: String?, val event: SipEvent)
