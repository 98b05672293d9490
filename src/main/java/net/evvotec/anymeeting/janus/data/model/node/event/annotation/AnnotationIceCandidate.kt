/*
 * Carries one ICE candidate between two attendants; every field defaults to null, so absent keys
 * still decode.
 */
package net.evvotec.anymeeting.janus.data.model.node.event.annotation

import kotlinx.serialization.Serializable
import net.evvotec.anymeeting.janus.data.model.janus.Candidate

@Serializable
data class AnnotationIceCandidate(
    val fromAttendantId: Long? = null,
    val toAttendantId: Long? = null,
    val candidate: Candidate? = null
)
