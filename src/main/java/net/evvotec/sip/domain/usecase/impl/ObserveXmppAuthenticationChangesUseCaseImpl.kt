/*
 * Reports XMPP connection state as a stream of booleans taken from ConnectionStatus.isActive.
 */
package net.evvotec.sip.domain.usecase.impl

import io.reactivex.Observable
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.model.messaging.ConnectionStatus
import net.evvotec.sip.domain.repository.messaging.IMessagingRepository
import net.evvotec.sip.domain.usecase.ObserveXmppAuthenticationChangesUseCase
import net.evvotec.sip.utils.rx.Rx2Schedulers

@UserScope
class ObserveXmppAuthenticationChangesUseCaseImpl(
    private val messagingRepository: IMessagingRepository
) : ObserveXmppAuthenticationChangesUseCase {
    /**
     * Nothing is emitted until the chosen repository stream emits its first status.
     */
    override fun observeXmppAuthentication(
        waitForAuth: Boolean
    ): Observable<Boolean> {
        // With waitForAuth, only the repository's authenticated-connection stream is used.
        // Otherwise every status change is mapped to whether it is active (authenticated).
        val connectionObservable = if (waitForAuth) {
            messagingRepository.observeAuthenticatedConnection()
        } else {
            messagingRepository.observeConnectionStatus()
        }
        // distinctUntilChanged drops repeats, so statuses mapping to true, true, false emit only
        // true, false. subscribeOn moves the subscription to the repository stream onto the
        // Rx2Schedulers.io() scheduler.
        return connectionObservable.map(ConnectionStatus::isActive)
            .distinctUntilChanged()
            .subscribeOn(Rx2Schedulers.io())
    }
}
