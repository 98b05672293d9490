package net.evvotec.sip.data.model.messaging.xmpp

/**
 * Both lists are nullable, so callers may receive null as well as an empty list.
 */
class SwitchedPresenceStates(
    val availableStates: List<PresenceState>?,
    val unavailableStates: List<PresenceState>?
) {
    companion object
}
