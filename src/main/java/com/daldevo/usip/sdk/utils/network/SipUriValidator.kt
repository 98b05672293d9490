/*
 * Checks whether a text is a SIP URI; USipUriValidator asks pjsip and accepts a zero result.
 */
package com.daldevo.usip.sdk.utils.network

interface SipUriValidator {
    fun isValid(uri: String): Boolean
}
