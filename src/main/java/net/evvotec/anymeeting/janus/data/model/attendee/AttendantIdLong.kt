/*
 * Serializable wrapper holding a required attendantId typed as Long rather than String.
 */
package net.evvotec.anymeeting.janus.data.model.attendee

import kotlinx.serialization.Serializable

@Serializable
data class AttendantIdLong(
  val attendantId: Long,
)
