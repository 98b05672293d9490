package net.evvotec.sip.domain.interactors.messaging

import io.reactivex.Observable
import net.evvotec.sip.domain.model.messaging.Presence

interface IPresenceListInteractor {
    /**
     * Each emission is a Set, so a tag appears at most once per emission.
     */
    fun observePresenceList(): Observable<Set<String>>
    fun observePresence(tag: String): Observable<Presence>
}
