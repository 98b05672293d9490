/*
 * Reads the whole raw message text from a SipRxData as a function object.
 */
package com.daldevo.usip.sdk.domain.model

import org.pjsip.pjsua2.SipRxData

object UCallOnCallTsxRDataWhole : (SipRxData) -> String by rxWholeMsgGetter

private val rxWholeMsgGetter = SipRxData::getWholeMsg
