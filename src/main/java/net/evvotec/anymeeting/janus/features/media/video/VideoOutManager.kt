/*
 * Builds the camera publishing pipeline from flows that other managers supply in setPeers. The
 * chosen camera, the pause reasons and the uplink mode decide the active camera. That camera, with
 * the front flag, filter and video config, gives the capturer config. bindScope ties the local
 * state to the scope, passes each new video config to updateCameraCapturerManager, and runs
 * PublisherCapturerFlow for the current capture manager. It also handles each replacement of the
 * publisher. The exposed flows derive from publisherState and the capture manager, and setPeers
 * must have run before any lazy flow is first read.
 */
package net.evvotec.anymeeting.janus.features.media.video

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import net.evvotec.anymeeting.janus.data.datasource.network.socket.SocketConnection
import net.evvotec.anymeeting.janus.data.datasource.webrtc.IVideoCaptureManager
import net.evvotec.anymeeting.janus.data.model.peer.CapturerConfig
import net.evvotec.anymeeting.janus.data.model.peer.PauseReason
import net.evvotec.anymeeting.janus.data.model.peer.RtcPeerState
import net.evvotec.anymeeting.janus.data.model.peer.VideoConnectionInfo
import net.evvotec.anymeeting.janus.data.model.peer.VideoPublisherConfig
import net.evvotec.anymeeting.janus.data.model.settings.BandwidthLimitMode
import net.evvotec.anymeeting.janus.data.model.settings.E2eeState
import net.evvotec.anymeeting.janus.data.model.settings.VideoFilter
import net.evvotec.anymeeting.janus.features.IManager
import net.evvotec.anymeeting.janus.features.media.IMediaManager
import net.evvotec.anymeeting.janus.features.media.audio.IAudioManager
import net.evvotec.anymeeting.janus.features.media.peer.RtcConnectionFactory
import net.evvotec.anymeeting.janus.features.media.peer.connection.PeerConnectionPublisher
import net.evvotec.anymeeting.janus.features.media.video.config.IVideoPublisherConfigManager
import net.evvotec.anymeeting.janus.features.settings.IE2eeManager
import net.evvotec.anymeeting.janus.features.settings.IMeetingNetworkManager
import net.evvotec.anymeeting.janus.util.addToSet
import net.evvotec.anymeeting.janus.util.onChange
import net.evvotec.anymeeting.janus.util.removeFromSet
import net.evvotec.anymeeting.janus.util.resetOnCompletion
import net.evvotec.anymeeting.janus.util.resetOnCompletionCurrent

/**
 * Publishes the camera: a publisher connection exists while a camera is chosen, nothing pauses
 * it and the audio connection is up; the camera's capture manager is made anew when the codec
 * changes. setPeers must run before bindScope.
 */
