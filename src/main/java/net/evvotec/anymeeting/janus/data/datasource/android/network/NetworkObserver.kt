/*
 * Combines the network type and bandwidth observers behind INetworkObserver and handles their
 * registration with the system. awaitReady registers both callbacks on the main thread, once each
 * because of their registered flags, and seeds the bandwidth state from the active network. stop
 * unregisters them and cancels any pending bandwidth update. Type changes are exposed through
 * observeEvents and bandwidth through connectionState.
 */
package net.evvotec.anymeeting.janus.data.datasource.android.network

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import net.evvotec.anymeeting.janus.data.datasource.network.INetworkObserver
import net.evvotec.anymeeting.janus.data.model.settings.Bandwidth
import net.evvotec.anymeeting.janus.data.model.settings.NetworkType

internal class NetworkObserver(
    val bandwidthObserver: NetworkBandwidthObserver,
    val typeObserver: NetworkTypeObserver
) : INetworkObserver {
    val typeState = typeObserver.typeState
    val bandwidthState = bandwidthObserver.bandwidthState

    override suspend fun awaitReady() {
        withContext(Dispatchers.Main) {
            // Each observer starts in its own runCatching, so a failure registering one is logged
            // and does not stop the other from starting.
            runCatching {
                if (!typeObserver.registered) {
                    typeObserver.registered = true
                    typeObserver.logAllNetworks()
                    typeObserver.connectivityManager.registerNetworkCallback(typeObserver.request, typeObserver)
                    typeObserver.connectivityManager.addDefaultNetworkActiveListener(typeObserver)
                    typeObserver.logger.d("started")
                }
            }.onFailure {
                typeObserver.logger.w("start fail", it)
            }

            runCatching {
                if (!bandwidthObserver.registered) {
                    bandwidthObserver.registered = true
                    bandwidthObserver.connectivityManager.registerDefaultNetworkCallback(bandwidthObserver)
                    bandwidthObserver.logger.d("started")
                }

                // Runs on every call, even when already registered, so callers get a current value
                // without waiting for a capability change. Missing capabilities read as 0; for
                // example, null caps lead to updateBandwidth(0, 0).
                bandwidthObserver.connectivityManager.activeNetwork?.let { network ->
                    val caps = bandwidthObserver.connectivityManager.getNetworkCapabilities(network)
                    bandwidthObserver.updateBandwidth(
                        caps?.linkDownstreamBandwidthKbps ?: 0,
                        caps?.linkUpstreamBandwidthKbps ?: 0
                    )
                }
            }.onFailure {
                bandwidthObserver.logger.w("start fail", it)
            }
        }
    }

    override fun stop() {
        runCatching {
            if (typeObserver.registered) {
                typeObserver.registered = false
                typeObserver.connectivityManager.removeDefaultNetworkActiveListener(typeObserver)
                typeObserver.connectivityManager.unregisterNetworkCallback(typeObserver)
                typeObserver.logger.d("release")
            }
        }.onFailure {
            typeObserver.logger.w("release fail", it)
        }

        runCatching {
            if (bandwidthObserver.registered) {
                bandwidthObserver.registered = false
                bandwidthObserver.connectivityManager.unregisterNetworkCallback(bandwidthObserver)
                bandwidthObserver.logger.d("released")
            }
            // Cancelled outside the registered check, so a pending debounced update is dropped
            // even when unregistering is skipped.
            bandwidthObserver.bandwidthJob?.cancel()
        }.onFailure {
            bandwidthObserver.logger.w("release failed", it)
        }
    }

    /**
     * This is the same mutable flow the bandwidth observer writes to, not a copy.
     */
    override val connectionState: MutableStateFlow<Bandwidth?> get() = bandwidthState

    override fun observeEvents(): Flow<NetworkType> = typeState
}
