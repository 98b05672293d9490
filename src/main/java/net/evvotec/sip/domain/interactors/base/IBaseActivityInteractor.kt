package net.evvotec.sip.domain.interactors.base

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.internal.operators.observable.ObservableDefer
import io.reactivex.internal.operators.single.SingleDefer
import net.evvotec.sip.domain.model.device.NetworkStatus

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

    /** Emergency calling is on. */
    fun observeState(): Observable<Boolean>
    /** Calls go through the mobile network only. */
    fun getState(): SingleDefer<Boolean>
    /** Calls to external numbers are on. */
    fun observeData(): Observable<Boolean>
    fun observeEvents(): Observable<NetworkStatus>
    /** Numbers up to this length are internal extensions and are dialled without a check. */
    fun getMaxInternalNumberLength(): Int
    /** True when the number may be called: an extension, or any number while external calls are on. */
    fun checkNumber(phoneNumber: String): Single<Boolean>
}
