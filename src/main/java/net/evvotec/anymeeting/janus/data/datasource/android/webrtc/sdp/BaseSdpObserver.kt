/*
 * Implements the WebRTC SdpObserver callbacks by only logging them, failures as warnings and
 * successes as debug. Subclasses override single callbacks and call super first to keep the log
 * line.
 */
package net.evvotec.anymeeting.janus.data.datasource.android.webrtc.sdp

import am.webrtc.SdpObserver
import am.webrtc.SessionDescription
import net.evvotec.logger.AppLogger

internal open class BaseSdpObserver constructor(
    protected val logger: AppLogger
) : SdpObserver {

    override fun onCreateFailure(error: String?) {
        logger.w(StringBuilder().append("onCreateFailure ").append(error).toString())
    }

    override fun onCreateSuccess(description: SessionDescription?) {
        // Newlines are escaped so the multi-line SDP text logs as one line; a null description
        // logs "null null".
        logger.d(StringBuilder().append("onCreateSuccess ").append(description?.type).append(" ").append(description?.description?.replace("\n", "\\n")).toString())
    }

    override fun onSetFailure(error: String?) {
        logger.w(StringBuilder().append("onSetFailure ").append(error).toString())
    }

    override fun onSetSuccess() {
        logger.d("onSetSuccess")
    }
}
