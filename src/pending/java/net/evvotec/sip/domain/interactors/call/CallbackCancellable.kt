/*
 * Unsubscribes the given callback from the interactor's connection state service when the Rx
 * subscription is cancelled.
 */
package net.evvotec.sip.domain.interactors.call

import io.reactivex.functions.Cancellable

class CallbackCancellable(
    private val interactor: CallsInteractor,
    private val callback: ISoftphoneServiceCallback
) : Cancellable {
    override fun cancel() {
        interactor.connectionStateService.unsubscribe(callback)
    }
}
