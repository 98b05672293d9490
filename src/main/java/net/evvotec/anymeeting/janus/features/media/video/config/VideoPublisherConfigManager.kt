/*
 * Keeps the outgoing video's codec and frame rate as a state flow that follows the settings
 * manager's WebRTC configuration. setPeers must run before bindScope, because bindScope reads the
 * codec flow that setPeers assigns; MeetingManager keeps that order by calling setPeers in its
 * init. Cancelling the bound scope puts the default-codec config back until the next bindScope.
 */
package net.evvotec.anymeeting.janus.features.media.video.config

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import net.evvotec.anymeeting.janus.data.datasource.network.socket.SocketConnection
import net.evvotec.anymeeting.janus.data.datasource.webrtc.IRtcPeerFactory
import net.evvotec.anymeeting.janus.data.model.meeting.VideoCodecType
import net.evvotec.anymeeting.janus.data.model.peer.VideoPublisherConfig
import net.evvotec.anymeeting.janus.data.model.settings.NetworkManagerConfig
import net.evvotec.anymeeting.janus.features.IManager
import net.evvotec.anymeeting.janus.features.settings.ISettingsManager
import net.evvotec.anymeeting.janus.util.emitTo

/** The outgoing video's configuration: the meeting's codec, at the frame rate the network config gives it. */
internal class VideoPublisherConfigManager(
    private val socketConnection: SocketConnection,
    private val peerFactory: IRtcPeerFactory,
    private val networkConfig: NetworkManagerConfig,
) : IVideoPublisherConfigManager {

    /**
     * Unset until setPeers runs; reading it earlier, as bindScope does, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var codec: Flow<VideoCodecType?>
    /**
     * Holds the default-codec config before any scope is bound and after one ends, so a collector
     * gets a value at once.
     */
    private val videoConfig = MutableStateFlow(configFor(VideoCodecType.defaultCodec))

    override fun bindScope(scope: CoroutineScope) {
        // A null codec falls back to the default. The completion handler runs whenever the
        // launched job ends, whether the scope is cancelled or the flow fails.
        codec.map { configFor(it ?: VideoCodecType.defaultCodec) }.emitTo(videoConfig).launchIn(scope)
            .invokeOnCompletion { videoConfig.value = configFor(VideoCodecType.defaultCodec) }
    }

    override fun getVideoConfig(): Flow<VideoPublisherConfig> = videoConfig

    /**
     * H264 takes networkConfig.fpsH264, and every other codec takes fpsVP8.
     */
    private fun configFor(codec: VideoCodecType) = VideoPublisherConfig(
        codec = codec,
        fps = if (codec == VideoCodecType.H264) networkConfig.fpsH264 else networkConfig.fpsVP8
    )

    override fun setPeers(peers: List<*>) {
        // Throws NoSuchElementException if no peer is an ISettingsManager; if several are, the
        // first one in the list is used.
        codec = (peers.filterIsInstance<IManager>().first { it is ISettingsManager } as ISettingsManager)
            .observeWebRtcConfiguration()
    }
}
