package com.daldevo.usip.sdk.data.datasource.storage

import com.daldevo.usip.sdk.domain.model.HandleIpChangeType
import com.daldevo.usip.sdk.utils.observable.UObservableValue

interface SipConfigStorage {

    fun setUserAgent(userAgent: String)

    fun setKeepAlive(enabled: Boolean)

    fun getUserAgent(): String?

    fun getHandleIpChangeType(): HandleIpChangeType

    fun isIpChangeHandled(): Boolean

    /**
     * Lets callers react to changes of the IP change handling mode instead of reading
     * getHandleIpChangeType again.
     */
    fun getHandleIpChangeObservable(): UObservableValue<Int>

    fun reset()
}
