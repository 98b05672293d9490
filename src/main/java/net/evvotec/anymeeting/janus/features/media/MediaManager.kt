/*
 * Coordinates the media side of a meeting: it turns connection, encryption and bandwidth state
 * into video-mode, media-start and FreeSwitch-state flows. It also sends status messages back over
 * the socket. The state comes from the socket and from sibling managers. setPeers must run first,
 * because it fills the lateinit flows that bindScope then combines and collects in the given
 * scope. A requested video mode goes through setVideoMode into videoModeState, is capped by the
 * downlink limit mode in bindScope, and comes out on videoModeFlow. Connection info plus an
 * available encryption key decide when the peer factory is initialized and mediaStartState turns
 * true, while node messages and the audio peer state drive freeswitchState.
 */
package net.evvotec.anymeeting.janus.features.media

import kotlinx.coroutines.flow.Flow
import net.evvotec.anymeeting.janus.data.model.connection.ConnectionState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.serializer
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.datasource.network.socket.NodeMessageFilter
import net.evvotec.anymeeting.janus.data.datasource.network.socket.SocketConnection
import net.evvotec.anymeeting.janus.data.datasource.webrtc.IRtcPeerFactory
import net.evvotec.anymeeting.janus.data.model.errors.SocketException
import net.evvotec.anymeeting.janus.data.model.errors.VideoDisableReason
import net.evvotec.anymeeting.janus.data.model.errors.VideoDisabledByLowBandwidth
import net.evvotec.anymeeting.janus.data.model.mapper.AttendeeMapper
import net.evvotec.anymeeting.janus.data.model.node.event.SendVideoToFs
import net.evvotec.anymeeting.janus.data.model.node.message.media.MessageAttendeeReconnected
import net.evvotec.anymeeting.janus.data.model.node.message.media.MessageBroadcastOptions
import net.evvotec.anymeeting.janus.data.model.node.message.media.MessageConnectivityUpdated
import net.evvotec.anymeeting.janus.data.model.node.message.media.MessageDevicePermissions
import net.evvotec.anymeeting.janus.data.model.node.message.media.MessageMediaStatsAudio
import net.evvotec.anymeeting.janus.data.model.node.message.media.MessageMediaStatsVideo
import net.evvotec.anymeeting.janus.data.model.pager.VideoMode
import net.evvotec.anymeeting.janus.data.model.peer.RtcPeerState
import net.evvotec.anymeeting.janus.data.model.settings.BandwidthLimitMode
import net.evvotec.anymeeting.janus.data.model.settings.E2eeState
import net.evvotec.anymeeting.janus.features.IManager
import net.evvotec.anymeeting.janus.features.IMediaConnectionsManager
import net.evvotec.anymeeting.janus.features.media.audio.IAudioManager
import net.evvotec.anymeeting.janus.features.media.peer.connection.PeerConnectionBase
import net.evvotec.anymeeting.janus.features.media.video.IVideoOutManager
import net.evvotec.anymeeting.janus.features.settings.IE2eeManager
import net.evvotec.anymeeting.janus.features.settings.IMeetingNetworkManager
import net.evvotec.anymeeting.janus.util.RtcAnalytics
import net.evvotec.anymeeting.janus.util.collectIn
import net.evvotec.anymeeting.janus.util.createSharedFlowWithValue
import net.evvotec.anymeeting.janus.util.emitTo
import net.evvotec.anymeeting.janus.util.resetOnCompletionCurrent
import net.evvotec.anymeeting.janus.util.resetSharedOnCompletion
import net.evvotec.logger.AppLogger
import net.evvotec.logger.LoggerFactory

