/*
 * Checks that choosing a persistent state reads the user's own presence and sends both the current
 * and the chosen state to the messaging repository. The presence that comes back from the
 * repository is returned as the result.
 */
package net.evvotec.sip.domain.interactors.messaging

import io.reactivex.Single
import net.evvotec.sip.domain.model.messaging.Presence
import net.evvotec.sip.domain.model.messaging.Presence.PersistentState
import net.evvotec.sip.domain.repository.messaging.IMessagingRepository
import net.evvotec.sip.domain.repository.messaging.IPresenceRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import java.lang.reflect.Proxy

class PresenceStatusSelectionInteractorTest {
    private inline fun <reified T> stub(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, a -> answer(m.name, a) } as T

    @Test
    fun selectedStatusIsSentWithTheCurrentOne() {
        var sent: List<Any?> = emptyList()
        val messaging = stub<IMessagingRepository> { name, args ->
            if (name == "updatePersistentState") {
                // The arguments are kept in call order. The assertion below expects the current
                // state first and the chosen one second.
                sent = args!!.toList()
                // The reply echoes the second argument, so the result shows that the repository's
                // presence is passed through.
                Single.just(Presence(persistentState = args[1] as PersistentState))
            } else null
        }
        // The own presence is BUSY. Every other call returns null.
        val presence = stub<IPresenceRepository> { name, _ ->
            if (name == "readOwnPresence") Presence(persistentState = PersistentState.BUSY) else null
        }
        val result = PresenceStatusSelectionInteractor(messaging, presence)
            .updatePresenceState(PersistentState.ON_BREAK).blockingGet()
        assertEquals(listOf(PersistentState.BUSY, PersistentState.ON_BREAK), sent)
        assertEquals(PersistentState.ON_BREAK, result.persistentState)
    }
}