internal class VideoOutManager(
    private val socketConnection: SocketConnection,
    internal val rtcConnectionFactory: RtcConnectionFactory,
) : IVideoOutManager {

    /**
     * These are set only in setPeers. Reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var sipState: Flow<RtcPeerState>
    internal lateinit var e2eeState: Flow<E2eeState>
    override lateinit var previewEnabled: Flow<Boolean>
    internal lateinit var micMute: Flow<Boolean>
    internal lateinit var videoConfig: Flow<VideoPublisherConfig>
    private lateinit var uplinkMode: Flow<BandwidthLimitMode>

    internal val publisherState = MutableStateFlow<PeerConnectionPublisher?>(null)
    internal val cameraCapturerManagerFlow = MutableStateFlow<IVideoCaptureManager?>(null)
    private val cameraId = MutableStateFlow<String?>(null)
    private val frontCamera = MutableStateFlow<Boolean?>(null)
    private val videoFilter = MutableStateFlow<VideoFilter?>(null)
    /**
     * Reasons are kept as a set, so one source resuming removes only its own reason and leaves
     * another source's pause in place.
     */
    private val pauseReasons = MutableStateFlow(setOf<PauseReason>())

    /** The camera to capture from: none while paused, or while the uplink carries audio only. */
    private val activeCameraId: Flow<String?> by lazy {
        // Lazy because uplinkMode is lateinit. Building this during construction, before setPeers,
        // would throw.
        combine(cameraId, VideoOutManagerSettingsFlow(pauseReasons), uplinkMode) { id, paused, mode ->
            id?.takeUnless { paused }?.let { cameraIdForBandwidth(it, mode, false) }
        }
    }

    /**
     * Null whenever there is no active camera, for example after stopVideo, while paused, or when
     * cameraIdForBandwidth gives null for the mode.
     */
    internal val capturerConfig: Flow<CapturerConfig?> by lazy {
        combine(activeCameraId, frontCamera, videoFilter, videoConfig) { id, front, filter, config ->
            id?.let { buildCameraCapturerConfig(it, front, null, filter, config) }
        }
    }

    /**
     * flatMapLatest moves to the new publisher's connection info on each replacement, and gives
     * null while there is no publisher.
     */
    override val videoState: Flow<VideoConnectionInfo?> =
        publisherState.flatMapLatest { it?.videoConnectionInfo ?: flowOf(null) }
    /**
     * The same mutable flow is exposed, so writes through filterState replace the capture manager
     * that bindScope reacts to.
     */
    override val filterState: MutableStateFlow<IVideoCaptureManager?> get() = cameraCapturerManagerFlow
    override val transformedFrames: Flow<RtcPeerState> = publisherState.connectionStates()
    /** Capture start errors of the current camera. */
    override val outgoingFlow: Flow<*> = cameraCapturerManagerFlow.flatMapLatest { flow { emitCaptureFrames(it) } }
    /** True while the outgoing video is not connected. */
    override val frameFlow: Flow<Boolean> = VideoOutManagerVideoFlow(videoState)
    /** When the current publisher's capture started. */
    override val latestFrames: Flow<*> = publisherState.stateValues()
    /**
     * statusState exposes the chosen camera id and enabledState the front-camera flag, both
     * read-only.
     */
    override val statusState: StateFlow<String?> get() = cameraId
    override val enabledState: StateFlow<Boolean?> get() = frontCamera
    override val filter: StateFlow<VideoFilter?> get() = videoFilter

    override fun bindScope(scope: CoroutineScope) {
        pauseReasons.resetOnCompletion(emptySet()).launchIn(scope)
        // Each new video config goes to updateCameraCapturerManager.
        videoConfig.onChange(::updateCameraCapturerManager).launchIn(scope)
        cameraCapturerManagerFlow.resetOnCompletion(null).launchIn(scope)
        // Null managers are filtered out, so clearing the manager starts nothing. flatMapLatest
        // cancels the previous manager's pipeline when a new one arrives.
        cameraCapturerManagerFlow.filterNotNull()
            .flatMapLatest(PublisherCapturerFlow(this, activeCameraId))
            .launchIn(scope)
        // The publisher in place is replaced, and disconnected when the meeting's scope ends.
        publisherState.resetOnCompletionCurrent()
            .onChange { previous, current -> handlePublisherChange(scope, previous, current) }
            .onCompletion { publisherState.value = null }
            .launchIn(scope)
    }

    /**
     * A list of zero or one publisher.
     */
    override fun observeConnectionState(): Flow<List<PeerConnectionPublisher>> = publisherState.map { listOfNotNull(it) }

    /**
     * A null cameraId stops capture in the same way as stopVideo. The two fields are separate
     * flows, so a combine can see the new flag with the old id for one emission.
     */
    override fun setCamera(cameraId: String?, camera2Enabled: Boolean?) {
        frontCamera.value = camera2Enabled
        this.cameraId.value = cameraId
    }

    override fun setFilter(filter: VideoFilter) {
        videoFilter.value = filter
    }

    override fun stopVideo() {
        cameraId.value = null
    }

    /**
     * Each reason is added or removed on its own, and removing a reason that is absent leaves the
     * set as it was.
     */
    override fun setPaused(paused: Boolean, reason: PauseReason) {
        if (paused) pauseReasons.addToSet(reason) else pauseReasons.removeFromSet(reason)
    }

    /**
     * Only IManager entries are searched. Each first call throws NoSuchElementException if no
     * manager of the required kind is present.
     */
    override fun setPeers(peers: List<*>) {
        val list = peers.filterIsInstance<IManager>()
        val audioManager = list.first { it is IAudioManager } as IAudioManager
        sipState = audioManager.getAudioState()
        micMute = audioManager.observeAudioStatus()
        e2eeState = (list.first { it is IE2eeManager } as IE2eeManager).observeE2eeKeyIds()
        previewEnabled = (list.first { it is IVideoPreviewManager } as IVideoPreviewManager).previewFlow.map { it == true }
        // A capture manager needs the peer factory, which the media's start sets up.
        val publisherConfig = list.first { it is IVideoPublisherConfigManager } as IVideoPublisherConfigManager
        // Only true media events pass. Each one restarts collection of the publisher config, so
        // there is no video config until the media reports true.
        videoConfig = (list.first { it is IMediaManager } as IMediaManager).getMediaEvents().filter { it }
            .flatMapLatest { publisherConfig.getVideoConfig() }
        // The bandwidth mode feeds activeCameraId.
        uplinkMode = (list.first { it is IMeetingNetworkManager } as IMeetingNetworkManager).observeBandwidth()
    }
}
