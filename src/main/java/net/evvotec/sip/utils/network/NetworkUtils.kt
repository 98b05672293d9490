/*
 * Answers INetworkUtils from the capabilities of the active network. A network is available when
 * it has the INTERNET capability, poor when a reported bandwidth is under the limits, and its
 * transport gives its name. With no ConnectivityManager or no active network, capabilities() is
 * null and each method falls back: not available, offline, not poor, "None".
 */
package net.evvotec.sip.utils.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/** Reads the active network from ConnectivityManager at each call. */
class NetworkUtils(context: Context) : INetworkUtils {

    /**
     * Kept nullable; every read goes through the safe call in capabilities().
     */
    private val connectivityManager = context.getSystemService(ConnectivityManager::class.java)

    private fun capabilities(): NetworkCapabilities? =
        connectivityManager?.let { it.getNetworkCapabilities(it.activeNetwork) }

    override fun isNetworkAvailable(): Boolean =
        capabilities()?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    override fun isOffline(): Boolean = !isNetworkAvailable()

    /** Below [POOR_DOWNSTREAM_KBPS] down or [POOR_UPSTREAM_KBPS] up, what a voice call needs. */
    override fun isNetworkPoor(): Boolean = capabilities()?.let {
        // Ranges start at 1 so that an unreported bandwidth of 0 is not poor. For example, 50 kbps
        // down is poor, 100 down is not, and 0 down with 200 up is not.
        it.linkDownstreamBandwidthKbps in 1 until POOR_DOWNSTREAM_KBPS || it.linkUpstreamBandwidthKbps in 1 until POOR_UPSTREAM_KBPS
    } ?: false

    override fun getRadioAccessTechnology(): String {
        val capabilities = capabilities() ?: return "None"
        return when {
            // The order decides for a network with several transports: Wi-Fi wins over Ethernet,
            // and Ethernet over cellular.
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WiFi"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "Ethernet"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "Cellular"
            else -> "Other"
        }
    }

    private companion object {
        const val POOR_DOWNSTREAM_KBPS = 100
        const val POOR_UPSTREAM_KBPS = 64
    }
}
