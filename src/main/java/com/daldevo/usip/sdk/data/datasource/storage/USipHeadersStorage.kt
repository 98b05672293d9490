/*
 * Stores the current SIP header list with every method synchronized on the instance; getHeaders
 * returns a snapshot copy.
 */
package com.daldevo.usip.sdk.data.datasource.storage

import com.daldevo.usip.sdk.domain.model.USipHeader

internal class USipHeadersStorage : SipHeadersStorage {

    private val headers: ArrayList<USipHeader> = ArrayList()

    @Synchronized
    override fun getHeaders(): List<USipHeader> {
        return headers.toList()
    }

    @Synchronized
    override fun setHeaders(headers: List<USipHeader>) {
        // Clearing first makes set a replacement, not an append.
        clear()
        this.headers.addAll(headers)
    }

    @Synchronized
    override fun hasHeaders(): Boolean {
        return headers.isNotEmpty()
    }

    @Synchronized
    override fun clear() {
        headers.clear()
    }
}
