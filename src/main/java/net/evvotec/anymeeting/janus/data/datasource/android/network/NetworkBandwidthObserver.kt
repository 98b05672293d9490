/*
 * Tracks the link bandwidth of the default network and publishes it as a state flow. As a network
 * callback it receives capability changes, waits out a one-second quiet period, and then writes
 * downstream and upstream kbps into bandwidthState on the main thread.
 */
package net.evvotec.anymeeting.janus.data.datasource.android.network

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import net.evvotec.anymeeting.janus.data.model.settings.Bandwidth
import net.evvotec.logger.LoggerFactory

internal class NetworkBandwidthObserver(
    val connectivityManager: ConnectivityManager
) : ConnectivityManager.NetworkCallback() {
    val logger = LoggerFactory.createLogger("NetworkBandwidthObserver", "Network connection")
    val request =
        NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build()

    val scope = CoroutineScope(Dispatchers.Default)
    /**
     * Pending debounced update; it is replaced on each capability change and cancelled on release.
     */
    var bandwidthJob: Job? = null

    /**
     * Stays null until the first update arrives.
     */
    val bandwidthState: MutableStateFlow<Bandwidth?> = MutableStateFlow(null)
    var registered = false

    override fun onCapabilitiesChanged(
        network: Network,
        networkCapabilities: NetworkCapabilities
    ) {
        super.onCapabilitiesChanged(network, networkCapabilities)
        bandwidthJob?.cancel()
        // Debounce: only the last change within a second is applied, and only for the active network.
        bandwidthJob = scope.launch {
            delay(1000)
            // This inner coroutine is a child of bandwidthJob, so cancelling the job before it
            // runs also drops this update.
            launch(Dispatchers.Main) {
                // Capabilities of a network that is no longer the active one are ignored.
                if (connectivityManager.activeNetwork?.networkHandle == network.networkHandle) {
                    updateBandwidth(
                        networkCapabilities.linkDownstreamBandwidthKbps,
                        networkCapabilities.linkUpstreamBandwidthKbps
                    )
                }
            }
        }
    }

    fun updateBandwidth(down: Int, up: Int) {
        logger.d("Network caps changed dn:$down, up:$up")
        bandwidthState.value = Bandwidth(up, down)
    }
}
