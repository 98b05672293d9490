/*
 * Calls delete on a SipTxOption, as a reusable function object.
 */
package com.daldevo.usip.sdk.domain.model

import org.pjsip.pjsua2.SipTxOption

object UCallPutHeadersDeleteOption :
    (SipTxOption) -> Unit by deleteOption

private val deleteOption: (SipTxOption) -> Unit = SipTxOption::delete
