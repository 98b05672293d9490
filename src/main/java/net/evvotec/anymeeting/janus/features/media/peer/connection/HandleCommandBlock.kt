/*
 * Picks the next step from the connection's current state: disconnected or disposed relaunches the
 * peer-state observer, while any other state relaunches the publisher observer and waits only
 * after an error.
 */
package net.evvotec.anymeeting.janus.features.media.peer.connection

import kotlinx.coroutines.CoroutineScope
import net.evvotec.anymeeting.janus.data.model.peer.RtcPeerState
import kotlin.math.pow

internal class HandleCommandBlock(private val base: PeerConnectionBase) {

    suspend operator fun invoke(scope: CoroutineScope) {
        when (base.connectionState.value) {
            RtcPeerState.DISCONNECTED, RtcPeerState.DISPOSED -> {
                base.launchPeerStateObserver(scope)
            }

            else -> {
                // Exponential backoff after an error
                val delay = if (base.connectionState.value == RtcPeerState.ERROR) {
                    (2.toDouble().pow(base.attempts + 1) * 1000).toLong().coerceAtMost(60000)
                } else {
                    0
                }
                // The delay is computed before this increment, so attempts 0 waits 2000 ms, and
                // attempts 5 would give 64000 ms but is capped at 60000.
                base.attempts++
                base.launchPublisherObserver(scope, delay)
            }
        }
    }
}
