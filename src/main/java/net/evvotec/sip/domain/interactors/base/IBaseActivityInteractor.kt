package net.evvotec.sip.domain.interactors.base

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.internal.operators.observable.ObservableDefer
import io.reactivex.internal.operators.single.SingleDefer

/**
 * Returns concrete RxJava defer types rather than Observable or Single, so implementations must
 * produce those exact classes.
 */
interface IBaseActivityInteractor {
    fun observeCallsToExternalNumbers(): ObservableDefer<Boolean>
    fun observeEmergencyCalling(): ObservableDefer<Boolean>
    fun observeCallThroughForAndroid(): SingleDefer<Boolean>
    fun observeNetworkState(): Observable<Boolean>
    fun isExtensionNumber(phoneNumber: String): Single<Boolean>
    val callRoutingMode: Int
}
