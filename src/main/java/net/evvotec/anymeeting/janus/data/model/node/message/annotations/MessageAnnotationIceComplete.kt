/*
 * Sends the end of ICE gathering under the same "sa-new-ice-candidate" name as single candidates;
 * only the payload, which has no candidate field, tells them apart.
 */
package net.evvotec.anymeeting.janus.data.model.node.message.annotations

import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.model.node.NodeClientEvent

/**
 * As with candidates, the to id comes before the from id in the constructor but after it in the
 * payload.
 */
class MessageAnnotationIceComplete(
    toAttendantId: Long,
    fromAttendantId: Long,
) : NodeClientEvent<MessageAnnotationIceComplete.AnnotationIceComplete>(
    "sa-new-ice-candidate",
    AnnotationIceComplete(
        fromAttendantId,
        toAttendantId,
    )
) {

    override fun toJson(): String = JsonParser.json.encodeToString(data as? AnnotationIceComplete)

    @Serializable
    data class AnnotationIceComplete(
        val fromAttendantId: Long,
        val toAttendantId: Long,
    )
}
