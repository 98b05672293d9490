package net.evvotec.sip.domain.interactors.messaging

import io.reactivex.internal.operators.single.SingleFlatMap
import net.evvotec.sip.domain.model.messaging.Presence

interface IPresenceStatusSelectionInteractor {
    /**
     * Nullable, so callers must handle having no current presence.
     */
    fun getCurrentPresence(): Presence?
    fun updatePresenceState(state: Presence.PersistentState): SingleFlatMap<*, *>
}
