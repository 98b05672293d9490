/*
 * Calls delete on a SipTxData; UCallOnCallStateTxMsgText uses it as its delete step.
 */
package com.daldevo.usip.sdk.domain.model

import org.pjsip.pjsua2.SipTxData

object UCallOnCallStateDeleteTxData :
    (SipTxData) -> Unit by deleteTxData

private val deleteTxData: (SipTxData) -> Unit = SipTxData::delete
