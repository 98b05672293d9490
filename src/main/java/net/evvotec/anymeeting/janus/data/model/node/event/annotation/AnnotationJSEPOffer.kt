/*
 * Offer side of AnnotationJSEPAnswer: it uses the same attendant wire keys and adds an exchange
 * token, and every field defaults to null, so partial messages still decode.
 */
package net.evvotec.anymeeting.janus.data.model.node.event.annotation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import net.evvotec.anymeeting.janus.data.model.janus.message.JSEP

@Serializable
data class AnnotationJSEPOffer(
    @SerialName("initiatorAttendantId")
    val screenPublisherId: Long? = null,
    @SerialName("viewerAttendantId")
    val screenSubscriberId: Long? = null,
    val exchangeToken: String? = null,
    @SerialName("offer")
    val jsep: JSEP? = null
)
