/*
 * Runs one incoming WebRTC connection to a feed through the videoroom plugin over a socket.
 * connect attaches the plugin, creates a fresh peer, starts observers on the current scope, then
 * joins the room and answers the server's offer. Several MutableStateFlows (config, simulcast,
 * video and audio flags, joined) hold the connection's state. They are combined with the inherited
 * peer and connection-state flows into videoData for the views. Later changes to them are sent to
 * the server only while joined and connected. Failures in any step go through handleError, which
 * detaches the plugin, emits the error on events and sets the state to ERROR.
 */
package net.evvotec.anymeeting.janus.features.media.peer.connection

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.serializer
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.datasource.network.socket.SocketConnection
import net.evvotec.anymeeting.janus.data.datasource.webrtc.IRtcPeerFactory
import net.evvotec.anymeeting.janus.data.model.analytics.MediaStatsVideoIn
import net.evvotec.anymeeting.janus.data.model.errors.SocketException
import net.evvotec.anymeeting.janus.data.model.janus.PluginData
import net.evvotec.anymeeting.janus.data.model.janus.event.JanusEventJSEP
import net.evvotec.anymeeting.janus.data.model.janus.message.media.JanusAttachPlugin
import net.evvotec.anymeeting.janus.data.model.janus.message.subscriber.SubscriberJoinRoom
import net.evvotec.anymeeting.janus.data.model.mapper.PeerStatsMapper
import net.evvotec.anymeeting.janus.data.model.peer.AttendantInfo
import net.evvotec.anymeeting.janus.data.model.peer.AudioStatus
import net.evvotec.anymeeting.janus.data.model.peer.RtcPeerState
import net.evvotec.anymeeting.janus.data.model.peer.VideoSimulcastConfig
import net.evvotec.anymeeting.janus.util.errorFlow
import net.evvotec.anymeeting.janus.util.observe
import net.evvotec.anymeeting.janus.util.onEachChange
import net.evvotec.logger.AppLogger
import net.evvotec.logger.LoggerFactory

/**
 * connection only seeds connectionConfig; later changes go through that flow, and connect rebuilds
 * the logger category and prefix from it.
 */
