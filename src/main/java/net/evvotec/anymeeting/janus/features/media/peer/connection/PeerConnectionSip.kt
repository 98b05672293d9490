/*
 * Runs an audio WebRTC peer through a Janus SIP plugin handle over the socket. connect attaches
 * the handle, builds an audio-only peer, starts the observers, registers, and then sends an offer.
 * Each offer's SDP is rewritten to drop video codecs other than the configured one. It is then
 * sent as a call start, or as a call update while answerJob is still active. connectionState, peer
 * and events come from the base class and are shared by every coroutine here; any error except
 * cancellation detaches the handle, emits on events and sets ERROR.
 */
package net.evvotec.anymeeting.janus.features.media.peer.connection

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.serializer
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.datasource.network.socket.SocketConnection
import net.evvotec.anymeeting.janus.data.datasource.webrtc.IRtcPeerFactory
import net.evvotec.anymeeting.janus.data.model.analytics.BaseMediaStats
import net.evvotec.anymeeting.janus.data.model.errors.SocketException
import net.evvotec.anymeeting.janus.data.model.janus.event.JanusEventJSEP
import net.evvotec.anymeeting.janus.data.model.janus.message.JSEP
import net.evvotec.anymeeting.janus.data.model.janus.message.media.JanusAttachPlugin
import net.evvotec.anymeeting.janus.data.model.janus.message.sip.JanusAttachVideoroom
import net.evvotec.anymeeting.janus.data.model.janus.message.sip.SipCallStart
import net.evvotec.anymeeting.janus.data.model.janus.message.sip.SipCallUpdate
import net.evvotec.anymeeting.janus.data.model.janus.message.sip.SipRegister
import net.evvotec.anymeeting.janus.data.model.mapper.PeerStatsMapper
import net.evvotec.anymeeting.janus.data.model.meeting.VideoCodecType
import net.evvotec.anymeeting.janus.data.model.node.event.SendVideoToFs
import net.evvotec.anymeeting.janus.data.model.peer.AudioStatus
import net.evvotec.anymeeting.janus.data.model.peer.RtcPeerState
import net.evvotec.anymeeting.janus.data.model.peer.VideoPublisherConfig
import net.evvotec.anymeeting.janus.util.collectIn
import net.evvotec.anymeeting.janus.util.doOnEach
import net.evvotec.anymeeting.janus.util.errorFlow
import net.evvotec.anymeeting.janus.util.mapWith
import net.evvotec.logger.AppLogger
import net.evvotec.logger.LoggerFactory

