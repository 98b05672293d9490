/*
 * Relays refresh requests through one shared PublishSubject, so a subscriber only sees JIDs
 * requested after it subscribes.
 */
package net.evvotec.sip.domain.interactors.messaging.presence

import io.reactivex.internal.operators.observable.ObservableDistinctUntilChanged
import io.reactivex.subjects.PublishSubject

class PresenceRefresher : IPresenceRefresher {

    private val subject = PublishSubject.create<String>()

    override fun requestRefresh(userJid: String) {
        subject.onNext(userJid)
    }

    override fun observeDistinctChanges(): ObservableDistinctUntilChanged<String, *> {
        // Each call builds its own chain, and it drops only consecutive repeats: requests a, a, b,
        // a yield a, b, a.
        return subject.distinctUntilChanged() as ObservableDistinctUntilChanged<String, *>
    }
}
