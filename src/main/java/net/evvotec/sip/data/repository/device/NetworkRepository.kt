/*
 * Reads the device's default network from ConnectivityManager into a NetworkStatus snapshot.
 * isConnected and every emission of observeNetworkChanges go through readNetworkStatus. The
 * observable registers a default-network callback for each subscriber. Each callback ignores its
 * own arguments and re-reads the whole status of the active network, and the caller's comparator
 * then decides which statuses count as a change.
 */
package net.evvotec.sip.data.repository.device

import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import io.reactivex.Observable
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.observable.ObservableDoOnLifecycle
import java.util.function.BiPredicate
import net.evvotec.sip.domain.model.device.NetworkStatus
import net.evvotec.sip.domain.repository.device.INetworkRepository

/**
 * The device's default network as the app sees it. A cellular network is Cellular (its class is
 * the network's subtype name, e.g. "LTE"); any other connected network counts as WiFi.
 */
class NetworkRepository(private val connectivityManager: ConnectivityManager) : INetworkRepository {

    /**
     * Each call builds a full snapshot, including capabilities and link properties, just to read
     * one flag.
     */
    override fun isConnected(): Boolean = readNetworkStatus().isInternetAvailable

    override fun readNetworkStatus(): NetworkStatus {
        val network = connectivityManager.activeNetwork
        val capabilities = network?.let(connectivityManager::getNetworkCapabilities)
        // getNetworkCapabilities returns null for a network the system no longer knows. A network
        // that vanishes between the two calls is therefore reported as Offline, with empty sets
        // and null extras.
        if (network == null || capabilities == null) {
            return NetworkStatus(
                NetworkStatus.Type.Offline, false, false, emptySet(), emptySet(), "", null, null, null, null, emptySet()
            )
        }
        val link: LinkProperties? = connectivityManager.getLinkProperties(network)
        @Suppress("DEPRECATION")
        val type = if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            // The subtype name comes from the deprecated NetworkInfo. It is an empty string when
            // that info is missing.
            NetworkStatus.Type.Cellular(connectivityManager.getNetworkInfo(network)?.subtypeName.orEmpty())
        } else {
            // The id is parsed from network.toString(). When that text is not a number, the
            // network's hashCode is used instead.
            NetworkStatus.Type.WiFi(network.toString().toIntOrNull() ?: network.hashCode())
        }
        // The NAT64 prefix is read only on API 30 (R) and above, and the signal strength only on
        // API 29 (Q) and above. Below those levels they are null.
        return NetworkStatus(
            type,
            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET),
            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED),
            link?.linkAddresses.orEmpty().toSet(),
            link?.dnsServers.orEmpty().toSet(),
            link?.domains.orEmpty(),
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) link?.nat64Prefix else null,
            capabilities.linkDownstreamBandwidthKbps,
            capabilities.linkUpstreamBandwidthKbps,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) capabilities.signalStrength else null,
            link?.routes.orEmpty().toSet(),
        )
    }

    /**
     * The current status, then the status after each change of the default network; each
     * subscriber has its own callback, registered while it is subscribed.
     */
    override fun observeNetworkChanges(
        comparator: BiPredicate<NetworkStatus, NetworkStatus>
    ): ObservableDoOnLifecycle<NetworkStatus> {
        // Runs once per subscriber, so two subscribers register two separate callbacks.
        val statuses = Observable.create<NetworkStatus> { emitter ->
            val callback = object : ConnectivityManager.NetworkCallback() {
                // Every callback reads activeNetwork rather than the network it was given. An
                // onLost for the last network therefore emits Offline, while onLost for a replaced
                // network emits the new default.
                override fun onAvailable(network: Network) = emitter.onNext(readNetworkStatus())
                override fun onLost(network: Network) = emitter.onNext(readNetworkStatus())
                override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) =
                    emitter.onNext(readNetworkStatus())
                override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) =
                    emitter.onNext(readNetworkStatus())
            }
            // Emitted before registering so a subscriber gets a value at once. The registration
            // usually triggers onAvailable straight away, so the same status can arrive twice; the
            // comparator below is what drops it.
            emitter.onNext(readNetworkStatus())
            connectivityManager.registerDefaultNetworkCallback(callback)
            // Unregisters when the subscriber disposes or the emitter ends.
            emitter.setCancellable { connectivityManager.unregisterNetworkCallback(callback) }
        }
        // A comparator result of true means "same" and suppresses the new status. For example, a
        // comparator that checks only the type emits nothing when the bandwidth on the same WiFi
        // changes. The lifecycle wrapper adds an empty consumer and action, so it has no side
        // effect.
        return ObservableDoOnLifecycle(
            statuses.distinctUntilChanged { previous, current -> comparator.test(previous, current) },
            Functions.emptyConsumer(),
            Functions.EMPTY_ACTION
        )
    }
}
