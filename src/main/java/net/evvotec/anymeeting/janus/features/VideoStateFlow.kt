/*
 * Wraps a flow of VideoConnectionInfo values, passing each one's peer state through transform and
 * emitting the result downstream.
 */
package net.evvotec.anymeeting.janus.features

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import net.evvotec.anymeeting.janus.data.model.peer.RtcPeerState
import net.evvotec.anymeeting.janus.data.model.peer.VideoConnectionInfo

class VideoStateFlow(
    private val flow: Flow<Any?>,
    private val transform: (RtcPeerState) -> Any?,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each upstream value is cast to VideoConnectionInfo; any other non-null type throws
        // ClassCastException.
        flow.collect {
            // a missing connection info is reported as a disposed peer
            collector.emit(
                transform((it as VideoConnectionInfo?)?.state ?: RtcPeerState.DISPOSED)
            )
        }
    }
}
