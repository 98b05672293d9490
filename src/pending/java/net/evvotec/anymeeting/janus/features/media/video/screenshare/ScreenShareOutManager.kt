package net.evvotec.anymeeting.janus.features.media.video.screenshare

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import net.evvotec.anymeeting.janus.data.datasource.android.webrtc.capture.models.MediaProjectionData
import net.evvotec.anymeeting.janus.data.datasource.network.socket.NodeMessageFilter
import net.evvotec.anymeeting.janus.data.datasource.network.socket.SocketConnection
import net.evvotec.anymeeting.janus.data.model.attendee.Content
import net.evvotec.anymeeting.janus.data.model.attendee.ContentState
import net.evvotec.anymeeting.janus.data.model.errors.VideoDisableReason
import net.evvotec.anymeeting.janus.data.model.meeting.VideoCodecType
import net.evvotec.anymeeting.janus.data.model.node.message.screenshare.RequestScreenshareStop
import net.evvotec.anymeeting.janus.data.model.peer.ScreenShareCapturerConfig
import net.evvotec.anymeeting.janus.data.model.peer.VideoConnectionInfo
import net.evvotec.anymeeting.janus.data.model.peer.VideoPublisherConfig
import net.evvotec.anymeeting.janus.data.model.screenshare.ScreenSharePrimaryStatus
import net.evvotec.anymeeting.janus.data.model.settings.MultiShareConfig
import net.evvotec.anymeeting.janus.features.IManager
import net.evvotec.anymeeting.janus.features.attendee.IAttendeeManager
import net.evvotec.anymeeting.janus.features.media.IMediaManager
import net.evvotec.anymeeting.janus.features.media.peer.RtcConnectionFactory
import net.evvotec.anymeeting.janus.features.media.peer.connection.PeerConnectionPublisher
import net.evvotec.anymeeting.janus.features.settings.IE2eeManager
import net.evvotec.anymeeting.janus.features.settings.ISettingsManager
import net.evvotec.anymeeting.janus.util.awaitFirst
import net.evvotec.anymeeting.janus.util.collectIn
import net.evvotec.anymeeting.janus.util.emitTo
import net.evvotec.anymeeting.janus.util.emitToWithTransform
import net.evvotec.anymeeting.janus.util.onChange
import net.evvotec.anymeeting.janus.util.resetOnCompletionCurrent
import net.evvotec.anymeeting.janus.util.whenNotNull
import net.evvotec.anymeeting.janus.util.whenTrue

/**
 * Publishes the local screen share; startCapture and stopCapture only set mediaProjection, and the
 * rest of the state is derived from it by the pipelines in bindScope.
 */