internal class PeerConnectionSubscriber(
    internal val socket: SocketConnection,
    private val peerFactory: IRtcPeerFactory,
    internal val attendantInfo: AttendantInfo,
    internal val pluginData: PluginData,
    connection: ConfigurationSubscriberConnection,
) : PeerConnectionBase() {

    /**
     * The last raw stats report, kept so getStats can compute deltas against it. It is null before
     * the first call.
     */
    private var previousStats: JsonObject? = null

    override val logger: AppLogger = LoggerFactory.createLogger(
        "PeerConnectionSubscriber",
        createLoggerCategory(connection),
        "attendeeId:${connection.attendeeId} feedId:${connection.feedId}",
    )

    /**
     * Read once from the factory at construction and reported as the peer id in every stats entry.
     */
    val peerId: String = peerFactory.getSessionId()

    internal val connectionConfig = MutableStateFlow(connection)
    /**
     * Screen share and camera start with different values; getStats reports subStream as the
     * stream level.
     */
    internal val simulcastConfig = MutableStateFlow(
        if (connection.isStreamScreenShare) {
            VideoSimulcastConfig(2, 2)
        } else {
            VideoSimulcastConfig(2, 1)
        }
    )
    val videoEnabled = MutableStateFlow(true)
    val audioStatus = MutableStateFlow(AudioStatus.DISABLED)
    val joined = MutableStateFlow(false)

    /**
     * Emits a new VideoSubscriberData whenever any of the five flows changes. All are StateFlows,
     * so a first value is available at once.
     */
    val videoData = combine(
        connectionState,
        connectionConfig,
        videoEnabled,
        peer,
        pluginHandleId,
    ) { newRtcPeerState, newConfig, newVideoEnabled, newPeer, newPluginHandleId ->
        VideoSubscriberData(
            connectionState = newRtcPeerState,
            connectionConfig = newConfig,
            videoEnabled = newVideoEnabled,
            peerConnection = newPeer,
            pluginHandleId = newPluginHandleId,
        )
    }

    /** This connection's entry for the video views, anew on every change of [videoData]. */
    val combinedState = videoData.map {
        VideoDataMapper.mapVideoConnectionInfo(it.connectionState, it.connectionConfig, it.videoEnabled, it.peerConnection, it.pluginHandleId)
    }

    fun createLoggerCategory(connectionConfig: ConfigurationSubscriberConnection) =
        if (connectionConfig.isStreamScreenShare) {
            "ScreenShare"
        } else {
            "Incoming video"
        } + "-${pluginData.sessionId}"

    /**
     * connect attaches the plugin before creating the peer and launches every observer before
     * joinRoom. joinRoom suspends until the offer exchange finishes.
     */
    override fun CoroutineScope.connect(): Job = launch {
        // The observers are launched in this job's scope, so they end when this job is cancelled.
        val scope = this
        handleError {
            attachPlugin(
                socket = socket,
                pluginData = pluginData,
                message = JanusAttachPlugin(
                    pluginData = pluginData,
                    data = JanusAttachPlugin.Data(handleType = "videoroom"),
                ),
            )
            // The config is read after attaching, so a change made since construction is reflected
            // in the logger.
            val config = connectionConfig.value
            logger.setCategory(createLoggerCategory(config))
            logger.setMessagePrefix("attendeeId:${config.attendeeId} feedId:${config.feedId}")
            initPeerConnection()

            launchPeerObservers(scope)
            launchCandidateObservers(scope, socket, pluginData)
            launchMediaTrackObservers(scope)
            launchStateObservers(scope)

            joinRoom()
        }
    }

    /**
     * The peer is disposed and the plugin detached before the state is set to the state the caller
     * passed in.
     */
    override fun CoroutineScope.disconnect(rtcPeerDisconnectState: RtcPeerState): Job = launch {
        cleanupPeerConnection()
        detachPlugin(socket, pluginData)
        connectionState.value = rtcPeerDisconnectState
    }

    /**
     * Keeps the attached plugin and running observers; it only replaces the peer and joins again.
     */
    override fun CoroutineScope.iceRestart(): Job = launch {
        handleError {
            initPeerConnection()
            joinRoom()
        }
    }

    /**
     * Runs connect inside this job, so cancelling the fullRestart job also cancels the new
     * connection's observers.
     */
    override fun CoroutineScope.fullRestart(delayMillis: Long): Job = launch {
        cleanupPeerConnection()
        delay(delayMillis)
        connect()
    }

    override fun getLogger(): AppLogger = logger

    /**
     * Returns at most one entry. The interval is the timestampUs difference divided by 1000, e.g.
     * reports 5_000_000 µs apart give 5000. On the first call it is 0.
     */
    override suspend fun getStats(): List<MediaStatsVideoIn> {
        val stats = mutableListOf<MediaStatsVideoIn>()
        val oldValue = previousStats
        val newValue = getStatsJson()

        // This is stored even when null, so after a missing report the next call has no baseline
        // and gets an interval of 0.
        previousStats = newValue

        if (newValue != null) {
            val simulcastLevel = simulcastConfig.value

            val statsVideoIn = PeerStatsMapper.mapVideoInStatsReport(
                newValue,
                oldValue,
                peerId,
                simulcastLevel.subStream.toLong(),
                simulcastLevel,
                !connectionConfig.value.isStreamScreenShare,
                oldValue?.let { (newValue.timestampUs() - it.timestampUs()) / 1000 } ?: 0L,
            )
            // A missing plugin handle is reported as 0.
            statsVideoIn?.let { stats.add(it.copy(handleId = pluginHandleId.value ?: 0)) }
        }
        return stats
    }

    /**
     * joined is cleared first so updateSubscriberConfig stops sending while the peer is torn down.
     */
    suspend fun cleanupPeerConnection() {
        logger.d("cleanupPeerConnection")
        joined.value = false
        peer.value?.dispose()
        peer.value = null
    }

    fun getConnectionConfig() = connectionConfig.value

    /**
     * Any existing peer is disposed first, so repeated calls leave exactly one peer.
     */
    internal suspend fun initPeerConnection() {
        logger.d("initPeerConnection")

        cleanupPeerConnection()
        peer.value = peerFactory.createRtcPeer(logger, false)
    }

    /**
     * The request takes a snapshot of the current flows. Changes made before joined becomes true
     * are not sent separately, so they must be included here.
     */
    internal suspend fun joinRoom() {
        logger.d("joinRoom")

        val join = SubscriberJoinRoom(
            pluginData = pluginData,
            attendantInfo = attendantInfo,
            feed = connectionConfig.value.feedId,
            simulcastConfig = simulcastConfig.value,
            audio = audioStatus.value.isUnmuted,
            video = videoEnabled.value,
        )
        // Failures while preparing or sending the request are delivered as an error flow
        val result = try {
            // A missing serializer is wrapped as SocketException and caught below like any send
            // failure.
            val serializer = try {
                JsonParser.json.serializersModule.serializer<JanusEventJSEP>()
            } catch (e: Exception) {
                throw SocketException("serializer not found", e)
            }
            // The request waits at most 10_000 ms for the server's reply.
            socket.sendRequest(join, serializer, 10_000L)
        } catch (e: Exception) {
            errorFlow(e)
        }
        // joined becomes true only after this collection completes without throwing.
        result.map { it.jsep }.observeRemoteDescription("offer", null).collect()
        joined.value = true
    }

    /**
     * Each peer emitted gets its video track set to the current videoEnabled. A null peer is
     * skipped.
     */
    internal fun launchMediaTrackObservers(scope: CoroutineScope) {
        logger.d("launchMediaTrackObservers")
        peer.observe(scope) { rtcPeer ->
            rtcPeer?.setTrackEnabled("video", videoEnabled.value)
        }
    }

    /**
     * Each config flow maps to one argument of updateSubscriberConfig; a connectionConfig change
     * sends with no overrides.
     */
    internal fun launchStateObservers(scope: CoroutineScope) {
        logger.d("launchStateObservers")
        iceFailed.filter { it }.observe(scope) {
            connectionState.value = RtcPeerState.ERROR
        }
        videoEnabled.onEachChange { updateSubscriberConfig(videoEnabled = it) }.launchIn(scope)
        audioStatus.onEachChange { updateSubscriberConfig(audioEnabled = it.isUnmuted) }.launchIn(scope)
        connectionConfig.onEachChange { updateSubscriberConfig() }.launchIn(scope)
        simulcastConfig.onEachChange { updateSubscriberConfig(simulcast = it) }.launchIn(scope)
    }

    // Changes are only sent once the room is joined and the peer is connected
    internal suspend fun updateSubscriberConfig(
        videoEnabled: Boolean? = null,
        audioEnabled: Boolean? = null,
        simulcast: VideoSimulcastConfig? = null,
    ) {
        logger.d("updateSubscriberConfig")
        // When not joined or not connected the change is dropped, not queued; the next joinRoom
        // sends the current values instead.
        if (joined.value && connectionState.value.isConnected) {
            handleError {
                UpdateSubscriberConfigBlock(this, audioEnabled, videoEnabled, simulcast)()
            }
        }
    }

    /**
     * Catches every Throwable, including cancellation, which setError then ignores.
     */
    suspend fun handleError(block: suspend () -> Unit) {
        try {
            block()
        } catch (e: Throwable) {
            setError(e)
        }
    }

    suspend fun setError(e: Throwable) {
        // Coroutine cancellation throws this type on the JVM, so a cancelled job neither detaches
        // the plugin nor reports an error.
        if (e is CancellationException) {
            return
        }
        // The plugin is detached before the error is emitted and the state set to ERROR.
        detachPlugin(socket, pluginData)
        events.emit(e)
        connectionState.value = RtcPeerState.ERROR
    }
}

/**
 * A missing or non-numeric timestampUs reads as 0.
 */
private fun JsonObject.timestampUs(): Long = get("timestampUs")?.jsonPrimitive?.longOrNull ?: 0L
