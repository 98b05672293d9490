/*
 * Runs E2eeManager against a NodeEnd whose handler accepts an enable request and checks verify
 * requests against the hash it stored. The host sets a passphrase, which must become the active
 * key. A pushed e2ee-enabled message with a new salt must then drop the key. A wrong unlock must
 * surface a KEY_VALIDATION error on the connection and leave the key null, while the right one
 * restores it.
 */
package net.evvotec.anymeeting.janus.features.settings

import am.webrtc.EglBase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import net.evvotec.anymeeting.janus.data.datasource.android.webrtc.RtcPeerFactory
import net.evvotec.anymeeting.janus.data.model.errors.RequestError
import net.evvotec.anymeeting.janus.data.model.node.message.e2ee.RequestE2eeEnable
import net.evvotec.anymeeting.janus.data.model.node.message.e2ee.RequestE2eeVerify
import net.evvotec.anymeeting.janus.data.model.node.message.meeting.AttendantLoginInfo
import net.evvotec.anymeeting.janus.data.model.settings.NodeConnectionInfo
import net.evvotec.anymeeting.janus.features.NodeEnd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A host sets the meeting's passphrase; an attendee unlocks with a wrong one, then the right one. */
@RunWith(RobolectricTestRunner::class)
class E2eeManagerTest {

    /** The node keeps the hash that the host enabled and compares the ones attendees send. */
    private var meetingHash: String? = null
    /**
     * An enable request stores its hash and answers true. A verify request answers whether its
     * hash equals the stored one, and any other message gets null from the handler.
     */
    private val node = NodeEnd { message ->
        when (message) {
            is RequestE2eeEnable -> { meetingHash = message.data!!.hash; """{"result":true}""" }
            is RequestE2eeVerify -> """{"result":${message.data!!.hash == meetingHash}}"""
            else -> null
        }
    }
    private val connection = NodeEnd.connectionTo(node)
    /**
     * The same peer factory both serves the manager and computes the hash the node expects later.
     */
    private val peers = RtcPeerFactory(RuntimeEnvironment.getApplication(), EglBase.create().eglBaseContext, "test")
    private val login = AttendantLoginInfo(7, 8, "Ann", "ann@example.org", null, "attendee", "tok", true, false)

    @Test
    fun passphraseIsSetByHostAndCheckedForAttendee() = runBlocking {
        val scope = CoroutineScope(Dispatchers.Default)
        val manager = E2eeManager(connection, peers)
        manager.bindScope(scope)
        connection.nodeConnectionInfo.value = NodeConnectionInfo("https://localhost/node", "123456", false, false, login)
        withTimeout(30_000) { manager.observeE2eeKeyIds().first() } // the (empty) connection info is applied

        // Sends an enable request whose hash the handler keeps, so meetingHash is non-null
        // afterwards.
        manager.changePassphrase("secret", "salt1")
        assertEquals("secret", withTimeout(30_000) { manager.observeE2eeKeys().first { it != null } })
        assertNotEquals(null, meetingHash)

        // Another attendant turns encryption on with a new salt: the key is gone until unlocked.
        node.push("""{"message":"e2ee-enabled","data":{"attendantId":"9","salt":"salt2"}}""")
        // The new salt must show up in the key ids with the key marked missing, because the old
        // passphrase belongs to salt1.
        withTimeout(30_000) { manager.observeE2eeKeyIds().first { it.salt == "salt2" && it.isKeyMissing } }
        // Only a passphrase hashed with buildUrl and salt2 will now verify; "wrong" gives a
        // different input, so its hash fails the check.
        meetingHash = peers.buildUrl("right", "salt2")

        // Subscribes before the unlock so the validation error is not emitted before anyone
        // listens.
        val error = async(start = CoroutineStart.UNDISPATCHED) { connection.janusEventsFlow.first() }
        manager.unlockE2ee("wrong")
        assertEquals(RequestError.Type.KEY_VALIDATION, withTimeout(30_000) { error.await() }.type)
        // A failed check leaves no key in place.
        assertEquals(null, manager.observeE2eeKeys().first())

        manager.unlockE2ee("right")
        // Read with no wait, so a successful unlock has set the key by the time unlockE2ee
        // returns.
        assertEquals("right", manager.observeE2eeKeys().first())
        scope.cancel()
    }
}
