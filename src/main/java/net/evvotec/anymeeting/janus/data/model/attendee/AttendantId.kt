/*
 * Serializable wrapper carrying one required attendantId string, with no default value.
 */
package net.evvotec.anymeeting.janus.data.model.attendee

import kotlinx.serialization.Serializable

@Serializable
internal data class AttendantId(
  val attendantId: String,
)
