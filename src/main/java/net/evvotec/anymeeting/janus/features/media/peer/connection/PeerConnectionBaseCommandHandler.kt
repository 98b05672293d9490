/*
 * Maps each SIP command to a coroutine launched on the shared peer connection base. It returns
 * null when the current connection state makes the command redundant, and the caller receives the
 * resulting Job.
 */
package net.evvotec.anymeeting.janus.features.media.peer.connection

import kotlinx.coroutines.Job
import net.evvotec.anymeeting.janus.data.model.peer.RtcPeerState

internal class PeerConnectionBaseCommandHandler(
    private val base: PeerConnectionBase
) {
    suspend operator fun invoke(command: SipCommand): Job? {
        base.logger.d("handleCommand ${command::class.simpleName}")
        return when (command) {
            SipCommand.Connect -> {
                // Connect is dropped while the state already counts as active, so a repeated
                // Connect does not start a second connect.
                if (!base.connectionState.value.isActive()) base.launchInScope { base.handleConnect() } else null
            }
            SipCommand.Disconnect -> {
                if (base.connectionState.value != RtcPeerState.DISPOSED) base.launchInScope { base.handleDisconnect() } else null
            }
            SipCommand.IceRestart -> {
                if (!base.connectionState.value.isConnecting()) {
                    // While a subscriber is connected, an ICE restart only relaunches stats
                    // collection in the stored scope and returns null, which the caller filters
                    // out.
                    if (!base.subscriberConnected.value) {
                        base.launchInScope { base.handleIceRestart() }
                    } else {
                        base.scope?.let { base.launchStatsCollector(it) }
                        null
                    }
                } else {
                    null
                }
            }
            is SipCommand.Restart -> {
                // Restart is launched regardless of state.
                base.launchInScope { base.restartSession() }
            }
            else -> null
        }
    }
}
