package com.daldevo.usip.sdk.data.datasource.storage

interface SipHeadersStorage {
    /**
     * Entries may be null. hasHeaders reports whether any are stored.
     */
    fun setHeaders(headers: List<String?>)
    fun getHeaders(): List<String?>
    fun hasHeaders(): Boolean
    fun clear()
}
