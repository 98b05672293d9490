/*
 * Checks the precedence `toUiPresenceStatus` applies when combining a presence's client status
 * with its persistent state. An offline status wins over everything, then a chosen DND, busy or
 * on-break state, then away, and otherwise AUTO.
 */
package net.evvotec.sip.ui.mvp.model.presence.mapper

import net.evvotec.sip.domain.model.messaging.Presence
import net.evvotec.sip.domain.model.messaging.Presence.PersistentState
import net.evvotec.sip.domain.model.messaging.Presence.Status
import net.evvotec.sip.ui.mvp.model.presence.UiPresenceStatus
import org.junit.Assert.assertEquals
import org.junit.Test

class UiPresenceDataMapperTest {

    /**
     * Uses a fresh mapper per call, with only the status and persistent state set on the presence.
     */
    private fun map(status: Status, state: PersistentState) =
        UiPresenceDataMapper().toUiPresenceStatus(Presence(status = status, persistentState = state))

    @Test
    fun offlineWinsThenThePickedStateThenTheClientStatus() {
        assertEquals(UiPresenceStatus.OFFLINE, map(Status.OFFLINE, PersistentState.DND))
        assertEquals(UiPresenceStatus.DND, map(Status.ONLINE, PersistentState.DND))
        assertEquals(UiPresenceStatus.BUSY, map(Status.AWAY, PersistentState.BUSY))
        assertEquals(UiPresenceStatus.ON_BREAK, map(Status.ONLINE, PersistentState.ON_BREAK))
        // AVAILABLE sets no state of its own, so the client status shows through: away gives AWAY,
        // online gives AUTO.
        assertEquals(UiPresenceStatus.AWAY, map(Status.AWAY, PersistentState.AVAILABLE))
        assertEquals(UiPresenceStatus.AUTO, map(Status.ONLINE, PersistentState.AVAILABLE))
    }
}
