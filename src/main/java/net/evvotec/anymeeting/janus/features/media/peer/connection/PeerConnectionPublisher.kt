package net.evvotec.anymeeting.janus.features.media.peer.connection

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.catch
import net.evvotec.anymeeting.janus.data.model.janus.message.publisher.VideoRequestKeyFrame
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject
import net.evvotec.anymeeting.janus.data.datasource.android.webrtc.RtcPeer
import net.evvotec.anymeeting.janus.data.datasource.network.socket.SocketConnection
import net.evvotec.anymeeting.janus.data.datasource.webrtc.IRtcPeerFactory
import net.evvotec.anymeeting.janus.data.datasource.webrtc.IVideoCaptureManager
import net.evvotec.anymeeting.janus.data.model.analytics.BaseMediaStats
import net.evvotec.anymeeting.janus.data.model.janus.event.JanusEventJSEP
import net.evvotec.anymeeting.janus.data.model.janus.event.JanusEventVideoRoomExists
import net.evvotec.anymeeting.janus.data.model.janus.message.publisher.VideoRoomCheckExists
import net.evvotec.anymeeting.janus.data.model.janus.message.publisher.VideoRoomConfigure
import net.evvotec.anymeeting.janus.data.model.janus.message.publisher.VideoRoomJoinAndConfigure
import net.evvotec.anymeeting.janus.data.model.mapper.PeerStatsMapper
import net.evvotec.anymeeting.janus.data.model.peer.AudioStatus
import net.evvotec.anymeeting.janus.data.model.peer.CapturerConfig
import net.evvotec.anymeeting.janus.util.errorFlow
import net.evvotec.logger.AppLogger
import net.evvotec.logger.LoggerFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import net.evvotec.anymeeting.janus.data.model.attendee.ContentType
import net.evvotec.anymeeting.janus.data.model.mapper.AttendeeMapper
import net.evvotec.anymeeting.janus.data.model.peer.CapturerState
import net.evvotec.anymeeting.janus.data.model.peer.RtcPeerState
import net.evvotec.anymeeting.janus.data.model.peer.VideoCaptureInfo
import net.evvotec.anymeeting.janus.data.model.peer.VideoConnectionInfo

/**
 * Publishes the local audio and the capture manager's video into the meeting's video room: it
 * attaches the plugin, offers the local tracks in a join-and-configure request, takes the answer
 * from the gateway's event, and configures again with video once the capturer runs. Its steps
 * stand in PeerConnectionPublisherConnect and PeerConnectionPublisherDisconnect.
 */