internal class PeerConnectionSip(
    private val socket: SocketConnection,
    private val peerFactory: IRtcPeerFactory,
    private val configuration: ConfigurationSipConnection,
    private val audioStatusFlow: Flow<AudioStatus>,
    private val audioMutedFlow: Flow<Boolean>,
    private val videoPublisherConfigFlow: Flow<VideoPublisherConfig>,
    private val sendVideoFlow: Flow<SendVideoToFs?>,
    private val sipEventFlow: Flow<*>
) : PeerConnectionBase() {

    /**
     * The second logger label is chosen by configuration.enabled.
     */
    override val logger: AppLogger = LoggerFactory.createLogger(
        "SipRtcPeerConnection",
        if (configuration.enabled) "ScreenShare outgoing video freeswitch" else "Audio"
    )

    /**
     * Read once at construction and passed to the stats mappers to label each report.
     */
    private val peerIdentifier: String = peerFactory.getSessionId()
    /**
     * The previous stats snapshot, used as the baseline for delta reports; it is null before the
     * first getStats call.
     */
    private var lastStats: JsonObject? = null
    /**
     * Set by sipCallStart to the job that observes the remote answer. While it is active, new
     * offers become call updates; cleanupPeerConnection cancels it.
     */
    private var answerJob: Job? = null

    override fun CoroutineScope.connect(): Job =
        launch {
            // These steps run in order. The handle is attached first, and the peer must exist
            // before the observers and createOffer, which reports an error if peer is null.
            // sipRegister suspends until the first register response arrives, so the offer is only
            // sent after that.
            connectionState.value = RtcPeerState.CONNECTING
            try {
                val pluginData = configuration.pluginData
                attachPlugin(
                    socket,
                    pluginData,
                    JanusAttachPlugin(pluginData, JanusAttachPlugin.Data(handleType = "sip"))
                )
                initPeerConnection()
                launchPeerObservers(this)
                launchCandidateObservers(this, socket, configuration.pluginData)
                launchStateObservers(this)
                sipRegister()
                createOffer(false)
            } catch (e: Exception) {
                // Every failure lands here, but setError ignores CancellationException, so a
                // cancelled connect does not flip the state to ERROR.
                setError(e)
            }
        }

    override fun CoroutineScope.disconnect(state: RtcPeerState): Job =
        launch {
            // The state is published before teardown, so observers of connectionState see the new
            // state while the handle and peer are still being released.
            connectionState.value = state
            detachPlugin(socket, configuration.pluginData)
            cleanupPeerConnection()
        }

    override fun CoroutineScope.fullRestart(counter: Long): Job =
        launch {
            // runCatching swallows failures from the wait or the disconnect, so connect is reached
            // in either case. For example, counter 2000 waits 2000 ms before the full teardown.
            runCatching {
                delay(counter)
                disconnect(RtcPeerState.CONNECTING).join()
            }
            connect()
        }

    override fun getLogger(): AppLogger = logger

    /**
     * Produces only audio-in and audio-out reports, each computed against the snapshot from the
     * previous call. Mapper results that are null are skipped.
     */
    override suspend fun getStats(): List<BaseMediaStats> {
        val resultList = mutableListOf<BaseMediaStats>()
        val lastCallStats = this.lastStats
        val newStats = getStatsJson()
        // The baseline is replaced even when the new snapshot is null, so the call after that has
        // no previous stats to diff against.
        this.lastStats = newStats
        newStats?.let { stats ->
            val audioInStats = PeerStatsMapper.mapAudioInStatsReport(
                stats,
                lastCallStats,
                peerIdentifier
            )
            audioInStats?.let(resultList::add)

            val audioOutStats = PeerStatsMapper.mapAudioOutStatsReport(
                stats,
                lastCallStats,
                peerIdentifier
            )
            audioOutStats?.let(resultList::add)
        }
        return resultList
    }

    /**
     * Creates a new offer. Because answerJob is normally still active after a call starts, that
     * offer goes out as a call update rather than a new call.
     */
    override fun CoroutineScope.iceRestart(): Job =
        launch {
            createOffer(false)
        }

    /**
     * Cancelling answerJob means the next offer starts a fresh call. Disposing and nulling the
     * peer is skipped harmlessly when no peer exists.
     */
    private suspend fun cleanupPeerConnection() {
        logger.d("cleanupPeerConnection")
        answerJob?.cancel()
        peer.value?.dispose()
        peer.value = null
    }

    private suspend fun initPeerConnection() {
        logger.d("initPeerConnection")
        cleanupPeerConnection()
        // The audio status is sampled once when the peer is created; later changes arrive through
        // the audioMutedFlow observer.
        peer.value = peerFactory.createAudioOnlyPeer(logger, audioStatusFlow.first())
    }

    private fun launchStateObservers(scope: CoroutineScope) {
        videoPublisherConfigFlow.doOnEach { }.launchIn(scope)
        audioStatusFlow.collectIn(scope) { }
        audioMutedFlow.collectIn(scope) { muted ->
            logger.d("audioMuted: $muted")
            // Toggles the track named "audio" and leaves the call running.
            peer.value?.setAudioEnabled("audio", !muted)
        }
        // This emits true only when the connection is connected and sendVideo is non-null with
        // video set. For example, if sendVideo is null the value is false, and nothing is sent.
        combine(connectionState, sendVideoFlow) { state, sendVideo ->
            state.isConnected() && (sendVideo?.video ?: false)
        }
            .mapWith { enabled -> if (enabled) configuration.attendantInfo.sessionId else null }
            .collectIn(scope) { feedId: Long? ->
                if (feedId != null) {
                    // Asks Janus to attach the videoroom feed, using the attendant's feedId and
                    // the id produced from sessionId.
                    socket.sendMessage(
                        JanusAttachVideoroom(configuration.attendantInfo.feedId, feedId, configuration.pluginData)
                    )
                }
            }
    }

    /**
     * The order is detach, then emit, then set ERROR, so collectors of events get the error before
     * the state changes.
     */
    private suspend fun setError(error: Throwable) {
        if (error is CancellationException) {
            // SKIP CancellationException
            return
        }
        // Any failure reaching this point, including a missing peer, detaches the plugin handle.
        detachPlugin(socket, configuration.pluginData)
        events.emit(error)
        connectionState.value = RtcPeerState.ERROR
    }

    private suspend fun sipRegister() {
        logger.d("sipRegister")
        val message = SipRegister(configuration)
        val responseFlow = try {
            // A failed serializer lookup is wrapped in SocketException. Both it and send failures
            // are routed into a flow via errorFlow, so first() is the only place where the outcome
            // surfaces to connect.
            val serializer = try {
                JsonParser.json.serializersModule.serializer<JanusEventJSEP>()
            } catch (e: Exception) {
                throw SocketException("serializer not found", e)
            }
            // The register request gets a 10000 ms timeout.
            socket.sendRequest(message, serializer, 10000L)
        } catch (e: Exception) {
            errorFlow(e)
        }
        responseFlow.first()
    }

    private fun CoroutineScope.createOffer(offerToReceiveVideo: Boolean): Job =
        launch {
            logger.d("createOffer")
            val peer = peer.value
            if (peer == null) {
                setError(IllegalStateException("PeerConnection not init"))
                return@launch
            }

            val scope = this
            val audioStatus = audioStatusFlow.first()
            // The audible flag comes from the current audio status. Each emitted offer is
            // rewritten using the codec from the latest publisher config.
            val offerFlow = peer.getVideoTracks(audioStatus.isAudible(), offerToReceiveVideo)
                .map { jsep ->
                    extractJsepWithCodec(jsep, videoPublisherConfigFlow.first().codec)
                }
            observeLocalDescription(::setError, offerFlow).collectIn(scope) { jsep ->
                // an active call gets its SDP updated, otherwise a new call is started
                if (answerJob?.isActive == true) {
                    scope.sipCallUpdate(jsep)
                } else {
                    scope.sipCallStart(jsep)
                }
                // Runs once the call start or update has been launched; it does not wait for the
                // server reply.
                peer.onOfferSent()
            }
        }

    /**
     * Example with config codec VP8 and supported codecs VP8, VP9 and H264. The pattern matches
     * VP9 and H264, so "a=rtpmap:98 VP9/90000" collects 98. Then "a=fmtp:99 apt=98" collects the
     * RTX payload 99. The codec lines for 98 and 99 are handled by extractCodecLines, and both
     * numbers are removed from the m=video line.
     */
    private fun extractJsepWithCodec(jsep: JSEP, videoCodec: VideoCodecType): JSEP {
        val updatedSdp = jsep.sdp.enableNACK()
        val sdpLinesList = updatedSdp.lines().toMutableList()
        // The configured codec is excluded, so its payloads always stay in the SDP.
        val supportedCodecs = supportedCodecs.filter { it != videoCodec.name }

        val payloadTypes = ArrayList<String>()

        val regex = Regex(
            "a=rtpmap:(\\d+) (" + supportedCodecs.joinToString("|") + ").*",
            RegexOption.IGNORE_CASE
        )

        sdpLinesList.forEach { line ->
            val matchResult = regex.find(line)
            if (matchResult != null && matchResult.groups.size > 1) {
                val codecNumber = matchResult.groups[1]?.value
                codecNumber?.let { payloadTypes.add(it) }
            }
        }

        if (payloadTypes.isNotEmpty()) {
            // Finds payloads whose apt points at a removed codec, so their companion lines go too.
            val extraRegex = Regex("a=fmtp:(\\d+) apt=(" + payloadTypes.joinToString("|") + ")")

            sdpLinesList.forEach { line ->
                val matchResult = extraRegex.find(line)
                if (matchResult != null && matchResult.groups.size > 1) {
                    val codecNumber = matchResult.groups[1]?.value
                    codecNumber?.let { payloadTypes.add(it) }
                }
            }
        }

        payloadTypes.forEach {
            extractCodecLines(it, sdpLinesList)
        }

        val mediaLineIndex = sdpLinesList.indexOfFirst { it.matches(videoMediaLineRegex) }

        if (mediaLineIndex >= 0) {
            val videoLine = sdpLinesList.removeAt(mediaLineIndex)

            sdpLinesList.add(
                mediaLineIndex,
                videoLine
                    .replace(
                        Regex("(" + payloadTypes.joinToString("|") { "\\b$it\\b" } + ")"),
                        ""
                    )
                    .trim()
            )
        }

        // The lines are rejoined with "\n" before reorderH264Payloads runs on the whole SDP.
        val updatedSdpNewPayloadOrder = sdpLinesList.joinToString("\n").reorderH264Payloads()
        return JSEP(jsep.type, updatedSdpNewPayloadOrder)
    }

    private fun CoroutineScope.sipCallStart(jsep: JSEP): Job =
        launch {
            logger.d("sipCallStart")
            val audioStatus = audioStatusFlow.first()
            // Both MUTED and DISABLED start the call muted.
            val muted = audioStatus == AudioStatus.MUTED || audioStatus == AudioStatus.DISABLED
            val message = SipCallStart(configuration, jsep, muted)
            val responseFlow = try {
                val serializer = try {
                    JsonParser.json.serializersModule.serializer<JanusEventJSEP>()
                } catch (e: Exception) {
                    throw SocketException("serializer not found", e)
                }
                socket.sendRequest(message, serializer, 0L)
            } catch (e: Exception) {
                errorFlow(e)
            }
            // The answer observer is launched in this coroutine's scope, and its liveness decides
            // whether later offers start a call or update one.
            answerJob = responseFlow.map { it.jsep }.observeRemoteDescription(
                "answer",
                ::setError
            ).launchIn(this)
        }

    private fun CoroutineScope.sipCallUpdate(jsep: JSEP): Job =
        launch {
            logger.d("sipCallUpdate")
            // The update is sent without waiting for a reply, and any failure is passed to
            // setError.
            socket
                .sendRequestWithoutResponse(
                    SipCallUpdate(jsep, configuration.pluginData),
                    true
                )
                .catch {
                    setError(it)
                }
                .launchIn(this)
        }
}
