/*
 * Reports whether the active network is Wi-Fi, cellular or absent, through typeState. Its
 * callbacks fire for networks matching request, but each one ignores which network changed and
 * re-reads the system's active network instead. Helper methods log network details for
 * diagnostics.
 */
package net.evvotec.anymeeting.janus.data.datasource.android.network

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.flow.MutableStateFlow
import net.evvotec.anymeeting.janus.data.model.settings.NetworkType
import net.evvotec.logger.LoggerFactory

internal class NetworkTypeObserver(
    val connectivityManager: ConnectivityManager
) :
    ConnectivityManager.NetworkCallback(),
    ConnectivityManager.OnNetworkActiveListener {
    val logger = LoggerFactory.createLogger("NetworkTypeObserver", "Network connection")
    /**
     * When a request lists several transport types, a network that has any one of them matches.
     */
    val request =
        NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR).build()

    /**
     * Seeded at construction, so collectors get a value before any callback arrives.
     */
    val typeState: MutableStateFlow<NetworkType> = MutableStateFlow(currentType())
    var registered :Boolean = false

    fun currentType(): NetworkType {
        val activeCaps =connectivityManager.activeNetwork?.let { connectivityManager.getNetworkCapabilities(it) }

        // Wi-Fi is checked first, so an active network reporting both transports counts as WIFI.
        // No active network, or no caps, gives NONE.
        return when {
            activeCaps?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true  -> NetworkType.WIFI
            activeCaps?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true -> NetworkType.CELLULAR
            else -> NetworkType.NONE
        }
    }

    fun logNetwork(networkStr: String, network: Network?) {
        // A null network logs nothing.
        val networkInfo = connectivityManager.getNetworkInfo(network ?: return)
        val networkCaps = connectivityManager.getNetworkCapabilities(network)
        val netLinkProperties = connectivityManager.getLinkProperties(network)
        logger.d(
            "Network $networkStr" +
                    " \n\tnetInfo:${networkInfo}," +
                    "\n\tnetCaps ${networkCaps}," +
                    "\n\tnetLinkProperties $netLinkProperties"
        )
    }

    fun logAllNetworks() {
        logger.d("Proxy: ${connectivityManager.defaultProxy}")

        logNetwork("active", connectivityManager.activeNetwork)
        connectivityManager.allNetworks.forEachIndexed { index, network ->
            logNetwork(index.toString(), network)
        }
    }

    override fun onCapabilitiesChanged(
        network: Network,
        networkCapabilities: NetworkCapabilities
    ) {
        super.onCapabilitiesChanged(network, networkCapabilities)
        typeState.value = currentType()
        // Logs the changed network's details after updating the state.
        logNetwork("caps changed", network)
    }

    override fun onLost(lostNetwork: Network) {
        // The lost network may or may not be the active one; re-querying covers both cases.
        typeState.value = currentType()
    }

    override fun onNetworkActive() {
        typeState.value = currentType()
    }
}
