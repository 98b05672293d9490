/*
 * Keeps one default-network callback registered only while at least one IP-change observer exists.
 * The first registration starts the callback; the last removal stops it and forgets the stored
 * addresses. Each address report is compared with the previous one, and a difference notifies
 * every observer. isConnected queries the active network directly and does not depend on the
 * callback.
 */
package net.evvotec.sip.sip

import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkAddress
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import com.daldevo.usip.sdk.utils.network.IpChangeHandler
import com.daldevo.usip.sdk.utils.network.NetworkConnectionHandler
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The device network as the SIP SDK sees it: the default network's addresses are watched while
 * any observer is registered, and each change of them after the first report is an IP change.
 */
class AndroidNetworkConnectionHandler(context: Context) : NetworkConnectionHandler {

    private val connectivityManager = context.getSystemService(ConnectivityManager::class.java)
    private val observers = CopyOnWriteArraySet<IpChangeHandler>()

    /**
     * Null means no baseline yet, so the first report after registering only records the
     * addresses.
     */
    @Volatile
    private var addresses: List<LinkAddress>? = null

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
            val previous = addresses
            addresses = linkProperties.linkAddresses
            if (previous != null && previous != linkProperties.linkAddresses) {
                observers.forEach { it.onIpChanged() }
            }
        }
    }

    override fun register(observer: IpChangeHandler) {
        // add returns false for an observer already present, so the callback is registered only on
        // the change from zero observers to one.
        if (observers.add(observer) && observers.size == 1) {
            connectivityManager.registerDefaultNetworkCallback(networkCallback)
        }
    }

    override fun unregister(observer: IpChangeHandler) {
        if (observers.remove(observer) && observers.isEmpty()) {
            connectivityManager.unregisterNetworkCallback(networkCallback)
            // Cleared so that a later registration starts from a fresh baseline instead of
            // comparing against old addresses.
            addresses = null
        }
    }

    /**
     * No active network, or one without internet capability, gives false; the == true turns the
     * null case into false.
     */
    override fun isConnected(): Boolean =
        connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
}
