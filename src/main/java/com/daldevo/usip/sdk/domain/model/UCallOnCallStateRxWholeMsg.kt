/*
 * Reads the whole raw message text from received SIP data as a reusable function object.
 */
package com.daldevo.usip.sdk.domain.model

import org.pjsip.pjsua2.SipRxData

object UCallOnCallStateRxWholeMsg :
    (SipRxData) -> String by rxWholeMsgGetter

private val rxWholeMsgGetter: (SipRxData) -> String = SipRxData::getWholeMsg
