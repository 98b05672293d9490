/*
 * Maps XMPP presence to domain Presence: the status from the entity enum, the event and persistent
 * states from raw strings.
 */
package net.evvotec.sip.data.model.messaging.mapper

import net.evvotec.sip.data.model.messaging.xmpp.PresenceEntity
import net.evvotec.sip.domain.model.messaging.Presence

interface IPresenceStatusConverter {

    fun convertStatus(status: PresenceEntity.Status): Presence.Status

    fun convertEventState(state: String): Presence.EventState

    fun convertPersistentState(state: String): Presence.PersistentState
}
