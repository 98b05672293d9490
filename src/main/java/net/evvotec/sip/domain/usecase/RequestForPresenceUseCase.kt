/*
 * Sends a presence request for a jid and completes without a value.
 */
package net.evvotec.sip.domain.usecase

import io.reactivex.Completable

interface RequestForPresenceUseCase {
    fun requestPresence(jid: String, isInitialRequest: Boolean): Completable
}
