/*
 * Reads the whole raw message text from a SipTxData as a function object.
 */
package com.daldevo.usip.sdk.domain.model

import org.pjsip.pjsua2.SipTxData

object UCallOnCallTsxTDataWhole : (SipTxData) -> String by txWholeMsgGetter

private val txWholeMsgGetter = SipTxData::getWholeMsg
