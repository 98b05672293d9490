/*
 * Serializable report of a webcam limit being exceeded; either field, when absent, decodes as
 * null.
 */
package net.evvotec.anymeeting.janus.data.model.settings

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MaxVideoLimitExceed(
    val maxWebcams: Int? = null,
    @SerialName("exceededByAttendantId")
    val attendantId: Long? = null
)
