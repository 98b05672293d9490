package net.evvotec.sip.domain.interactors.messaging

import io.reactivex.Observable
import net.evvotec.sip.domain.model.messaging.Presence

interface IPresenceListInteractor {
    /** Emits whether presence can be shown: the messaging connection is authenticated. */
    fun observePresenceList(): Observable<Boolean>
    fun observePresence(tag: String): Observable<Presence>
}
