/*
 * Checks that SettingsManager confirms the video quality that the meeting configuration gives for
 * the current network type. Its peers are real media, attendee and video-out managers on a NodeEnd
 * connection, together with a network object whose quality flow the test controls and an audio
 * object. The configuration is set before the scope is bound. The first confirmation must match
 * cellular, and switching the flow to Wi-Fi must bring the Wi-Fi quality.
 */
package net.evvotec.anymeeting.janus.features.settings

import am.webrtc.EglBase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import net.evvotec.anymeeting.janus.data.datasource.android.webrtc.RtcPeerFactory
import net.evvotec.anymeeting.janus.data.model.settings.FilterType
import net.evvotec.anymeeting.janus.data.model.settings.MeetingConfiguration
import net.evvotec.anymeeting.janus.data.model.settings.NetworkType
import net.evvotec.anymeeting.janus.data.model.settings.VideoFilter
import net.evvotec.anymeeting.janus.data.model.settings.VideoQuality
import net.evvotec.anymeeting.janus.features.NodeEnd
import net.evvotec.anymeeting.janus.features.attendee.AttendeeManager
import net.evvotec.anymeeting.janus.features.media.MediaManager
import net.evvotec.anymeeting.janus.features.media.audio.IAudioManager
import net.evvotec.anymeeting.janus.features.media.peer.RtcConnectionFactory
import net.evvotec.anymeeting.janus.features.media.video.VideoOutManager
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The video quality in use is the one the meeting's configuration gives for the network type in use. */
@RunWith(RobolectricTestRunner::class)
class SettingsManagerTest {

    /**
     * Starts at CELLULAR; the test later changes the value to switch network types.
     */
    private val networkType = MutableStateFlow(NetworkType.CELLULAR)

    private val network = object : IMeetingNetworkManager {
        override fun observeNetworkQuality() = networkType
        override fun observeBandwidth() = TODO()
        override fun observeConnectionState() = TODO()
        override fun observeMeetingState() = TODO()
        override fun setPeers(peers: List<*>) = TODO()
        override fun bindScope(scope: CoroutineScope) = TODO()
    }

    /**
     * setSpeakerEnabled is the only member that may be called without failing the test; all others
     * throw.
     */
    private val audio = object : IAudioManager {
        override fun getAudioState() = TODO()
        override fun observeAudioStatus() = TODO()
        override fun getAudioEvents() = TODO()
        override fun getAudioStatusState() = TODO()
        override fun setMuted(mute: Boolean) = TODO()
        override fun setSpeakerEnabled(enable: Boolean) = Unit
        override fun observeConnectionState() = TODO()
        override fun setPeers(peers: List<*>) = TODO()
        override fun bindScope(scope: CoroutineScope) = TODO()
    }

    @Test
    fun theQualityConfiguredForTheNetworkInUseApplies() = runBlocking {
        val scope = CoroutineScope(Dispatchers.Default)
        val connection = NodeEnd.connectionTo(NodeEnd())
        val peers = RtcPeerFactory(RuntimeEnvironment.getApplication(), EglBase.create().eglBaseContext, "test")
        val settings = SettingsManager(connection, peers)
        // One peer factory serves every manager, so they share the same WebRTC setup.
        settings.setPeers(listOf(MediaManager(connection, peers), AttendeeManager(connection, peers), network,
            VideoOutManager(connection, RtcConnectionFactory(connection, peers)), audio))
        // As a meeting starts: its configuration first, then the manager's work.
        settings.setMeetingConfiguration(
            MeetingConfiguration(VideoQuality.HI, VideoQuality.LOW, true, false, 0, false, VideoFilter(FilterType.NONE, null))
        )
        settings.bindScope(scope)
        // The configuration gives HI first and LOW second. While the network is CELLULAR the
        // confirmation must be LOW, which ties the second value to cellular.
        withTimeout(30_000) { settings.observeConfirmations().first { it == VideoQuality.LOW } }
        // Assigning a new value makes the StateFlow emit WIFI to the manager's collector.
        networkType.value = NetworkType.WIFI
        // With WIFI the first configured quality, HI, must be confirmed.
        withTimeout(30_000) { settings.observeConfirmations().first { it == VideoQuality.HI } }
        // Cancelling ends the manager's collectors started by bindScope.
        scope.cancel()
    }
}
