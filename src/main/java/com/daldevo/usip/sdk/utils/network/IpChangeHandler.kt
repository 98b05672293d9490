package com.daldevo.usip.sdk.utils.network

interface IpChangeHandler {
    /** The device's IP address changed. */
    fun onIpChanged()
    fun clear()
}
