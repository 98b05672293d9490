/*
 * Negates each connection's connected flag before forwarding it downstream.
 */
package net.evvotec.anymeeting.janus.features.media.video

import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.data.model.peer.VideoConnectionInfo

class VideoOutManagerVideoFlowCollector<T>(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<T>
        where T : VideoConnectionInfo? {
    override suspend fun emit(value: T) {
        // Null info or null state counts as disconnected and emits true; only a connected state
        // emits false.
        downstream.emit(!(value?.state?.isConnected() ?: false))
    }
}
