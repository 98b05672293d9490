/*
 * Calls delete on a SipRxData; UCallOnCallStateRxMsgText uses it as its delete step.
 */
package com.daldevo.usip.sdk.domain.model

import org.pjsip.pjsua2.SipRxData

object UCallOnCallStateDeleteRxData :
    (SipRxData) -> Unit by deleteRxData

private val deleteRxData: (SipRxData) -> Unit = SipRxData::delete
