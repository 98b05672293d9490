/*
 * Turns an SDP set callback into a one-shot channel result. Success sends true and closes
 * normally. Failure closes the producer with an RtcPeerException that carries the WebRTC error
 * text.
 */
package net.evvotec.anymeeting.janus.data.datasource.android.webrtc.sdp

import kotlinx.coroutines.channels.ProducerScope
import net.evvotec.anymeeting.janus.data.model.errors.RtcPeerException
import net.evvotec.logger.AppLogger

internal class SdpObserverSet(
    private val producerScope: ProducerScope<Boolean>,
    logger: AppLogger
) : BaseSdpObserver(logger) {

    override fun onSetFailure(error: String?) {
        super.onSetFailure(error)
        val exception = RtcPeerException(RtcPeerException.ErrorType.SDP_FAILED, "Sdp remote set failed. Reason:$error", 4)
        producerScope.close(exception)
    }

    override fun onSetSuccess() {
        super.onSetSuccess()

        producerScope.trySend(true)
        // Closing with null ends the flow normally after the single true.
        producerScope.close(null)
    }
}
