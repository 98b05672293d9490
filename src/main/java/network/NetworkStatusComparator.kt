/*
 * Tells whether two network statuses match, using Kotlin == and so equals on non-null values.
 */
package network

import java.util.function.BiPredicate
import net.evvotec.sip.domain.model.device.NetworkStatus

class NetworkStatusComparator : BiPredicate<NetworkStatus, NetworkStatus> {
    override fun test(previous : NetworkStatus, current : NetworkStatus) : Boolean
            = previous == current
}
