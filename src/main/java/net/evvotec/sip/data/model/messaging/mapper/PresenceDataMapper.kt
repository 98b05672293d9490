package net.evvotec.sip.data.model.messaging.mapper

import net.evvotec.sip.data.model.messaging.xmpp.PresenceEntity
import net.evvotec.sip.domain.model.messaging.PresenceUpdate

class PresenceDataMapper(private val converter: IPresenceStatusConverter) {

    /**
     * The state names either a persistent state (busy, off work ...) or an event state (on a call
     * ...); source tells whether the server dated the presence.
     */
    fun toPresenceUpdate(jid: String, resource: String?, entity: PresenceEntity): PresenceUpdate {
        val state = entity.state.orEmpty()
        return PresenceUpdate(
            jid, resource, converter.convertStatus(entity.status), converter.convertPersistentState(state),
            converter.convertEventState(state), entity.statusText, entity.timestamp, entity.timestamp != 0L
        )
    }
}
