/*
 * Pushes a received candidate into the base's recentEvents flow. The candidate and its sender id
 * must both be present, and the sender must be either endpoint of this pair; any other event is
 * dropped.
 */
package net.evvotec.anymeeting.janus.features.media.peer.connection

import net.evvotec.anymeeting.janus.data.model.node.event.annotation.AnnotationIceCandidate

internal class AnnotationIceCandidateObserver(
    private val fromId: Long,
    private val toId: Long,
    private val base: PeerConnectionBase
) : suspend (AnnotationIceCandidate) -> Unit {
    override suspend fun invoke(node: AnnotationIceCandidate) {
        val fromAttendantId = node.fromAttendantId
        val candidate = node.candidate

        if (candidate != null) {
            if (fromAttendantId != null) {
                if (fromAttendantId == fromId || fromAttendantId == toId) {
                    base.recentEvents.emit(candidate)
                }
            }
        }
    }
}
