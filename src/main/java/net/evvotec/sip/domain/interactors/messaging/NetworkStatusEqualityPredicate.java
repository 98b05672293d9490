/*
 * Treats two network statuses as equal when their internet availability matches, ignoring every
 * other field; used to drop consecutive duplicates, it would let through only availability
 * changes.
 */
package net.evvotec.sip.domain.interactors.messaging;

import java.util.function.BiPredicate;

import net.evvotec.sip.domain.model.device.NetworkStatus;

public final class NetworkStatusEqualityPredicate implements BiPredicate {
    @Override
    public final boolean test(Object obj, Object obj2) {
        NetworkStatus status1 = (NetworkStatus) obj;
        NetworkStatus status2 = (NetworkStatus) obj2;
        return status1.isInternetAvailable() == status2.isInternetAvailable();
    }
}
