/*
 * Runs the local screen share from one projection state. Each new projection gets a fresh
 * capturer, a publisher is built around it, and node messages report the share's state. Observers
 * get the share's video info from the same chain. setPeers fills the inputs from sibling managers
 * found in the peers list, and bindScope then starts every pipeline in the given scope. Paused
 * content, video mode, security settings and node attendee and stop messages each go to their own
 * handler.
 */
package net.evvotec.anymeeting.janus.features.media.video.screenshare

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.serialization.json.JsonPrimitive
import net.evvotec.anymeeting.janus.data.datasource.android.webrtc.capture.models.MediaProjectionData
import net.evvotec.anymeeting.janus.data.datasource.network.socket.NodeMessageFilter
import net.evvotec.anymeeting.janus.data.datasource.network.socket.SocketConnection
import net.evvotec.anymeeting.janus.data.datasource.webrtc.IVideoCaptureManager
import net.evvotec.anymeeting.janus.data.model.attendee.Attendant
import net.evvotec.anymeeting.janus.data.model.attendee.Content
import net.evvotec.anymeeting.janus.data.model.errors.VideoDisableReason
import net.evvotec.anymeeting.janus.data.model.pager.VideoMode
import net.evvotec.anymeeting.janus.data.model.peer.ScreenShareCapturerConfig
import net.evvotec.anymeeting.janus.data.model.peer.VideoConnectionInfo
import net.evvotec.anymeeting.janus.data.model.settings.MeetingSecuritySettings
import net.evvotec.anymeeting.janus.features.IManager
import net.evvotec.anymeeting.janus.features.attendee.IAttendeeManager
import net.evvotec.anymeeting.janus.features.media.IMediaManager
import net.evvotec.anymeeting.janus.features.media.peer.RtcConnectionFactory
import net.evvotec.anymeeting.janus.features.media.peer.connection.PeerConnectionPublisher
import net.evvotec.anymeeting.janus.features.media.video.config.IVideoPublisherConfigManager
import net.evvotec.anymeeting.janus.features.settings.ISettingsManager
import net.evvotec.anymeeting.janus.util.collectIn
import net.evvotec.anymeeting.janus.util.onChange
import net.evvotec.anymeeting.janus.util.resetOnCompletionCurrent

/**
 * Publishes the local screen share; startCapture and stopCapture only set mediaProjection, and the
 * rest of the state is derived from it by the pipelines in bindScope. setPeers must run before
 * bindScope.
 */
