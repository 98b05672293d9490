/*
 * Calls delete on a SipTxData, as a reusable function object.
 */
package com.daldevo.usip.sdk.domain.model

import org.pjsip.pjsua2.SipTxData

object UCallOnCallTsxTDataDelete : (SipTxData) -> Unit by deleteTxData

private val deleteTxData: (SipTxData) -> Unit = SipTxData::delete
