/*
 * Builds the outgoing "sa-answer-created" client event, which carries a JSEP answer with the
 * initiator and viewer ids and the pen color, and serializes only that payload.
 */
package net.evvotec.anymeeting.janus.data.model.node.message.annotations

import kotlinx.serialization.encodeToString
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.model.janus.message.JSEP
import net.evvotec.anymeeting.janus.data.model.node.NodeClientEvent
import net.evvotec.anymeeting.janus.data.model.node.event.annotation.AnnotationJSEPAnswer

class MessageAnnotationAnswer(
    initiatorAttendantId: Long,
    viewerAttendantId: Long,
    penColor: String,
    jsep: JSEP
) : NodeClientEvent<AnnotationJSEPAnswer>(
    "sa-answer-created",
    AnnotationJSEPAnswer(
        initiatorAttendantId,
        viewerAttendantId,
        penColor,
        jsep
    )
) {

    /**
     * The cast narrows data to the payload type so that its generated serializer is used; the
     * event name is not part of the output.
     */
    override fun toJson(): String = JsonParser.json.encodeToString(data as? AnnotationJSEPAnswer)
}