internal class ScreenShareOutManager(
    private val socketConnection: SocketConnection,
    private val rtcConnectionFactory: RtcConnectionFactory,
) : IScreenshareOutManager {
    // Input
    private lateinit var videoDisableEvents: MutableSharedFlow<VideoDisableReason>
    private lateinit var mediaDeviceState: Flow<*>
    private lateinit var freeSwitchState: Flow<*>
    private lateinit var multiShareConfig: Flow<MultiShareConfig?>
    private lateinit var videoMode: Flow<*>
    private lateinit var sessionStarted: Flow<Boolean>
    private lateinit var screenSizeChanged: Flow<Unit>
    private lateinit var e2eeState: Flow<Unit>
    private lateinit var content: Flow<Content?>
    private lateinit var attendees: Flow<*>
    private lateinit var meetingSecuritySettings: Flow<Unit>
    private lateinit var isOnHold: Flow<Boolean>

    // Internal
    private val primaryStatus = MutableStateFlow<PeerConnectionPublisher?>(null)
    private val publisherFreeswitchState = MutableStateFlow<Any?>(null)
    private val videoConfig = MutableStateFlow<Any?>(null)
    private val mediaProjection = MutableStateFlow<MediaProjectionData?>(null)
    private val capturer = MutableStateFlow<ScreenSharePrimaryStatus?>(null)
    private val publisherConfig = MutableStateFlow(VideoPublisherConfig(VideoCodecType.VP8, 5, 14))
    private val contentState = MutableStateFlow<ScreenShareCapturerConfig?>(null)
    private val captureState = MutableStateFlow<Any?>(null)

    private val capturerConfigs = primaryStatus.map { publisher -> publisher != null }

    /**
     * While a publisher exists this follows its video data. Otherwise it emits info only once
     * contentState is non-null, and null before that.
     */
    private val videoConnectionInfo = primaryStatus.flatMapLatest { publisher ->
        val publisherDataFlow = publisher?.videoDataFlow

        if (publisherDataFlow != null) {
            publisherDataFlow.map { videoData -> VideoConnectionInfo(videoData) }
        } else {
            combine(
                videoConfig.flatMapLatest { config -> flowOf(config) },
                contentState,
            ) { videoData, capturerConfig ->
                if (capturerConfig != null) VideoConnectionInfo(videoData) else null
            }
        }
    }

    private val publisherConnections = primaryStatus.flatMapLatest { publisher ->
        publisher?.videoDataFlow ?: flowOf(null)
    }

    private val capturerStreams = primaryStatus.flatMapLatest { publisher ->
        flowOf(publisher != null)
    }

    /**
     * Must run before bindScope, which reads these lateinit inputs. Each cast throws if no peer of
     * that type is in the list, and the local video events must be a MutableSharedFlow.
     */
    override fun setPeers(peers: List<*>) {
        val list = peers.filterIsInstance<IManager>()
        val mediaManager = list.find { it is IMediaManager } as IMediaManager
        videoDisableEvents = mediaManager.getLocalVideoEvents() as MutableSharedFlow<VideoDisableReason>
        videoMode = mediaManager.observeVideoMode()
        freeSwitchState = mediaManager.getVideoState()
        sessionStarted = mediaManager.getMediaEvents()
        mediaDeviceState = mediaManager.getScreenShareEvents()
        isOnHold = mediaManager.getVideoModeState()

        val settingsManager = list.find { it is ISettingsManager } as ISettingsManager
        multiShareConfig = settingsManager.observeWebRtcConfiguration()
        screenSizeChanged = settingsManager.observeSettingsEvents()
        meetingSecuritySettings = settingsManager.observeDenoiseSettings()

        e2eeState = (list.find { it is IE2eeManager } as IE2eeManager).observeE2eeKeyIds()
        content = (list.find { it is IScreenshareInManager } as IScreenshareInManager).getPauseEvents()
        attendees = (list.find { it is IAttendeeManager } as IAttendeeManager).observeAttendants()
    }

    override fun bindScope(scope: CoroutineScope) {
        // Hold state
        isOnHold.collectIn(scope) { onHold ->
            if (onHold) stopCapture()
        }

        // Video mode events
        videoMode.collectIn(scope) { mode ->
            if (mode == null) stopCapture()
        }

        // Meeting security settings
        meetingSecuritySettings.collectIn(scope) {
            // A security settings change clears videoConfig, and that in turn releases the
            // publisher.
            videoConfig.value = null
        }

        // Content from a remote attendee ends local capture, but only while a projection is set.
        combine(content, mediaProjection) { currentContent, projection ->
            if (projection != null && currentContent != null && !currentContent.isLocal) stopCapture()
        }.launchIn(scope)

        // Node events
        socketConnection.listenNodeEvent(NodeMessageFilter("stop-screenshare")).collectIn(scope) {
            stopCapture()
        }

        socketConnection.listenNodeEvent(NodeMessageFilter("attendee-message")).collectIn(scope) {
            stopCapture()
        }

        // Peer connection events
        combine(
            contentState.mapNotNull { it?.id },
            publisherConnections.map { it != null }.distinctUntilChanged(),
        ) { id, connected ->
            videoConfig.value = if (connected) id else null
        }.launchIn(scope)

        capturer.resetOnCompletionCurrent().launchIn(scope)

        // A null projection gives a null capturer, which makes contentState null through
        // mapScreenShareCapturerConfig.
        mediaProjection.resetOnCompletionCurrent()
            .map { projection -> projection?.let { rtcConnectionFactory.createScreenSharePrimaryStatus(it) } }
            .emitTo(capturer)
            .launchIn(scope)
        contentState.resetOnCompletionCurrent().launchIn(scope)
        screenSizeChanged.flatMapLatest {
            flowOf(videoConfig.value)
        }.launchIn(scope)

        // Clearing videoConfig drops the publisher, which turns the connection state false and
        // moves videoConnectionInfo to its fallback branch.
        videoConfig.flatMapLatest { config ->
            flowOf(config != null)
        }.collectIn(scope) { active ->
            if (!active) primaryStatus.value = null
        }

        // Resets videoConfig to null when this pipeline completes.
        videoConfig
            .onChange { }
            .onCompletion { videoConfig.value = null }
            .launchIn(scope)

        sessionStarted
            .whenTrue { flowOf(mediaProjection.value) }
            .onChange { projection -> if (projection != null) startCapture(projection) }
            .launchIn(scope)

        // contentState is recomputed whenever any of these four inputs changes.
        combine(
            capturer,
            publisherConfig,
            multiShareConfig,
            content,
            ::mapScreenShareCapturerConfig
        ).emitTo(contentState).launchIn(scope)

        combine(
            videoConfig,
            contentState,
        ) { config, capturerConfig -> config != null && capturerConfig != null }.launchIn(scope)

        // takeIf yields null while freeSwitchState is null, so a publisher is handed on only when
        // a state is present.
        val publisherConnectionState = combine(
            primaryStatus.resetOnCompletionCurrent(),
            freeSwitchState,
        ) { publisher, state -> publisher.takeIf { state != null } }

        // start() runs in its own coroutine so this collector is not suspended by it.
        publisherConnectionState
            .onChange { publisher -> publisher?.let { scope.launch { it.start() } } }
            .launchIn(scope)

        videoConfig
            .onEach { publisherFreeswitchState.value = null }
            .whenNotNull { primaryStatus.value = it as? PeerConnectionPublisher }
            .launchIn(scope)

        publisherFreeswitchState.resetOnCompletionCurrent()
            .onChange { state -> (state as? PeerConnectionPublisher)?.let { scope.launch { it.start() } } }
            .launchIn(scope)

        // Each e2ee key change re-reads the current videoConfig. Repeats are dropped, and the
        // value is forwarded only while no publisher is held.
        e2eeState.flatMapLatest {
            flowOf(videoConfig.value)
        }.distinctUntilChanged()
            .emitToWithTransform(publisherFreeswitchState) { config -> config?.takeIf { primaryStatus.value == null } }
            .launchIn(scope)
    }

    override fun getCapture() = videoConnectionInfo

    override fun startCapture(data: MediaProjectionData) {
        mediaProjection.value = data
    }

    override fun stopCapture() {
        mediaProjection.value = null
    }

    /**
     * True only while a publisher is held.
     */
    override fun getConnectionState() = capturerConfigs

    /**
     * Returns null unless both the capturer and the publisher config are present. While another
     * attendee's content is running or paused and the share feed is active, this suspends until
     * that content ends, so contentState is not updated during the wait.
     */
    private suspend fun mapScreenShareCapturerConfig(
        status: ScreenSharePrimaryStatus?,
        config: VideoPublisherConfig?,
        shareConfig: MultiShareConfig?,
        content: Content?,
    ): ScreenShareCapturerConfig? {
        if (status == null || config == null) return null
        val state = content?.state
        val isContentActive = state == ContentState.RUNNING || state == ContentState.PAUSED
        // Another attendee's content is on: stop the current primary share first
        if (isContentActive && content?.isLocal != true && status.screenSharePeerFeedId.isActive()) {
            // A missing multi-share config counts as enabled.
            stopCurrentPrimaryScreenShare(shareConfig == null || shareConfig.isEnabled)
        }
        return ScreenShareCapturerConfig(
            id = status.primary,
            peerFeedId = status.screenSharePeerFeedId,
            videoConfig = config
        )
    }

    // Asks the node to stop the current primary share and waits until its content is no longer active
    private suspend fun stopCurrentPrimaryScreenShare(multiShareEnabled: Boolean) {
        // Sends true when multi-share is enabled and null otherwise.
        socketConnection.send(RequestScreenshareStop(if (multiShareEnabled) true else null))
        // Null content also passes the filter, since its state is neither running nor paused. A
        // failure while waiting ends local capture.
        content
            .filter { it?.state != ContentState.RUNNING && it?.state != ContentState.PAUSED }
            .awaitFirst()
            .catch { stopCapture() }
            .collect()
    }
}
