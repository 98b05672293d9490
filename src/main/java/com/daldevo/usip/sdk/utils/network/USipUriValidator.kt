package com.daldevo.usip.sdk.utils.network

import com.daldevo.usip.sdk.domain.model.UEndpoint

/**
 * Asks pjsip whether a text is a SIP URI.
 */
class USipUriValidator(private val endpoint: UEndpoint) : SipUriValidator {
    override fun isValid(uri: String): Boolean = endpoint.utilVerifySipUri(uri) == 0
}
