/*
 * Declares presence storage per contact and for the user, with an RxJava 1 Single and a
 * Completable; expirePresence takes a Long id while other calls take strings.
 */
package net.evvotec.sip.data.datasource.storages

import net.evvotec.sip.domain.model.messaging.Presence

import rx.Completable
import rx.internal.util.ScalarSynchronousSingle

interface IPresenceStorage {

    fun getPresenceSingle(): ScalarSynchronousSingle<Presence>

    fun expirePresence(contactId: Long): Completable

    fun getOwnPresence(): Presence

    fun getAllPresences(): Iterable<Presence>

    fun setPresence(contactId: String, presence: Presence)

    fun setOwnPresence(presence: Presence)

    fun getPresence(contactId: String): Presence?
}
