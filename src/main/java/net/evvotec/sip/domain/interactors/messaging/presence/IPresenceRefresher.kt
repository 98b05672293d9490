package net.evvotec.sip.domain.interactors.messaging.presence

import io.reactivex.internal.operators.observable.ObservableDistinctUntilChanged

/**
 * Tracks requests to refresh the presence of users.
 */
interface IPresenceRefresher {

    /**
     * Request a presence refresh for specified [userJid].
     */
    fun requestRefresh(userJid: String)

    /**
     * Get a stream of distinct [String] Jids requested for presence refresh.
     */
    fun observeDistinctChanges(): ObservableDistinctUntilChanged<String, *>
}
