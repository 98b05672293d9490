/*
 * Streams Presence for one jid, taking the same isInitialRequest flag as
 * RequestForPresenceUseCase.
 */
package net.evvotec.sip.domain.usecase

import io.reactivex.Observable
import net.evvotec.sip.domain.model.messaging.Presence

interface ObservePresenceUseCase {
    fun observePresence(jid: String, isInitialRequest: Boolean): Observable<Presence>
}
