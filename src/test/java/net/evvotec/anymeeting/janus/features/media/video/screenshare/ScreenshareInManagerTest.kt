/*
 * Checks that another attendee's running screen share gets subscribed to and reported as the
 * primary share. A scripted node and gateway from GatewayEnd feed the managers, which are
 * cross-wired with setPeers before their scopes are bound, and video is switched on before any
 * node message is pushed. An added attendee plus a running screenshare content-status must yield a
 * primary-screenshare running pause event, then a CONNECTED state for that attendee's feed, with
 * exactly one SubscriberJoinRoom sent for it. A content-playing message must then surface on
 * eventFlow, and a visibility pause must clear the state to null.
 */
package net.evvotec.anymeeting.janus.features.media.video.screenshare

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import net.evvotec.anymeeting.janus.data.model.attendee.ContentState
import net.evvotec.anymeeting.janus.data.model.attendee.ContentType
import net.evvotec.anymeeting.janus.data.model.attendee.ScreenShareNotification
import net.evvotec.anymeeting.janus.data.model.janus.message.subscriber.SubscriberJoinRoom
import net.evvotec.anymeeting.janus.data.model.node.message.meeting.AttendantLoginInfo
import net.evvotec.anymeeting.janus.data.model.peer.PauseReason
import net.evvotec.anymeeting.janus.data.model.peer.RtcPeerState
import net.evvotec.anymeeting.janus.features.GatewayEnd
import net.evvotec.anymeeting.janus.features.attendee.AttendeeManager
import net.evvotec.anymeeting.janus.features.media.MediaManager
import net.evvotec.anymeeting.janus.features.media.audio.IAudioManager
import net.evvotec.anymeeting.janus.features.media.peer.RtcConnectionFactory
import net.evvotec.anymeeting.janus.features.settings.E2eeManager
import net.evvotec.anymeeting.janus.features.settings.SettingsManager
import net.evvotec.anymeeting.meeting.di.data.MeetingModule
import net.evvotec.anymeeting.meeting.di.data.MeetingModule_ProvideSocketDispatcherFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Another attendee's running screen share is subscribed to and shown as the primary share. */
@RunWith(RobolectricTestRunner::class)
class ScreenshareInManagerTest {

    /**
     * Login of the local attendee that GatewayEnd.join signs in with.
     */
    private val login = AttendantLoginInfo(7, 8, "Ann", "ann@example.org", null, "attendee", "tok", true, false)

    private val audio = object : IAudioManager {
        override fun getAudioState() = flowOf(RtcPeerState.CONNECTED)
        override fun observeAudioStatus() = TODO()
        override fun getAudioEvents() = TODO()
        override fun getAudioStatusState() = flowOf(false)
        override fun setMuted(mute: Boolean) = TODO()
        override fun setSpeakerEnabled(enable: Boolean) = TODO()
        override fun observeConnectionState() = TODO()
        override fun setPeers(peers: List<*>) = TODO()
        override fun bindScope(scope: CoroutineScope) = TODO()
    }

    @Test
    fun sharedScreenIsReceived() = runBlocking {
        // SupervisorJob keeps one failing child from cancelling the others. The dispatcher comes
        // from MeetingModule's socket-dispatcher provider, called directly rather than through
        // injection.
        val scope = CoroutineScope(SupervisorJob() + MeetingModule_ProvideSocketDispatcherFactory(MeetingModule()).get())
        val node = GatewayEnd.node()
        val gateway = GatewayEnd()
        // join yields the joined connection and the peer factory that every manager below is built
        // from.
        val (connection, peers) = GatewayEnd.join(scope, node, gateway, login)
        val e2ee = E2eeManager(connection, peers)
        val media = MediaManager(connection, peers)
        val attendees = AttendeeManager(connection, peers)
        val manager = ScreenshareInManager(connection, RtcConnectionFactory(connection, peers))
        // The same audio object serves both the attendee manager and the screenshare manager.
        attendees.setPeers(listOf(media, SettingsManager(connection, peers), audio, manager))
        manager.setPeers(listOf(e2ee, media, audio, attendees))
        // Only these three are bound to the scope. The media and settings managers stay unbound
        // and take part only as peers.
        listOf(e2ee, attendees, manager).forEach { it.bindScope(scope) }
        // Video is turned on before the node pushes anything, so the share arrives while video is
        // enabled.
        media.getVideoState().value = true

        // The attendant id is sent as the string "11", yet the share is later expected to carry
        // the Long 11, so the id is converted on the way in.
        node.push("""{"message":"add-attendee","data":{"attendantId":"11","screenName":"Bo",
            "devicePermissions":{"audioAllowed":true,"videoAllowed":true},"connectivity":{"pstnState":"connected"}}}""")
        // Owner "11" with type screenshare and state running is expected to come out as
        // SCREENSHARE_PRIMARY and RUNNING.
        node.push("""{"message":"content-status","data":{"ownerID":"11","state":"running","type":"screenshare"}}""")
        // Pause events may start as null, so the predicate skips nulls. That also makes the !!
        // after it unable to fail, and the timeout is in milliseconds.
        val content = withTimeout(30_000) { manager.getPauseEvents().first { it != null } }!!
        assertEquals(ContentType.SCREENSHARE_PRIMARY to ContentState.RUNNING, content.type to content.status)

        // observeState emits null while no share is shown, so the wait ends only at a non-null
        // state that has reached CONNECTED.
        val share = withTimeout(30_000) { manager.observeState().first { it?.state == RtcPeerState.CONNECTED } }!!
        assertEquals(11L, share.attendeeId)
        val feed = share.feedId
        // single() fails unless exactly one subscriber join went out. Its JSON must name the
        // share's feed: a feedId of 42, for example, must appear as "feed":42.
        assertTrue(gateway.sentOf(SubscriberJoinRoom::class.java).single().toJson().contains("\"feed\":$feed"))

        // A share that starts playing is told to the screens.
        val notice = async { manager.eventFlow.first() }
        // Lets the async collector start and subscribe before the push, so the notification is not
        // emitted before anyone listens.
        yield()
        node.push("""{"message":"content-playing","data":{"type":"screenshare","requesterName":"Bo"}}""")
        // The notification carries the requester's name taken from the message, together with
        // true.
        assertEquals(ScreenShareNotification("Bo", true), withTimeout(30_000) { notice.await() })

        // Any pause hides the share.
        manager.setPaused(true, PauseReason.SCREEN_VISIBILITY)
        // A null state means the share is no longer shown.
        withTimeout(30_000) { manager.observeState().first { it == null } }
        // Cancelling stops every coroutine the bound managers started, so none outlives the test.
        scope.cancel()
    }
}
