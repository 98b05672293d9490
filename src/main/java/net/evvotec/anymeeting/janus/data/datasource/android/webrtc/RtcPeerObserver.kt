/*
 * Turns PeerConnection callbacks into flows that other code collects: connection state, gathered
 * ICE candidates, errors, remote track kinds and the remote data channel. ICE connection and
 * gathering changes drive stateFlow through updateState, which also emits any exception on
 * errorFlow. hasConnected lets a repeat connection be reported as RECONNECTED instead of
 * CONNECTED. Callbacks that only log leave every flow untouched.
 */
package net.evvotec.anymeeting.janus.data.datasource.android.webrtc

import am.webrtc.DataChannel
import am.webrtc.IceCandidate
import am.webrtc.MediaStream
import am.webrtc.PeerConnection
import am.webrtc.RtpReceiver
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import net.evvotec.anymeeting.janus.data.datasource.webrtc.IRtcPeerObserver
import net.evvotec.anymeeting.janus.data.datasource.webrtc.RtcMediaTrack
import net.evvotec.anymeeting.janus.data.model.errors.RtcPeerException
import net.evvotec.anymeeting.janus.data.model.janus.Candidate
import net.evvotec.anymeeting.janus.data.model.peer.RtcPeerState
import net.evvotec.anymeeting.janus.util.createSharedFlow
import net.evvotec.logger.AppLogger

class RtcPeerObserver(
    private val logger: AppLogger
) : PeerConnection.Observer, IRtcPeerObserver {

    /**
     * Set on every CONNECTED or COMPLETED event and never cleared, so after the first connection
     * any later one counts as a reconnection.
     */
    private var hasConnected = false

    val stateFlow: MutableStateFlow<RtcPeerState> = MutableStateFlow(RtcPeerState.CONNECTING)
    /**
     * Keeps the 50 newest candidates for late collectors. A 51st emission drops the oldest, so
     * tryEmit never fails or suspends the callback thread.
     */
    val iceCandidateFlow: MutableSharedFlow<Candidate> =
        MutableSharedFlow(replay = 50, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val errorFlow: MutableSharedFlow<RtcPeerException> = createSharedFlow()
    /**
     * No replay, so a track that arrives with no collector ready is lost.
     */
    val mediaTrackFlow: MutableSharedFlow<RtcMediaTrack> = createSharedFlow()
    /**
     * Holds only the latest remote channel; a second onDataChannel replaces the first.
     */
    val dataChannelFlow = MutableStateFlow<RtcDataChannelWrapper?>(null)

    fun updateState(state: RtcPeerState, exception: RtcPeerException?) {
        // State is set before the error is emitted, so an error collector that reads stateFlow
        // already sees the new state.
        stateFlow.value = state
        if (exception != null) {
            errorFlow.tryEmit(exception)
        }
    }

    override fun onSignalingChange(newState: PeerConnection.SignalingState?) {
        logger.d("onSignalingChange $newState")
    }

    override fun onIceConnectionChange(newState: PeerConnection.IceConnectionState?) {
        logger.d("onIceConnectionChange $newState")
        when (newState) {
            PeerConnection.IceConnectionState.CHECKING -> {
                // Moving back to CONNECTING also lets a later CONNECTED pass the check below and
                // be reported again.
                updateState(RtcPeerState.CONNECTING, null)
            }
            PeerConnection.IceConnectionState.CONNECTED,
            PeerConnection.IceConnectionState.COMPLETED -> {
                // Example: CONNECTING then CONNECTED emits CONNECTED. A following COMPLETED is
                // skipped because the state is already CONNECTED. After DISCONNECTED, the next
                // CONNECTED emits RECONNECTED because hasConnected is true.
                val states = arrayOf(RtcPeerState.RECONNECTED, RtcPeerState.CONNECTED)
                val reconnected = states[0]
                val connected = states[1]

                // Report only the first transition into a connected state
                if (!states.contains(stateFlow.value)) {
                    if (hasConnected) {
                        updateState(reconnected, null)
                    } else {
                        updateState(connected, null)
                    }
                }
                hasConnected = true
            }

            PeerConnection.IceConnectionState.FAILED -> {
                val exception = RtcPeerException(RtcPeerException.ErrorType.ICE_CONNECT_ERROR)
                // Only FAILED produces an error. NEW, CLOSED and other states fall to the else
                // branch and change nothing.
                updateState(RtcPeerState.ERROR, exception)
            }

            PeerConnection.IceConnectionState.DISCONNECTED -> {
                updateState(RtcPeerState.DISCONNECTED, null)
            }

            else -> Unit
        }
    }

    override fun onIceConnectionReceivingChange(receiving: Boolean) {
        logger.d("onIceConnectionReceivingChange $receiving")
    }

    override fun onIceGatheringChange(newState: PeerConnection.IceGatheringState?) {
        logger.d("iceGatheringState $newState")
        when (newState) {
            PeerConnection.IceGatheringState.GATHERING -> {
                updateState(RtcPeerState.CONNECTING, null)
            }
            PeerConnection.IceGatheringState.COMPLETE -> {
                // A Candidate with completed set marks the end of gathering within the same stream
                // as the real candidates.
                iceCandidateFlow.tryEmit(Candidate(completed = true))
            }
            // Clears candidates replayed from an earlier gathering, so late collectors see only
            // the new round.
            PeerConnection.IceGatheringState.NEW -> iceCandidateFlow.resetReplayCache()
            else -> Unit
        }
    }

    override fun onIceCandidate(iceCandidate: IceCandidate) {
        logger.d("iceCandidate $iceCandidate")
        iceCandidateFlow.tryEmit(
            Candidate(
                sdpMid = iceCandidate.sdpMid,
                sdpMLineIndex = iceCandidate.sdpMLineIndex,
                sdp = iceCandidate.sdp
            )
        )
    }

    override fun onIceCandidatesRemoved(iceCandidates: Array<out IceCandidate>?) {
        logger.d("onIceCandidatesRemoved $iceCandidates")
    }

    override fun onAddStream(mediaStream: MediaStream) {
        logger.d("onAddStream $mediaStream")
    }

    override fun onAddTrack(rtpReceiver: RtpReceiver?, mediaStreams: Array<out MediaStream>?) {
        // Emits only when receiver, track and kind are all non-null. The kind is the track's kind
        // string, such as audio or video.
        rtpReceiver?.track()?.kind()?.also { trackKind ->
            logger.d("onAddTrack: $trackKind")
            mediaTrackFlow.tryEmit(RtcMediaTrack(trackKind))
        }
    }

    override fun onRemoveStream(mediaStream: MediaStream?) {
        logger.d("onRemoveStream $mediaStream")
    }

    override fun onDataChannel(dataChannel: DataChannel?) {
        val channelState = dataChannel?.state()
        val channelLabel = dataChannel?.label()
        logger.d("onDataChannel $channelState, $channelLabel, $dataChannel")
        // A null channel is logged but leaves the current wrapper in place.
        if (dataChannel != null) {
            dataChannelFlow.value = RtcDataChannelWrapper(logger, dataChannel)
        }
    }

    override fun onRenegotiationNeeded() {
        logger.d("onRenegotiationNeeded")
    }
}