internal class ScreenShareOutManager(
    internal val socketConnection: SocketConnection,
    internal val rtcConnectionFactory: RtcConnectionFactory,
) : IScreenshareOutManager {
    // Input
    internal lateinit var videoDisableReason: MutableSharedFlow<VideoDisableReason>
    /**
     * These lateinit inputs are set only in setPeers, and reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var sessionStarted: Flow<Boolean>
    internal lateinit var content: Flow<Content?>
    private lateinit var videoMode: Flow<VideoMode>
    /**
     * Null whenever mediaProjection is null, because setPeers builds it from that flow.
     */
    internal lateinit var contentState: Flow<ScreenShareCapturerConfig?>
    internal lateinit var attendeeList: Flow<List<Attendant>>
    private lateinit var securitySettings: Flow<MeetingSecuritySettings?>

    // Internal
    internal val primaryStatus = MutableStateFlow<PeerConnectionPublisher?>(null)
    /**
     * The only state that the public start and stop calls write. As a StateFlow it skips a value
     * equal to the current one, so starting the same projection twice changes nothing downstream.
     */
    internal val mediaProjection = MutableStateFlow<MediaProjectionData?>(null)
    /** The projection that the publisher in place was made for. */
    internal val captureState = MutableStateFlow<MediaProjectionData?>(null)
    /** A screen capturer for each projection, none while there is none. */
    private val capturer = MutableStateFlow<IVideoCaptureManager?>(null)

    override fun bindScope(scope: CoroutineScope) {
        // On each change, a non-null projection gets a new capturer from the peer factory, and
        // null clears the capturer.
        mediaProjection.resetOnCompletionCurrent()
            .onChange { _, projection ->
                capturer.value = projection?.let { rtcConnectionFactory.peerFactory.getScreenShareCapturerManager() }
            }
            .launchIn(scope)
        // flatMapLatest cancels the error watch of the old capturer as soon as a new one arrives.
        // A null capturer is still handed to emitCaptureStartErrors.
        capturer.flatMapLatest { flow { emitCaptureStartErrors(it) } }.collectIn(scope) { onCaptureStartError(it) }

        // The publisher follows the session, the projection and its capturer.
        capturer.filterNotNull().flatMapLatest(PublisherCapturerMapper(this)).launchIn(scope)
        // The publisher in place is replaced, and disconnected when the meeting's scope ends.
        primaryStatus.resetOnCompletionCurrent()
            .onChange { previous, current -> switchPublisherConnection(previous, current, scope) }
            .onCompletion { primaryStatus.value = null }
            .launchIn(scope)

        // The node hears when the share starts, runs and stops, in the message family of the
        // projection that the publisher was made for.
        ContentStateMapFlow(primaryStatus.flatMapLatest { it?.connectionState ?: flowOf(null) })
            .distinctUntilChanged()
            .onChange { previous, state ->
                if (previous != null) handleContentState(captureState.value?.requirePrimary ?: true, state)
            }
            .launchIn(scope)

        // Runs only after both content and mediaProjection have emitted once. After that, a change
        // in either calls the handler again with the latest pair.
        combine(content, mediaProjection, ::handleScreenShareStopped).launchIn(scope)
        videoMode.collectIn(scope) { handleVideoMode(it) }
        securitySettings.collectIn(scope) { stopCaptureIfNotAllowed(it) }
        // Attendee messages from the node are sent to handleAttendeeEvent in this scope.
        createNodeEventAttendee(socketConnection, NodeMessageFilter("attendee-message")).collectIn(scope) {
            handleAttendeeEvent(it)
        }
        // The stop-screenshare payload is read as a bare JSON primitive and passed on to
        // stopCaptureUnlessLoginMatches.
        socketConnection.listenNodeEvent<JsonPrimitive>(NodeMessageFilter("stop-screenshare")).collectIn(scope) {
            stopCaptureUnlessLoginMatches(it)
        }
    }

    /** The local share's video while a projection is captured. */
    override fun observeCapture(): Flow<VideoConnectionInfo?> = combine(
        capturer.flatMapLatest { flow { emitCaptureState(it) } },
        // Read when collected: setPeers sets it once the meeting manager is made.
        flow { emitAll(contentState) },
        ::mapVideoConnection
    )

    override fun startCapture(projection: MediaProjectionData) {
        // Swapping in a different projection while one is active makes a new capturer, and the
        // flatMapLatest pipelines switch to it.
        mediaProjection.value = projection
    }

    override fun stopCapture() {
        // Clearing the projection also clears the capturer and sets contentState to null.
        mediaProjection.value = null
    }

    /**
     * Emits an empty list when there is no publisher, otherwise a list with one element.
     */
    override fun observeConnectionState(): Flow<List<PeerConnectionPublisher>> = primaryStatus.map { listOfNotNull(it) }

    /**
     * Erasure means only the raw Flow or MutableSharedFlow type is checked here; the element types
     * are not checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun setPeers(peers: List<*>) {
        val list = peers.filterIsInstance<IManager>()
        // Each manager looked up here must be in peers, because casting a null find result to a
        // non-null type throws.
        val mediaManager = list.find { it is IMediaManager } as IMediaManager
        videoDisableReason = mediaManager.getLocalVideoEvents() as MutableSharedFlow<VideoDisableReason>
        videoMode = mediaManager.observeVideoMode() as Flow<VideoMode>
        sessionStarted = mediaManager.getMediaEvents()
        content = (list.find { it is IScreenshareInManager } as IScreenshareInManager).getPauseEvents()
        // Turns each attendants value into a List for consumers of attendeeList.
        attendeeList = (list.find { it is IAttendeeManager } as IAttendeeManager).attendants.map { it.toList() }
        securitySettings = (list.find { it is ISettingsManager } as ISettingsManager).observeDebugSettings() as Flow<MeetingSecuritySettings?>
        // Only the config flow is read here. The combine below updates contentState whenever the
        // projection or the config changes.
        val publisherConfig = (list.find { it is IVideoPublisherConfigManager } as IVideoPublisherConfigManager).getVideoConfig()
        // The screen is captured from the projection with the meeting's publisher settings.
        contentState = combine(mediaProjection, publisherConfig) { projection, config ->
            projection?.let { ScreenShareCapturerConfig(false, it, config) }
        }
    }
}
