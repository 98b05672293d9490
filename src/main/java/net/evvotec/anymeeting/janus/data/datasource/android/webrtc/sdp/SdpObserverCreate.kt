/*
 * Bridges an SDP create callback into a coroutine channel. A successful create sends one JSEP
 * built from the description's canonical type and SDP text, then closes the producer. A failed
 * create closes it with an RtcPeerException, so the collector ends with that error.
 */
package net.evvotec.anymeeting.janus.data.datasource.android.webrtc.sdp

import am.webrtc.SessionDescription
import kotlinx.coroutines.channels.ProducerScope
import net.evvotec.anymeeting.janus.data.model.errors.RtcPeerException
import net.evvotec.anymeeting.janus.data.model.janus.message.JSEP
import net.evvotec.logger.AppLogger

internal class SdpObserverCreate constructor(
    private val producerScope: ProducerScope<JSEP>,
    logger: AppLogger
) : BaseSdpObserver(logger) {

    override fun onCreateFailure(error: String?) {
        super.onCreateFailure(error)
        val exception = RtcPeerException(RtcPeerException.ErrorType.SDP_FAILED, StringBuilder().append("Sdp remote create failed. Reason:").append(error).toString(), 4)
        producerScope.close(exception)
    }

    override fun onCreateSuccess(description: SessionDescription?) {
        super.onCreateSuccess(description)
        if (description != null) {
            val type = description.type.canonicalForm()
            val sdp = description.description
            producerScope.trySend(JSEP(type, sdp))
        }

        // Closes even when the description is null, so the flow ends with no item.
        producerScope.close()
    }
}
