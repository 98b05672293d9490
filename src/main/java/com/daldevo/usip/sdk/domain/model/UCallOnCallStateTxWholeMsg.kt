/*
 * Reads the whole raw message text from sent SIP data as a reusable function object.
 */
package com.daldevo.usip.sdk.domain.model

import org.pjsip.pjsua2.SipTxData

object UCallOnCallStateTxWholeMsg :
    (SipTxData) -> String by txWholeMsgGetter

private val txWholeMsgGetter: (SipTxData) -> String = SipTxData::getWholeMsg
