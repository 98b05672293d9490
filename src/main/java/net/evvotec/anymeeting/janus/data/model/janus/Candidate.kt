/*
 * Serializable candidate payload; the SDP text maps to the JSON key "candidate", and every field
 * defaults to null.
 */
package net.evvotec.anymeeting.janus.data.model.janus

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Candidate(
    @SerialName("candidate")
    val sdp: String? = null,
    val sdpMid: String? = null,
    val sdpMLineIndex: Int? = null,
    val completed: Boolean? = null
)
