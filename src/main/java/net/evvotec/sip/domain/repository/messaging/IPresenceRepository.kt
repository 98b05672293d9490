/*
 * Reads, caches and streams XMPP presences. It also sets the user's availability and
 * do-not-disturb state, and schedules expiry of stored entries after a time-to-live in
 * milliseconds.
 */
package net.evvotec.sip.domain.repository.messaging

import net.evvotec.sip.domain.model.messaging.Presence
import rx.Completable
import rx.Observable
import rx.Single
import rx.internal.util.ScalarSynchronousSingle

interface IPresenceRepository {
    fun readPresence(jid: String): Presence

    fun readOwnPresence(): Presence

    fun fetchPresences(): Single<*>

    /**
     * RxJava 1's scalar Single type, which holds one value already known when the Single is
     * created.
     */
    fun readCachedPresence(): ScalarSynchronousSingle<*>

    fun observePresence(jid: String?): Observable<Presence>

    fun setAvailable(isAvailable: Boolean): Completable

    fun setDoNotDisturb(enabled: Boolean): Completable

    fun updatePresence(jid: String?, presence: Presence?)

    fun storePresence(jid: String?, presence: Presence?)

    fun scheduleExpiry(ttlMs: Long): Completable

    fun clearPresences()
}
