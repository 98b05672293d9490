/*
 * Contract for the SIP headers kept per call id for outgoing messages: set them, read them, test
 * for them and clear them.
 */
package com.daldevo.usip.sdk.data.datasource.repository

import com.daldevo.usip.sdk.domain.model.USipHeader

interface CallHeadersRepository {
    fun clearOutgoingSipMessageHeaders(callId: Int)
    fun getOutgoingSipMessageHeaders(callId: Int): List<USipHeader>
    fun setOutgoingSipMessageHeaders(callId: Int, headers: List<USipHeader>)
    fun hasOutgoingSipMessageHeaders(callId: Int): Boolean
}
