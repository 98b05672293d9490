/*
 * Logs each error from the event stream and counts ICE connect failures in the shared counter that
 * the state handler resets once connected.
 */
package net.evvotec.anymeeting.janus.features.media.peer.connection

import kotlinx.coroutines.flow.update
import net.evvotec.anymeeting.janus.data.model.errors.RtcPeerException

internal class PeerConnectionBaseStartInErrorHandler(
    private val base: PeerConnectionBase
) {
    suspend operator fun invoke(error: Throwable) {
        // The as? cast yields null for other throwables, so they are logged but never counted.
        val peerException = error as? RtcPeerException
        if (peerException?.errorType == RtcPeerException.ErrorType.ICE_CONNECT_ERROR) {
            base.count.update { it + 1 }
        }
        base.logger.e("Peer error", error)
    }
}
