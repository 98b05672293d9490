/*
 * Holds SIP settings behind one private lock: the IP change handling type, the ipChangeHandled
 * flag and the user agent. It also hands out an observable integer that starts at 1. reset
 * restores the default type, sets the flag to false and empties the user agent.
 */
package com.daldevo.usip.sdk.data.datasource.storage

import com.daldevo.usip.sdk.domain.model.HandleIpChangeType
import com.daldevo.usip.sdk.domain.model.defaultIpChangeType
import com.daldevo.usip.sdk.utils.observable.UObservableValue

internal class USipConfigStorage : SipConfigStorage {

    private var ipChangeType: HandleIpChangeType = defaultIpChangeType
    /**
     * The same instance is returned on every call, and reset leaves it untouched.
     */
    private val observable = UObservableValue(1)
    private val lock = Any()
    private var ipChangeHandled: Boolean = false
    private var userAgent: String = ""

    override fun getHandleIpChangeObservable(): UObservableValue<Int> {
        return observable
    }

    override fun getHandleIpChangeType(): HandleIpChangeType {
        synchronized(lock) { return ipChangeType }
    }

    override fun isIpChangeHandled(): Boolean {
        synchronized(lock) { return ipChangeHandled }
    }

    override fun setKeepAlive(ipChangeHandled: Boolean) {
        synchronized(lock) {
            this.ipChangeHandled = ipChangeHandled
        }
    }

    override fun setUserAgent(value: String) {
        synchronized(lock) {
            userAgent = value
        }
    }

    override fun getUserAgent(): String {
        synchronized(lock) { return userAgent }
    }

    override fun reset() {
        synchronized(lock) { ipChangeType = defaultIpChangeType }
        setKeepAlive(false)
        setUserAgent("")
    }
}
