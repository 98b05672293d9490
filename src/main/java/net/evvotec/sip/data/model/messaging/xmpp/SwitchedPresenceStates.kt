package net.evvotec.sip.data.model.messaging.xmpp

import net.evvotec.sip.domain.model.messaging.Presence

/**
 * The persistent presence states to clear (available) and to set (unavailable) in one switch.
 */
class SwitchedPresenceStates(
    val availableStates: List<Presence.PersistentState>,
    val unavailableStates: List<Presence.PersistentState>
) {
    companion object
}
