/*
 * Serializable attendee payload: a required type, plus optional fields read from the JSON keys to,
 * from and screen, each null when absent.
 */
package net.evvotec.anymeeting.janus.data.model.node.event

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class AttendeeEvent(
    val type: String,
    @SerialName("to") val toAttendeeId: Long? = null,
    @SerialName("from") val fromAttendeeId: Long? = null,
    @SerialName("screen") val isScreenShare: Boolean? = null,
    val lost: Int? = null
)
