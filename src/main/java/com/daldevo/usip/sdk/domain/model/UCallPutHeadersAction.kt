/*
 * Adds headersToAdd to a SipTxOption by running copyHeaders on the option's header vector inside
 * libWrapper.
 */
package com.daldevo.usip.sdk.domain.model

import com.daldevo.usip.sdk.utils.copyHeaders
import com.daldevo.usip.sdk.utils.extensions.libWrapper
import org.pjsip.pjsua2.SipTxOption

/**
 * Adds headers to the option's header list.
 */
class UCallPutHeadersAction(private val headersToAdd: List<USipHeader>) :
    (SipTxOption) -> Unit {
    override fun invoke(option: SipTxOption) {
        // Only the header vector is paired with a delete step here, and the option itself is not
        // deleted.
        libWrapper(
            call = option.headers,
            deleteLambda = UCallPutHeadersDeleteVector,
            calculationBlock = { copyHeaders(headersToAdd) }
        )
    }
}
