/*
 * Checks how toPresenceUpdate maps the status and splits the server's state string into either a
 * persistent state or an event state.
 */
package net.evvotec.sip.data.model.messaging.mapper

import net.evvotec.sip.data.model.messaging.xmpp.PresenceEntity
import net.evvotec.sip.domain.model.messaging.Presence
import org.junit.Assert.assertEquals
import org.junit.Test

class PresenceDataMapperTest {
    private val mapper = PresenceDataMapper(PresenceStatusConverter())

    @Test
    fun theServerStateNamesEitherAPersistentOrAnEventState() {
        // XA maps to AWAY, and "offwork" sets the persistent state OFF_WORK while the event state
        // stays NONE. source is true here and false below; the inputs that differ between the two
        // cases are the device name and the last numeric argument.
        val offWork = mapper.toPresenceUpdate("bob@x", "phone", PresenceEntity(PresenceEntity.Status.XA, "gone", 0, "offwork", 5L))
        assertEquals(listOf(Presence.Status.AWAY, Presence.PersistentState.OFF_WORK, Presence.EventState.NONE, true),
            listOf(offWork.status, offWork.persistentState, offWork.eventState, offWork.source))
        // "on_call" leaves the persistent state AVAILABLE and sets the event state ON_CALL
        // instead.
        val onCall = mapper.toPresenceUpdate("bob@x", null, PresenceEntity(PresenceEntity.Status.DND, null, 0, "on_call", 0L))
        assertEquals(listOf(Presence.Status.DND, Presence.PersistentState.AVAILABLE, Presence.EventState.ON_CALL, false),
            listOf(onCall.status, onCall.persistentState, onCall.eventState, onCall.source))
    }
}
