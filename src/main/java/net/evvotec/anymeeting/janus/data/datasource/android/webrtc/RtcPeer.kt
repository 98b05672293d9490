/*
 * Wraps a PeerConnection built from the factory with the given observer, and re-exposes the
 * observer's track, state and error flows. Creating and setting session descriptions each run as a
 * callbackFlow handed to an SDP observer, which emits into the flow and closes it. When no
 * connection exists, that flow closes with PEER_INIT_FAILED. Tracks passed through
 * setTrackEnabledSafely are kept by id, so later calls can switch them by id or by kind. getStats
 * turns the native stats report into JSON, and dispose clears the data channel before disposing
 * the connection.
 */
package net.evvotec.anymeeting.janus.data.datasource.android.webrtc

import net.evvotec.anymeeting.janus.data.datasource.webrtc.IRtcDataChannel

import am.webrtc.FrameEncryptor
import am.webrtc.IceCandidate
import am.webrtc.MediaConstraints
import am.webrtc.MediaStreamTrack
import am.webrtc.PeerConnection
import am.webrtc.PeerConnectionFactory
import am.webrtc.RtpTransceiver
import am.webrtc.VideoSource
import am.webrtc.SessionDescription
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.map
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import net.evvotec.anymeeting.janus.data.datasource.android.webrtc.capture.VideoCapturerManager
import net.evvotec.anymeeting.janus.data.datasource.android.webrtc.capture.models.VideoProxy
import net.evvotec.anymeeting.janus.data.datasource.android.webrtc.sdp.SdpObserverCreate
import net.evvotec.anymeeting.janus.data.datasource.android.webrtc.sdp.SdpObserverSet
import net.evvotec.anymeeting.janus.data.datasource.webrtc.IRtcPeer
import net.evvotec.anymeeting.janus.data.datasource.webrtc.IVideoCaptureManager
import net.evvotec.anymeeting.janus.data.model.errors.RtcPeerException
import net.evvotec.anymeeting.janus.data.model.janus.Candidate
import net.evvotec.anymeeting.janus.data.model.janus.message.JSEP
import net.evvotec.anymeeting.janus.data.model.meeting.VideoCodecType
import net.evvotec.anymeeting.janus.data.model.peer.CapturerConfig
import net.evvotec.logger.AppLogger

/**
 * One peer connection of the meeting (a publisher, a subscriber or a screen share), with its
 * observer. Descriptions go in and out as JSEP: [getVideoTracks] makes the offer that publishes
 * the local tracks, [getRemoteTracks] the answer to a remote offer; [createOffer] sets a local
 * description and [createAnswer] a remote one, each flow emitting once the description is set.
 */