internal class MediaManager(
    private val socketConnection: SocketConnection,
    private val rtcPeerFactory: IRtcPeerFactory,
) : IMediaManager {

    private val logger: AppLogger = LoggerFactory.createLogger(TAG, LOGGING_PREFIX)

    /**
     * Video mode the user asked for; the mode actually used is derived from it in bindScope and
     * published on videoModeFlow.
     */
    private val videoModeState = MutableStateFlow(VideoMode.GRID)
    /**
     * Emits once each time setVideoMode receives a mode that the current downlink limit will
     * override.
     */
    private val remoteVideoMessages = MutableSharedFlow<Unit>()

    /**
     * Whether media can start: true only while session id, node info and Janus info are all
     * present and the encryption key is not missing.
     */
    private val mediaStartState = createSharedFlowWithValue(false)
    /**
     * True while the FreeSwitch side counts as connected; set by the fs-connection-complete
     * message or a connected SIP peer, cleared on node or peer disconnect.
     */
    private val freeswitchState = MutableStateFlow(false)

    private val videoModeFlow = MutableStateFlow(VideoMode.GRID)
    /**
     * Reasons video was turned off, such as the automatic switch away from grid under a bandwidth
     * limit.
     */
    private val localVideoEvent = MutableSharedFlow<VideoDisableReason>()
    /**
     * Holds null until the first send-video-to-fs event arrives.
     */
    private val screenShareEvents = createSharedFlowWithValue<SendVideoToFs?>(null)

    /**
     * These lateinit flows are assigned only in setPeers; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var sipState: Flow<RtcPeerState>
    private lateinit var publisherState: Flow<RtcPeerState>

    private lateinit var micMute: Flow<Boolean>
    private lateinit var videoMute: Flow<Boolean>

    private lateinit var e2eeState: Flow<E2eeState>
    private lateinit var downLinkLimitMode: Flow<BandwidthLimitMode>
    private lateinit var peerConnections: Flow<List<PeerConnectionBase>>

    private val isCameraMuted = MutableStateFlow(false)

    /**
     * Requires setPeers to have been called already, since every lateinit flow is read here while
     * the pipelines are built.
     */
    override fun bindScope(scope: CoroutineScope) {
        setLocalVideoEnabled(false)

        // A limit of NONE passes the requested mode through, and so do the DRIVING and NO_VIDEO
        // modes. An ACTIVE_TALKER limit forces ACTIVE_TALKER, and any other limit forces NO_VIDEO.
        // Example: GRID under an ACTIVE_TALKER limit yields ACTIVE_TALKER, while GRID under
        // AUDIO_ONLY yields NO_VIDEO.
        videoModeState.resetOnCompletionCurrent().combine(downLinkLimitMode) { videoMode, downlinkLimit ->
            if (videoMode == VideoMode.GRID && downlinkLimit == BandwidthLimitMode.ACTIVE_TALKER) {
                // Only the grid-to-active-talker downgrade is reported and tracked; the downgrade
                // to NO_VIDEO emits no event here.
                localVideoEvent.emit(VideoDisabledByLowBandwidth(VideoDisableReason.VideoType.INCOMING))
                RtcAnalytics.trackEvent("Mobile App - Meeting Videogrid - Autochange to Active Talker", null)
            }

            if (downlinkLimit == BandwidthLimitMode.NONE || videoMode == VideoMode.DRIVING || videoMode == VideoMode.NO_VIDEO) {
                videoMode
            } else if (downlinkLimit == BandwidthLimitMode.ACTIVE_TALKER) {
                VideoMode.ACTIVE_TALKER
            } else {
                VideoMode.NO_VIDEO
            }
        }.emitTo(videoModeFlow).launchIn(scope)

        mediaStartState
            .resetSharedOnCompletion()
            .onEach("SessionStarted, id=".logValue())
            .launchIn(scope)

        // Re-evaluated on every change of any of the four inputs, so the peer factory is
        // initialized again on each change while all inputs are present.
        combine(
            socketConnection.sessionId,
            socketConnection.nodeConnectionInfo,
            socketConnection.janusConnectionInfo,
            e2eeState,
        ) { sessionId, nodeConnInfo, janusConnInfo, e2eeStatus ->
            val hasRequiredConnections =
                sessionId != null && nodeConnInfo != null && janusConnInfo != null
            // A missing key blocks media start even when all connections exist.
            val isKeyAvailable = !e2eeStatus.isKeyMissing

            // AttendeeMapper.largeIdThreshold is set on AttendeeMapper itself rather than on this
            // instance; the larger threshold is chosen only when the Janus payload flags
            // publisherIdSize as true.
            if (hasRequiredConnections && isKeyAvailable) {
                //Change id size from Int to Long
                AttendeeMapper.largeIdThreshold =
                    if (janusConnInfo.sfuPayload?.publisherIdSize == true) 1000000000000L else 1000000000L
                rtcPeerFactory.onNodeInitialized(
                    sessionId,
                    nodeConnInfo,
                    janusConnInfo
                )
                // Emitted on every combined change, including repeated true values; no distinct
                // filter is applied here.
                mediaStartState.emit(true)
            } else {
                mediaStartState.emit(false)
            }
        }.launchIn(scope)

        freeswitchState
            .resetOnCompletionCurrent()
            .onEach("FreeSwitchState".logValue())
            .launchIn(scope)

        // Each fs-connection-complete message reruns this sequence: broadcast options and device
        // permissions are sent, capture stops, audio stats are sent, peers are cleared, video
        // stats are sent, and only then is freeswitchState set to true.
        socketConnection.listenNodeMessages("fs-connection-complete")
            .collectIn(scope) {
                socketConnection.sendMessage(MessageBroadcastOptions())
                socketConnection.sendMessage(MessageDevicePermissions())
                rtcPeerFactory.stopCapture()
                socketConnection.sendMessage(MessageMediaStatsAudio("Android mic"))
                rtcPeerFactory.clearPeers()
                socketConnection.sendMessage(MessageMediaStatsVideo("Android cam"))
                freeswitchState.value = true
            }

        // On CONNECTED or STARTED, reports the current mute state with the login email as session
        // id; first() suspends until micMute and videoMute each have a value.
        socketConnection.nodeState.collectIn(scope) { connectionState ->
            when (connectionState) {
                ConnectionState.CONNECTED, ConnectionState.STARTED -> {
                    val attendeeInfo = socketConnection.getAttendantLoginInfo()
                    val sessionId = attendeeInfo?.email
                    socketConnection.sendMessage(
                        MessageAttendeeReconnected(
                            sessionId,
                            isAudioMuted = micMute.first(),
                            isVideoMuted = videoMute.first()
                        )
                    )
                }
                // Only DISCONNECTED clears freeswitchState; other node states leave it unchanged.
                ConnectionState.DISCONNECTED -> {
                    freeswitchState.value = false
                }
                else -> { /* Do nothing. Only handle freeswitch states */ }
            }
        }

        // distinctUntilChanged keeps a repeated CONNECTED value from resending the reconnect
        // message.
        sipState.distinctUntilChanged().collectIn(scope) { connectionState ->
            when (connectionState) {
                RtcPeerState.CONNECTED -> {
                    reInitConnection()
                    freeswitchState.value = true
                }

                RtcPeerState.DISCONNECTED,
                RtcPeerState.ERROR -> freeswitchState.value = false

                else -> { /* Do nothing. Only handle freeswitch states */ }
            }
        }

        // Picks the peer state that defines connectivity: nothing while the key is missing, the
        // publisher state when a salt is set, and otherwise the SIP audio state. flatMapLatest
        // drops the previous source whenever the e2ee state changes.
        e2eeState.flatMapLatest {
            val status = when {
                it.isKeyMissing -> emptyFlow()
                it.salt != null -> publisherState
                else -> sipState
            }
            status
        }.collectIn(scope) { peerConnectionState ->
            val state = when (peerConnectionState) {
                RtcPeerState.SWITCHING, RtcPeerState.CONNECTING -> "connecting"
                RtcPeerState.CONNECTED, RtcPeerState.RECONNECTED -> "connected"
                RtcPeerState.DISCONNECTED -> "disconnected"
                else -> null
            }

            // Peer states outside the mapped ones give null, and that null is still passed to
            // sendMessage.
            socketConnection.sendMessage(state?.let { MessageConnectivityUpdated(it) })
        }

        val filter: NodeMessageFilter =
            NodeMessageFilter("send-video-to-fs")
        // The serializer lookup runs inside the flow builder, so a failure surfaces as
        // SocketException when the flow is collected, not when bindScope builds it.
        flow<SendVideoToFs> {
            val serializer = try {
                JsonParser
                    .json
                    .serializersModule
                    .serializer<SendVideoToFs>()
            } catch (e: Exception) {
                throw SocketException("serializer not found", e)
            }
            emitAll(
                socketConnection.listenNodeEvent(serializer, filter)
            )
        }.emitTo(screenShareEvents)
            .launchIn(scope)

        // Resubscribes to the merged connection states whenever the peer list changes; an ERROR
        // from any single peer releases the whole factory.
        peerConnections.flatMapLatest { peerConnectionList ->
            merge(*peerConnectionList.map { it.connectionState }.toTypedArray())
        }.collectIn(scope) {
            if (it == RtcPeerState.ERROR) {
                rtcPeerFactory.release()
            }
        }
    }

    // Logs each value of a flow, prefixed by this string.
    private fun String.logValue(): suspend (Any?) -> Unit = { value ->
        logger.d("$this$value")
    }

    /**
     * Sends the same message as the node CONNECTED/STARTED branch, here triggered when the SIP
     * peer connects.
     */
    private suspend fun reInitConnection() {
        val attendeeInfo = socketConnection.getAttendantLoginInfo()
        val sessionId = attendeeInfo?.email
        socketConnection.sendMessage(
            MessageAttendeeReconnected(
                sessionId,
                isAudioMuted = micMute.first(),
                isVideoMuted = videoMute.first()
            )
        )
    }

    /**
     * Returns the same flow that setLocalVideoEnabled writes.
     */
    override fun getVideoModeState() = isCameraMuted

    override fun getVideoState() = freeswitchState

    /**
     * Stores the flag as given; bindScope calls this with false before building its flows.
     */
    override fun setLocalVideoEnabled(enabled: Boolean) {
        isCameraMuted.value = enabled
    }

    override fun getLocalVideoEvents() = localVideoEvent

    override fun getRemoteVideoEvents() = remoteVideoMessages

    /**
     * Reads the current limit mode once; first() suspends until downLinkLimitMode has a value.
     */
    override suspend fun setVideoMode(videoMode: VideoMode) {
        val firstDownlinkLimitMode = downLinkLimitMode.first()
        val limitModeActive =
            videoMode == VideoMode.GRID && firstDownlinkLimitMode != BandwidthLimitMode.NONE
        val audioOnlyModeActive = videoMode == VideoMode.ACTIVE_TALKER &&
                firstDownlinkLimitMode == BandwidthLimitMode.AUDIO_ONLY

        // Signals when the request will be overridden: GRID under any limit, or ACTIVE_TALKER
        // under AUDIO_ONLY. Example: ACTIVE_TALKER under an ACTIVE_TALKER limit sends nothing,
        // because bindScope keeps that mode.
        if (limitModeActive || audioOnlyModeActive) {
            remoteVideoMessages.emit(Unit)
        }
        // The requested mode is stored even when it is overridden, so it takes effect again once
        // the limit returns to NONE.
        videoModeState.value = videoMode
    }

    override fun observeVideoMode() = videoModeFlow

    override fun getScreenShareEvents() = screenShareEvents

    override fun getMediaEvents() = mediaStartState

    /**
     * Entries that are not IManager are ignored. An audio, video-out, e2ee and network manager
     * must each be present, because casting a missing (null) one to its type throws.
     */
    override fun setPeers(peers: List<*>) {
        val list = peers.filterIsInstance<IManager>()
        val audioManager = list.firstOrNull { it is IAudioManager } as IAudioManager
        sipState = audioManager.getAudioState()
        micMute = audioManager.observeAudioStatus()

        val videoOutManager = list.firstOrNull { it is IVideoOutManager } as IVideoOutManager
        publisherState = videoOutManager.transformedFrames
        videoMute = videoOutManager.frameFlow

        // Combines the connection-state flows of every IMediaConnectionsManager, then flattens the
        // emitted lists and keeps only the PeerConnectionBase items.
        peerConnections = list.mapNotNull { it as? IMediaConnectionsManager }
            .map { c -> c.observeConnectionState() }
            .let {
                // With no managers, a single empty list is emitted instead of calling combine with
                // no inputs.
                val w = if (it.isEmpty()) flowOf(emptyList()) else combine(it) { t -> t.toList() }
                w.map { p -> p.filterIsInstance<List<*>>().flatten().filterIsInstance<PeerConnectionBase>() }
            }

        e2eeState = (list.firstOrNull { it is IE2eeManager } as IE2eeManager)
            .observeE2eeKeyIds()

        downLinkLimitMode = (list.firstOrNull { it is IMeetingNetworkManager } as IMeetingNetworkManager)
            .observeConnectionState()
    }

    companion object {
        private const val TAG = "MediaManager"
        private const val LOGGING_PREFIX = "Media connection"
    }
}
