/*
 * Builds the "sa-offer-created" event, which carries a JSEP offer from the initiator to a viewer;
 * toJson encodes only that payload.
 */
package net.evvotec.anymeeting.janus.data.model.node.message.annotations

import kotlinx.serialization.encodeToString
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.model.janus.message.JSEP
import net.evvotec.anymeeting.janus.data.model.node.NodeClientEvent
import net.evvotec.anymeeting.janus.data.model.node.event.annotation.AnnotationJSEPOffer

/**
 * jsep is passed by name, while both ids are positional, initiator first and then viewer;
 * reordering AnnotationJSEPOffer's ids would silently swap them.
 */
class MessageAnnotationOffer(
    jsep: JSEP,
    initiatorAttendantId: Long,
    viewerAttendantId: Long
) : NodeClientEvent<AnnotationJSEPOffer>(
    "sa-offer-created",
    AnnotationJSEPOffer(
        initiatorAttendantId,
        viewerAttendantId,
        jsep = jsep
    )
) {

    override fun toJson(): String = JsonParser.json.encodeToString(data as? AnnotationJSEPOffer)
}
