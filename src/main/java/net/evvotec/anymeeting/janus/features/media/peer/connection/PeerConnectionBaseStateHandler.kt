/*
 * Reacts to connection states: connected clears retry bookkeeping, ERROR queues a Restart and
 * DISPOSED drops the stored scope.
 */
package net.evvotec.anymeeting.janus.features.media.peer.connection

import net.evvotec.anymeeting.janus.data.model.peer.RtcPeerState

internal class PeerConnectionBaseStateHandler(
    private val base: PeerConnectionBase
) {
    suspend operator fun invoke(state: RtcPeerState) {
        when {
            state.isConnected() -> {
                // Both attempts and the ICE error count restart from zero.
                base.attempts = 0
                base.count.value = 0
            }
            state == RtcPeerState.ERROR -> {
                base.emitSipCommand(SipCommand.Restart)
            }
            state == RtcPeerState.DISPOSED -> {
                // With no scope, IceRestart skips stats collection.
                base.scope = null
            }
        }
    }
}
