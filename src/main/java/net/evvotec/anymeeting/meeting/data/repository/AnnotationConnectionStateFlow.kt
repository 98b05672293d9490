/*
 * Translates each upstream peer connection state into one of three annotation states and emits it,
 * so collecting this flow collects the upstream once.
 */
package net.evvotec.anymeeting.meeting.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.data.model.peer.RtcPeerState
import net.evvotec.anymeeting.meeting.domain.model.annotation.AnnotationState

internal class AnnotationConnectionStateFlow(
    private val upstream: Flow<RtcPeerState>,
    private val repository: MeetingRepository
) : Flow<AnnotationState> {
    override suspend fun collect(collector: FlowCollector<AnnotationState>) =
        upstream.collect { state ->
            val annotationState = when (state) {
                // Switching counts as still connecting, so the annotation shows connecting while
                // the peer switches.
                RtcPeerState.CONNECTING, RtcPeerState.SWITCHING -> AnnotationState.CONNECTING

                RtcPeerState.CONNECTED, RtcPeerState.RECONNECTED -> AnnotationState.CONNECTED

                // Error and disposal both become disconnected. Any other peer state throws, which
                // ends collection.
                RtcPeerState.DISCONNECTED, RtcPeerState.DISPOSED, RtcPeerState.ERROR -> AnnotationState.DISCONNECTED

                else -> throw NoWhenBranchMatchedException()
            }

            collector.emit(annotationState)
        }
}
