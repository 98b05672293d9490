/*
 * Calls delete on a SipHeaderVector, and UCallPutHeadersAction uses it as its delete step.
 */
package com.daldevo.usip.sdk.domain.model

import org.pjsip.pjsua2.SipHeaderVector

object UCallPutHeadersDeleteVector :
    (SipHeaderVector) -> Unit by deleteHeaderVector

private val deleteHeaderVector: (SipHeaderVector) -> Unit = SipHeaderVector::delete
