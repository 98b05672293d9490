/*
 * Decodes an annotation answer between two attendants, including the pen colour; no field has a
 * default, so any missing key fails decoding.
 */
package net.evvotec.anymeeting.janus.data.model.node.event.annotation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import net.evvotec.anymeeting.janus.data.model.janus.message.JSEP

@Serializable
data class AnnotationJSEPAnswer(
    @SerialName("initiatorAttendantId")
    val screenPublisherId: Long,
    @SerialName("viewerAttendantId")
    val screenSubscriberId: Long,
    val penColor: String,
    @SerialName("answer")
    val jsep: JSEP
)
