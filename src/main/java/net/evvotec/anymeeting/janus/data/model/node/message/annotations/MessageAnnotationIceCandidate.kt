/*
 * Wraps one ICE candidate with the sender and receiver attendant ids into an
 * "sa-new-ice-candidate" event whose JSON is only the payload.
 */
package net.evvotec.anymeeting.janus.data.model.node.message.annotations

import kotlinx.serialization.encodeToString
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.model.janus.Candidate
import net.evvotec.anymeeting.janus.data.model.node.NodeClientEvent
import net.evvotec.anymeeting.janus.data.model.node.event.annotation.AnnotationIceCandidate

/**
 * The parameters arrive as candidate, to, from but are passed to AnnotationIceCandidate as from,
 * to, candidate; keep this mapping when reordering either side.
 */
class MessageAnnotationIceCandidate(
    candidate: Candidate,
    toAttendantId: Long,
    fromAttendantId: Long
) : NodeClientEvent<AnnotationIceCandidate>(
    "sa-new-ice-candidate",
    AnnotationIceCandidate(
        fromAttendantId,
        toAttendantId,
        candidate
    )
) {

    override fun toJson(): String = JsonParser.json.encodeToString(data as? AnnotationIceCandidate)
}