internal class PeerConnectionPublisher(
    internal val socket: SocketConnection,
    private val peerFactory: IRtcPeerFactory,
    internal val configuration: ConfigurationPublisherConnection,
    internal val audioStatusFlow: Flow<AudioStatus>,
    internal val capturerConfigFlow: Flow<CapturerConfig?>,
    internal val videoCaptureManager: IVideoCaptureManager,
) : PeerConnectionBase() {

    override val logger: AppLogger = LoggerFactory.createLogger(
        "PeerConnectionPublisher",
        if (configuration.contentType != null) "ScreenShare outgoing video" else "Outgoing video"
    )
    private val statsLabel: String = peerFactory.getSessionId()
    private var lastStats: JsonObject? = null

    /** When the capturer last started, null while it does not run. */
    val stateFlow = MutableStateFlow<Long?>(null)

    /** Whether the room has been joined, so later offers go out as configure requests. */
    private var joined = false

    private val attendeeId: Long
        get() = checkNotNull(socket.getAttendantLoginInfo()) { "not logged in" }.attendantId

    /** This publisher's feed as the other attendees see it. */
    val videoConnectionInfo: Flow<VideoConnectionInfo> =
        combine(connectionState, videoCaptureManager.captureState, stateFlow) { state, capturing, captureTime ->
            transformVideoConnectionInfo(state, capturing, null, captureTime)
        }

    override fun CoroutineScope.connect(): Job = launch { connectInScope(this) }

    override fun CoroutineScope.disconnect(state: RtcPeerState): Job = launch { disconnectWith(state) }

    override fun CoroutineScope.iceRestart(): Job = launch {
        peer.value?.restartIce()
        createOffer(this, withVideo = videoCaptureManager.captureState.first())
    }

    override fun CoroutineScope.fullRestart(delay: Long): Job = launch {
        // connect() runs even if the delay or the disconnect throws.
        runCatching {
            delay(delay)
            disconnect(RtcPeerState.CONNECTING).join()
        }
        connect()
    }

    override suspend fun getStats(): List<BaseMediaStats> {
        val previous = lastStats
        val stats = getStatsJson()
        lastStats = stats
        return listOfNotNull(
            stats?.let { PeerStatsMapper.mapAudioOutStatsReport(it, previous, statsLabel) },
            stats?.let { PeerStatsMapper.mapVideoOutStatsReport(it, previous, statsLabel, 0, configuration.contentType == null) },
        )
    }

    internal suspend fun initPeerConnection() {
        logger.d("initPeerConnection")
        // Any previous peer is disposed first, so a reconnect never leaves two peers alive.
        cleanupPeerConnection()
        peer.value = peerFactory.createRtcPeerWithCapture(logger, audioStatusFlow.first(), videoCaptureManager)
    }

    internal suspend fun cleanupPeerConnection() {
        logger.d("cleanupPeerConnection")
        joined = false
        stateFlow.value = null
        peer.value?.dispose()
        peer.value = null
    }

    /** Whether the gateway knows the meeting's video room; a failed check counts as no. */
    internal suspend fun checkRoomExists(): Boolean = runCatching {
        socket.sendRequest(
            VideoRoomCheckExists(checkNotNull(configuration.pluginData), configuration.attendantInfo.feedId),
            JanusEventVideoRoomExists.serializer(),
            10_000L
        ).first().plugindata.data.exists
    }.getOrDefault(false)

    internal fun audioStatusObserver(): suspend (AudioStatus) -> Unit = { status ->
        peer.value?.setTrackEnabled("audio", status.isUnmuted())
    }

    /** Video goes out while the capturer runs: the track follows it and the room is configured again. */
    internal fun captureInfoObserver(scope: CoroutineScope): suspend (Boolean) -> Unit = { capturing ->
        stateFlow.value = if (capturing) System.currentTimeMillis() else null
        peer.value?.setTrackEnabled("video", capturing)
        if (joined) createOffer(scope, withVideo = capturing)
    }

    internal fun capturerConfigObserver(): suspend (CapturerConfig?) -> Unit = { config ->
        if (config != null) {
            peer.value?.setCapturerConfig(config)
            videoCaptureManager.startCapture(config)
        }
    }

    /** Offers the local tracks and applies the answer that the gateway's event carries. */
    internal fun createOffer(scope: CoroutineScope, withVideo: Boolean): Job = scope.launch {
        logger.d("createOffer")
        val rtcPeer = peer.value ?: return@launch setError(IllegalStateException("PeerConnection not init"))
        val audioStatus = audioStatusFlow.first()
        val jsep = observeLocalDescription(::setError, rtcPeer.getVideoTracks(audioStatus.isAudible(), withVideo))
            .firstOrNull() ?: return@launch
        val pluginData = checkNotNull(configuration.pluginData)
        val publisherConfig = videoCaptureManager.publisherConfig
        val message = if (joined) {
            VideoRoomConfigure(pluginData, jsep, audioStatus.isUnmuted(), withVideo, publisherConfig)
        } else {
            val info = transformVideoConnectionInfo(connectionState.value, true, null, null)
            VideoRoomJoinAndConfigure(
                pluginData, jsep, configuration.attendantInfo, info.feedId, audioStatus.isUnmuted(), withVideo, publisherConfig
            )
        }
        val answers = try {
            socket.sendRequest(message, JanusEventJSEP.serializer(), 10_000L)
        } catch (e: Exception) {
            errorFlow(e)
        }
        answers.map { it.jsep }.observeRemoteDescription("answer", ::setError).firstOrNull() ?: return@launch
        joined = true
        // The capture observer offers nothing before the join is answered, so a capture state that
        // differs from the join's is configured now.
        if (message is VideoRoomJoinAndConfigure && videoCaptureManager.captureState.first() != withVideo) {
            createOffer(scope, withVideo = !withVideo)
        }
    }

    /** Asks the gateway for a keyframe of this publisher's video; a failed request is only logged. */
    suspend fun requestKeyFrame() {
        val pluginData = configuration.pluginData ?: return
        socket.sendRequestWithoutResponse(VideoRequestKeyFrame(pluginData))
            .catch { logger.w("keyframe request failed", it) }
            .collect()
    }

    /** Cancellation is normal teardown; any other failure detaches the plugin and ends in ERROR. */
    internal suspend fun setError(e: Throwable) {
        if (e is CancellationException) return
        detachPlugin(socket, configuration.pluginData)
        events.emit(e)
        connectionState.value = RtcPeerState.ERROR
    }

    suspend fun waitCameraProgressFinish(flow: Flow<VideoCaptureInfo>) {
        // Suspends until the first state other than PROGRESS arrives; if the flow completes
        // without one, first() throws NoSuchElementException.
        flow.filter { info -> info.state != CapturerState.PROGRESS }.first()
    }

    internal fun transformVideoConnectionInfo(
        state: RtcPeerState,
        streamEnabled: Boolean,
        captureInfo: VideoCaptureInfo?,
        captureTime: Long?
    ): VideoConnectionInfo {

        // With threshold T, a FILESHARE feed id is 2T + attendeeId, other content is T +
        // attendeeId, and a null content type uses attendeeId itself.
        val attendeeId = attendeeId
        // Shared content is published under a feed id offset from the attendee id
        val feedId = configuration.contentType?.run {
            (if (this == ContentType.FILESHARE) AttendeeMapper.largeIdThreshold * 2 else AttendeeMapper.largeIdThreshold) + attendeeId
        } ?: attendeeId

        val videoSync = captureInfo?.videoSync
        // A disabled stream is always reported as DISPOSED, whatever the real peer state.
        val adaptedState = if (streamEnabled) state else RtcPeerState.DISPOSED
        // Missing capture info yields a 0x0 size and isCapturing false.
        val width = captureInfo?.width ?: 0
        val height = captureInfo?.height ?: 0
        val capturing = captureInfo?.state == CapturerState.PROGRESS

        return VideoConnectionInfo(
            attendeeId = attendeeId,
            feedId = feedId,
            isOutgoing = true,
            videoSink = videoSync ?: RtcPeer.proxyOf(videoCaptureManager),
            state = adaptedState,
            isEnabled = streamEnabled,
            handleId = pluginHandleId.value,
            width = width,
            height = height,
            isCameraLoading = capturing
        )
    }
}
