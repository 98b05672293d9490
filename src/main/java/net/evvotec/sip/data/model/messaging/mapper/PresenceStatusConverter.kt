package net.evvotec.sip.data.model.messaging.mapper

import net.evvotec.sip.data.model.messaging.xmpp.PresenceEntity
import net.evvotec.sip.domain.model.messaging.Presence

/**
 * The server's presence values to the domain's. States are matched by name, ignoring case and
 * separators ("offwork", "off_work" and "OFF_WORK" are all OFF_WORK); unknown ones are the default.
 */
class PresenceStatusConverter : IPresenceStatusConverter {
    override fun convertStatus(status: PresenceEntity.Status): Presence.Status = when (status) {
        PresenceEntity.Status.ONLINE, PresenceEntity.Status.CHAT -> Presence.Status.ONLINE
        PresenceEntity.Status.AWAY, PresenceEntity.Status.XA -> Presence.Status.AWAY
        PresenceEntity.Status.DND -> Presence.Status.DND
        PresenceEntity.Status.OFFLINE -> Presence.Status.OFFLINE
    }

    override fun convertEventState(state: String): Presence.EventState =
        byName(state, Presence.EventState.values()) ?: Presence.EventState.NONE

    override fun convertPersistentState(state: String): Presence.PersistentState =
        byName(state, Presence.PersistentState.values()) ?: Presence.PersistentState.AVAILABLE

    private fun <T : Enum<T>> byName(state: String, values: Array<T>): T? {
        val key = state.filter { it.isLetterOrDigit() }.lowercase()
        return values.firstOrNull { it.name.replace("_", "").lowercase() == key }
    }
}
