/*
 * Calls delete on a SipRxData, as a reusable function object.
 */
package com.daldevo.usip.sdk.domain.model

import org.pjsip.pjsua2.SipRxData

object UCallOnCallTsxRDataDelete : (SipRxData) -> Unit by deleteRxData

private val deleteRxData = SipRxData::delete
