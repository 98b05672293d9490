/*
 * Reports network connectivity both now and as a stream that skips statuses the given comparator
 * calls alike.
 */
package net.evvotec.sip.domain.repository.device

import io.reactivex.Observable
import io.reactivex.internal.operators.observable.ObservableDoOnLifecycle
import java.util.function.BiPredicate
import net.evvotec.sip.domain.model.device.NetworkStatus
import network.NetworkStatusComparator

interface INetworkRepository {
    fun isConnected(): Boolean

    fun readNetworkStatus(): NetworkStatus

    /** comparator tells two statuses alike: an alike status is not emitted again. */
    fun observeNetworkChanges(comparator: BiPredicate<NetworkStatus, NetworkStatus>): ObservableDoOnLifecycle<NetworkStatus>

    /**
     * By default this passes NetworkStatusComparator as the alike test and widens the
     * lifecycle-hooked stream to a plain Observable.
     */
    fun observeDefaultNetworkChanges(): Observable<NetworkStatus> {
        return observeNetworkChanges(NetworkStatusComparator())
    }
}
