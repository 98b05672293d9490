package net.evvotec.sip.data.repository.messaging

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import net.evvotec.sip.data.datasource.storages.IPresenceStorage
import net.evvotec.sip.domain.model.messaging.Presence
import net.evvotec.sip.domain.repository.messaging.IPresenceRepository
import rx.Completable
import rx.Observable
import rx.Single
import rx.internal.util.ScalarSynchronousSingle
import rx.subjects.PublishSubject

/**
 * Contacts' and the user's presences as the storage keeps them; a null jid stands for the user.
 * Updates are emitted to observers of the jid.
 */
class PresenceRepository(private val storage: IPresenceStorage) : IPresenceRepository {

    private val updates = PublishSubject.create<Pair<String?, Presence>>().toSerialized()

    /** The jids whose presence was stored, for clearPresences. */
    private val jids = ConcurrentHashMap.newKeySet<String>()

    /** An unknown contact reads as offline. */
    override fun readPresence(jid: String): Presence = storage.getPresence(jid) ?: Presence()

    override fun readOwnPresence(): Presence = storage.getOwnPresence()

    override fun fetchPresences(): Single<List<Presence>> = Single.fromCallable { storage.getAllPresences().toList() }

    override fun readCachedPresence(): ScalarSynchronousSingle<Presence> = storage.getPresenceSingle()

    override fun observePresence(jid: String?): Observable<Presence> =
        updates.filter { it.first == jid }.map { it.second }
            .startWith(Observable.fromCallable { if (jid == null) readOwnPresence() else readPresence(jid) })

    override fun setAvailable(isAvailable: Boolean): Completable = Completable.fromAction {
        updatePresence(null, readOwnPresence().copy(
            status = if (isAvailable) Presence.Status.ONLINE else Presence.Status.OFFLINE,
            persistentState = Presence.PersistentState.AVAILABLE,
        ))
    }

    override fun setDoNotDisturb(enabled: Boolean): Completable = Completable.fromAction {
        updatePresence(null, readOwnPresence().copy(
            status = if (enabled) Presence.Status.DND else Presence.Status.ONLINE,
            persistentState = if (enabled) Presence.PersistentState.DND else Presence.PersistentState.AVAILABLE,
        ))
    }

    override fun updatePresence(jid: String?, presence: Presence?) {
        if (presence == null) return
        storePresence(jid, presence)
        if (jid == null) updates.onNext(jid to presence)
    }

    /** A contact's stored presence reaches the screens that observe the contact. */
    override fun storePresence(jid: String?, presence: Presence?) {
        if (presence == null) return
        if (jid == null) storage.setOwnPresence(presence) else storage.setPresence(jid, presence).also { jids.add(jid); updates.onNext(jid to presence) }
    }

    /** After ttlMs, the user's presence whose expiry has passed returns to available. */
    override fun scheduleExpiry(ttlMs: Long): Completable = Completable.timer(ttlMs, TimeUnit.MILLISECONDS).andThen(Completable.fromAction {
        val own = readOwnPresence()
        if (own.expiry in 1..System.currentTimeMillis()) {
            updatePresence(null, own.copy(
                status = Presence.Status.ONLINE, persistentState = Presence.PersistentState.AVAILABLE, text = null, expiry = 0L,
            ))
        }
    })

    /** Every contact's presence returns to offline. */
    override fun clearPresences() {
        jids.forEach { updatePresence(it, Presence()) }
    }
}
