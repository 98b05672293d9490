/*
 * Checks that the presence consumer compares each incoming update's timestamp with the presence
 * already stored for that contact before storing it. The repository proxy reports a stored
 * presence stamped 2000 for any jid and records every store as "jid status". Two updates at 1999
 * and 2000 are fed in, and exactly one store is expected.
 */
package net.evvotec.sip.domain.interactors.messaging

import net.evvotec.sip.domain.model.messaging.Presence
import net.evvotec.sip.domain.model.messaging.PresenceUpdate
import net.evvotec.sip.domain.repository.messaging.IPresenceRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import net.evvotec.sipdata.utils.log.LoggerFactory
import net.evvotec.sipdata.utils.log.logger.LogcatPlatformLogger
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class PresenceUpdateConsumerTest {
    /**
     * The logger is set up in the constructor, so it is ready before the consumer handles any
     * update.
     */
    init { LoggerFactory.initialize(RuntimeEnvironment.getApplication(), LogcatPlatformLogger) }

    @Test
    fun olderUpdateIsDroppedNewerOneStoredForTheContact() {
        val stored = mutableListOf<String>()
        // readPresence answers the same stored presence for every contact: timestamp 2000 with
        // hasTimestamp true.
        val presences = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IPresenceRepository::class.java)) { _, m, a ->
            when (m.name) {
                "readPresence" -> Presence(timestamp = 2000, hasTimestamp = true)
                "storePresence" -> { stored += "${a[0]} ${(a[1] as Presence).status}"; null }
                else -> null
            }
        } as IPresenceRepository
        // The consumer gets its own jid "me@x", the presence proxy, and a messaging repository
        // proxy that answers null to every call.
        val consumer = PresenceUpdateConsumer("me@x", presences, Proxy.newProxyInstance(javaClass.classLoader,
            arrayOf(net.evvotec.sip.domain.repository.messaging.IMessagingRepository::class.java)) { _, _, _ -> null } as
            net.evvotec.sip.domain.repository.messaging.IMessagingRepository)
        // Only the timestamp varies between updates. Each one is from "bob@x" and carries ONLINE.
        fun update(time: Long) = PresenceUpdate("bob@x", null, Presence.Status.ONLINE, Presence.PersistentState.AVAILABLE,
            Presence.EventState.NONE, "note", time, false)
        consumer.onNext(update(1999))
        consumer.onNext(update(2000))
        // One store for two updates. 1999 lies before the stored 2000, and 2000 equals it.
        assertEquals(listOf("bob@x ONLINE"), stored)
    }
}
