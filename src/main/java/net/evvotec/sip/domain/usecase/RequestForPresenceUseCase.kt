package net.evvotec.sip.domain.usecase

import io.reactivex.internal.operators.observable.ObservableIgnoreElementsCompletable

interface RequestForPresenceUseCase {
    /**
     * ignoreElements drops every item, so only completion or error reaches the caller.
     */
    fun requestPresence(jid: String, isInitialRequest: Boolean): ObservableIgnoreElementsCompletable<*>
}
