/*
 * Declares reading the current presence and asynchronously setting its persistent state.
 */
package net.evvotec.sip.domain.interactors.messaging

import io.reactivex.Single
import net.evvotec.sip.domain.model.messaging.Presence

interface IPresenceStatusSelectionInteractor {
    /**
     * Result is nullable.
     */
    fun getCurrentPresence(): Presence?
    fun updatePresenceState(state: Presence.PersistentState): Single<Presence>
}
