package net.evvotec.anymeeting.janus.features.media.peer.connection

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import net.evvotec.anymeeting.janus.data.model.peer.RtcPeerState

/**
 * Performs a full restart of the subscriber connection cycle.
 */
internal suspend fun PeerConnectionSubscriber.fullRestartSubscriber(
    scope: CoroutineScope,
    delayMs: Long
) {
    // Failures while waiting or tearing down don't prevent reconnecting
    runCatching {
        // A zero or negative delayMs returns at once, so the disconnect starts without waiting.
        delay(delayMs)

        // Wait for the disconnect job to complete
        with(scope) { disconnect(RtcPeerState.CONNECTING) }.join()
    }.onFailure { if (it is CancellationException) throw it }

    // Reached whether the delay or disconnect succeeded or threw, unless the caller was cancelled.
    with(scope) { connect() }
}
