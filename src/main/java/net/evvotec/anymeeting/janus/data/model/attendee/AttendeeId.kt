/*
 * Serializable wrapper holding one required Long named attendeeId, with no default.
 */
package net.evvotec.anymeeting.janus.data.model.attendee

import kotlinx.serialization.Serializable

@Serializable
internal data class AttendeeId(
  val attendeeId: Long,
)
