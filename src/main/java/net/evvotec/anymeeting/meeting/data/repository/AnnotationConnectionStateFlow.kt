package net.evvotec.anymeeting.meeting.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.data.model.peer.RtcPeerState
import net.evvotec.anymeeting.meeting.domain.model.annotation.AnnotationState

/**
 * Converts each upstream peer state into an annotation state, one for one, in arrival order.
 */
internal class AnnotationConnectionStateFlow(
    private val upstream: Flow<RtcPeerState>,
    private val repository: MeetingRepository
) : Flow<AnnotationState> {
    override suspend fun collect(collector: FlowCollector<AnnotationState>) =
        upstream.collect { state ->
            // Peer states are grouped by their declaration order
            val annotationState = when (state.ordinal) {
                // Reordering or adding RtcPeerState constants shifts these ordinals; any ordinal
                // above 6 throws and ends collection.
                0, 1 -> AnnotationState.CONNECTING

                2, 3 -> AnnotationState.CONNECTED

                4, 5, 6 -> AnnotationState.DISCONNECTED

                else -> throw NoWhenBranchMatchedException()
            }

            collector.emit(annotationState)
        }
}
