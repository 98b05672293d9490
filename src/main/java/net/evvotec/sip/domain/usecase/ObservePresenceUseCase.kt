package net.evvotec.sip.domain.usecase

import io.reactivex.Observable

interface ObservePresenceUseCase {
    /**
     * The lifecycle hooks run on each subscribe or dispose, once per subscriber.
     */
    fun observePresence(jid: String, isInitialRequest: Boolean): Observable<*>
}
