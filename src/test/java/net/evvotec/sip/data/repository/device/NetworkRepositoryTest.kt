/*
 * Checks how the network repository reads and follows the default network through Robolectric's
 * shadow ConnectivityManager. Status comes from the active network's capabilities, and observing
 * registers a network callback that dispose removes. Repeated equal statuses are not emitted
 * again. Capabilities are built with the helper and set on the shadow before the callback is
 * driven by hand.
 */
package net.evvotec.sip.data.repository.device

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import net.evvotec.sip.domain.model.device.NetworkStatus
import network.NetworkStatusComparator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class NetworkRepositoryTest {
    private val manager = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Builds shadow capabilities with one transport and any given capability flags; for example
     * the cellular case below has a transport and no capabilities.
     */
    private fun capabilities(transport: Int, vararg capabilities: Int) = ShadowNetworkCapabilities.newInstance().also { caps ->
        shadowOf(caps).addTransportType(transport)
        capabilities.forEach { shadowOf(caps).addCapability(it) }
    }

    @Test
    fun statusFollowsTheDefaultNetworkAndRepeatsAreNotEmitted() {
        val repository = NetworkRepository(manager)
        val network = manager.activeNetwork!!
        // WiFi with internet is set before subscribing, so the first read and the first emission
        // both report WiFi and connected.
        shadowOf(manager).setNetworkCapabilities(network, capabilities(NetworkCapabilities.TRANSPORT_WIFI, NetworkCapabilities.NET_CAPABILITY_INTERNET))
        // Subscribing registers the network callback that is fetched from the shadow below.
        val observer = repository.observeDefaultNetworkChanges().test()
        assertTrue(repository.readNetworkStatus().type is NetworkStatus.Type.WiFi)
        assertTrue(repository.isConnected())

        val callback = shadowOf(manager).networkCallbacks.single()
        val cellular = capabilities(NetworkCapabilities.TRANSPORT_CELLULAR)
        shadowOf(manager).setNetworkCapabilities(network, cellular)
        callback.onCapabilitiesChanged(network, cellular)
        // The second identical change adds nothing: the count of 2 is the status emitted on
        // subscription plus one cellular status.
        callback.onCapabilitiesChanged(network, cellular)
        assertEquals(2, observer.valueCount())
        assertTrue(observer.values()[1].type is NetworkStatus.Type.Cellular)
        // The cellular capabilities were built without NET_CAPABILITY_INTERNET, so internet is
        // reported unavailable.
        assertFalse(observer.values()[1].isInternetAvailable)

        observer.dispose()
        // Disposing the observer unregisters the callback.
        assertTrue(shadowOf(manager).networkCallbacks.isEmpty())
        // With no active network info, the status read is Offline.
        shadowOf(manager).setActiveNetworkInfo(null)
        assertEquals(NetworkStatus.Type.Offline, repository.readNetworkStatus().type)
        // A fresh repository observed with NetworkStatusComparator emits exactly one value right
        // away.
        assertEquals(1, NetworkRepository(manager).observeNetworkChanges(NetworkStatusComparator()).test().valueCount())
    }
}
