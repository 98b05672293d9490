package com.daldevo.usip.sdk.utils.network

/**
 * The application's view of the device network: it tells the registered handler when the IP
 * address changed.
 */
interface NetworkConnectionHandler {
    fun register(observer: IpChangeHandler)
    fun unregister(observer: IpChangeHandler)
    fun isConnected(): Boolean
}