class RtcPeer(
    private val logger: AppLogger,
    val factory: PeerConnectionFactory,
    override val observer: RtcPeerObserver,
    rtcConfiguration: PeerConnection.RTCConfiguration,
    private val frameKey: String? = null,
) : IRtcPeer {

    /**
     * Null when the factory fails to create it; every use goes through a safe call, and the SDP
     * flows turn the null into PEER_INIT_FAILED.
     */
    val peerConnection: PeerConnection? = factory.createPeerConnection(rtcConfiguration, observer)
    /**
     * Set from outside this class; as a state flow it lets collectors see the channel once it is
     * set, and dispose resets it to null.
     */
    val localDataChannel = MutableStateFlow<RtcDataChannelWrapper?>(null)

    /**
     * Reads the current value only; a channel set after this call is not seen by the caller.
     */
    fun getDataChannel(): IRtcDataChannel? = localDataChannel.value
    /**
     * Filled only by setTrackEnabledSafely, so setTrackEnabled reaches no track that was not put
     * here first.
     */
    private val tracks = mutableMapOf<String, MediaStreamTrack>()
    private var capturerConfig: CapturerConfig? = null
    var audioTransceiver: RtpTransceiver? = null
    var videoTransceiver: RtpTransceiver? = null
    var captureManager: IVideoCaptureManager? = null

    /**
     * 0 until it is assigned.
     */
    override var handleId: Long = 0L
    override val videoProxy: VideoProxy = VideoProxy()

    override val remoteTrackFlow: Flow<*> = observer.mediaTrackFlow
    override val connectionStateFlow: Flow<*> = observer.stateFlow
    override val events: Flow<*> = observer.errorFlow

    /** Keeps the track so that it can be switched on and off by id later. */
    fun setTrackEnabledSafely(track: MediaStreamTrack, enabled: Boolean) {
        // A track with the same id replaces the one kept before.
        tracks[track.id()] = track
        track.setEnabled(enabled)
    }

    /**
     * Screen share asks to receive video just as video does; the created description goes to the
     * observer and is not set here.
     */
    override fun getVideoTracks(audio: Boolean, video: Boolean, screenShare: Boolean): Flow<JSEP> =
        describe { peerConnection?.createOffer(it, constraints(audio, video || screenShare)) }

    override fun getRemoteTracks(audio: Boolean, video: Boolean, screenShare: Boolean): Flow<JSEP> =
        describe { peerConnection?.createAnswer(it, constraints(audio, video || screenShare)) }

    override fun createOffer(jsep: JSEP): Flow<JSEP> =
        apply(jsep) { observer, description -> peerConnection?.setLocalDescription(observer, description) }

    override fun createAnswer(jsep: JSEP): Flow<JSEP> =
        apply(jsep) { observer, description -> peerConnection?.setRemoteDescription(observer, description) }

    override fun addIceCandidate(candidate: Candidate?) {
        // A candidate without sdp is ignored, and a missing m-line index falls back to 0.
        val sdp = candidate?.sdp ?: return
        peerConnection?.addIceCandidate(IceCandidate(candidate.sdpMid, candidate.sdpMLineIndex ?: 0, sdp))
    }

    /**
     * Same matching as setTrackEnabled, so passing "audio" switches every kept audio track.
     */
    override fun setAudioEnabled(id: String, enabled: Boolean) = setTrackEnabled(id, enabled)

    /** Switches the kept track of this id, or every kept track of this kind ("audio", "video"). */
    override fun setTrackEnabled(id: String, enabled: Boolean) {
        // An id or kind that matches no kept track does nothing.
        tracks.values.filter { it.id() == id || it.kind() == id }.forEach { it.setEnabled(enabled) }
    }

    override fun setCapturerConfig(video: CapturerConfig) {
        capturerConfig = video
    }

    override fun restartIce() {
        peerConnection?.restartIce()
    }

    /**
     * The connection's stats report as JSON: timestampUs, and statsMap by stats id, each entry
     * with id, type, timestampUs and its members; null without a connection.
     */
    suspend fun getStats(): JsonObject? {
        val connection = peerConnection ?: return null
        // Suspends until the native stats callback delivers the report; suspendCoroutine cannot be
        // cancelled, so the caller waits for that callback.
        val report = suspendCoroutine { continuation -> connection.getStats { continuation.resume(it) } }
        return buildJsonObject {
            put("timestampUs", report.timestampUs)
            putJsonObject("statsMap") {
                report.statsMap.forEach { (id, stats) ->
                    putJsonObject(id) {
                        put("id", stats.id)
                        put("type", stats.type)
                        put("timestampUs", stats.timestampUs)
                        // Member values go through toJson, so nested arrays and maps become JSON
                        // arrays and objects.
                        put("members", JsonObject(stats.members.mapValues { toJson(it.value) }))
                    }
                }
            }
        }
    }

    /**
     * Map keys are turned into strings, and any value that is not a Boolean, Number, Array or Map
     * becomes its toString as a JSON string.
     */
    private fun toJson(value: Any?): JsonElement = when (value) {
        null -> JsonNull
        is Boolean -> JsonPrimitive(value)
        is Number -> JsonPrimitive(value)
        is Array<*> -> JsonArray(value.map(::toJson))
        is Map<*, *> -> JsonObject(value.entries.associate { it.key.toString() to toJson(it.value) })
        else -> JsonPrimitive(value.toString())
    }

    /** Called once an offer of this peer went out. */
    fun onOfferSent() = logger.d("offer sent")

    override fun dispose() {
        // Cleared first, so collectors of the data channel get null before the connection is
        // disposed.
        localDataChannel.value = null
        peerConnection?.dispose()
    }

    /** With a meeting key set, what this transceiver sends is encrypted with it. */
    fun attachFrameEncryptor(transceiver: RtpTransceiver) {
        // Without a frameKey the transceiver's sender is left as it is.
        val key = frameKey ?: return
        transceiver.sender.setFrameEncryptor(KeyFrameEncryptor(key))
    }

    private class KeyFrameEncryptor(val key: String) : FrameEncryptor

    private fun describe(create: (SdpObserverCreate) -> Unit): Flow<JSEP> = callbackFlow {
        // The observer is handed this flow's scope, which it can send into and close.
        val sdpObserver = SdpObserverCreate(this, logger)
        // Closing with the exception makes collectors fail with it instead of waiting in
        // awaitClose.
        if (peerConnection == null) close(RtcPeerException(RtcPeerException.ErrorType.PEER_INIT_FAILED))
        else create(sdpObserver)
        // Keeps the flow open until the observer or the null case closes it, or the collector
        // cancels.
        awaitClose()
    }

    /**
     * set returns Unit when the connection exists and null without one, and the elvis then closes
     * the flow with PEER_INIT_FAILED.
     */
    private fun apply(jsep: JSEP, set: (SdpObserverSet, SessionDescription) -> Unit?): Flow<JSEP> =
        callbackFlow {
            // A type string that fromCanonicalForm does not recognise throws here and fails the
            // flow.
            val description = SessionDescription(SessionDescription.Type.fromCanonicalForm(jsep.type), jsep.sdp)
            set(SdpObserverSet(this, logger), description)
                ?: close(RtcPeerException(RtcPeerException.ErrorType.PEER_INIT_FAILED))
            // map replaces whatever the set observer emits with the JSEP that was passed in.
            awaitClose()
        }.map { jsep }

    private fun constraints(audio: Boolean, video: Boolean) = MediaConstraints().apply {
        // Example: getVideoTracks(true, false, true) asks to receive audio "true" and video
        // "true", since screen share counts as video.
        mandatory.add(MediaConstraints.KeyValuePair("OfferToReceiveAudio", audio.toString()))
        mandatory.add(MediaConstraints.KeyValuePair("OfferToReceiveVideo", video.toString()))
    }

    companion object {
        /** Send and receive, with the codec (when given) preferred through the stream id. */
        fun createTransceiverInit(codec: VideoCodecType?): RtpTransceiver.RtpTransceiverInit =
            RtpTransceiver.RtpTransceiverInit(
                RtpTransceiver.RtpTransceiverDirection.SEND_RECV,
                listOfNotNull(codec?.name)
            )

        /**
         * Null unless the manager is a VideoCapturerManager; proxyOf below follows the same rule
         * for the proxy.
         */
        fun sourceOf(captureManager: IVideoCaptureManager?): VideoSource? =
            (captureManager as? VideoCapturerManager)?.videoSource

        fun proxyOf(captureManager: IVideoCaptureManager?): VideoProxy? =
            (captureManager as? VideoCapturerManager)?.videoProxy
    }
}
