/*
 * The own presence is cached in a volatile field that is filled from the preferences on first
 * read. Contacts' presences sit in a ConcurrentHashMap keyed by contact id string.
 */
package net.evvotec.sip.data.datasource.storages

import java.util.concurrent.ConcurrentHashMap
import net.evvotec.sip.data.datasource.storages.preferences.ISharedPrefs
import net.evvotec.sip.domain.model.messaging.Presence
import rx.Completable
import rx.internal.util.ScalarSynchronousSingle

/** Contacts' presences in memory; the user's own status and text also in preferences. */
class PresenceStorage(private val prefs: ISharedPrefs) : IPresenceStorage {
    private val presences = ConcurrentHashMap<String, Presence>()

    @Volatile
    private var ownPresence: Presence? = null

    /**
     * The Single carries the presence read when this is called and does not follow later changes.
     */
    override fun getPresenceSingle(): ScalarSynchronousSingle<Presence> = ScalarSynchronousSingle.create(getOwnPresence())

    /**
     * The id is turned into its decimal string to match the map's String keys. The removal happens
     * only when the Completable is subscribed.
     */
    override fun expirePresence(contactId: Long): Completable = Completable.fromAction {
        presences.remove(contactId.toString())
    }

    /**
     * The status is stored as an ordinal. An index outside Status.values(), such as -1, falls back
     * to OFFLINE. The result is cached, so the preferences are read again only after
     * setOwnPresence replaces it.
     */
    override fun getOwnPresence(): Presence = ownPresence ?: Presence(
        status = Presence.Status.values().getOrElse(prefs.getLastUserPresenceStatus()) { Presence.Status.OFFLINE },
        text = prefs.getLastUserMood()
    ).also { ownPresence = it }

    /**
     * Copies the values, so callers iterate over a snapshot and not the live map.
     */
    override fun getAllPresences(): Iterable<Presence> = presences.values.toList()

    override fun setPresence(contactId: String, presence: Presence) {
        presences[contactId] = presence
    }

    override fun setOwnPresence(presence: Presence) {
        ownPresence = presence
        // The status is stored by ordinal, so reordering Presence.Status changes what stored
        // values mean.
        prefs.setLastUserPresenceStatus(presence.status.ordinal)
        prefs.setLastUserMood(presence.text)
    }

    override fun getPresence(contactId: String): Presence? = presences[contactId]
}
