/*
 * Keeps a list of SIP headers that can be set, read, checked for presence and cleared.
 */
package com.daldevo.usip.sdk.data.datasource.storage

import com.daldevo.usip.sdk.domain.model.USipHeader

interface SipHeadersStorage {
    /**
     * hasHeaders reports whether any are stored.
     */
    fun setHeaders(headers: List<USipHeader>)
    fun getHeaders(): List<USipHeader>
    fun hasHeaders(): Boolean
    fun clear()
}
