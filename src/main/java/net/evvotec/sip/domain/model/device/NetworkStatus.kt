/*
 * Snapshot of one network connection, built from Android link types. It records the connection
 * type (offline, Wi-Fi with an id, or cellular with a class name), two internet flags, addresses,
 * DNS data, routes and optional NAT64, bandwidth and signal values.
 */
package net.evvotec.sip.domain.model.device

import android.net.IpPrefix
import android.net.LinkAddress
import android.net.RouteInfo
import java.net.InetAddress

data class NetworkStatus(
    val type: Type,
    val isInternetAvailable: Boolean,
    val isInternetValid: Boolean,
    val addresses: Set<LinkAddress>,
    val dnsServers: Set<InetAddress>,
    val dnsDomainsSearchPath: String,
    val nat64prefix: IpPrefix?,
    val bandwidthDownKbps: Int?,
    val bandwidthUpKbps: Int?,
    val signalStrength: Int?,
    val routes: Set<RouteInfo>,
) {
    /**
     * Derived once from type at construction, and copy() re-derives it, so it always agrees with
     * type.
     */
    val isWiFi: Boolean = type is Type.WiFi

    sealed class Type {
        object Offline : Type()
        data class WiFi(val id: Int) : Type()
        data class Cellular(val networkClass: String) : Type()
    }
}
