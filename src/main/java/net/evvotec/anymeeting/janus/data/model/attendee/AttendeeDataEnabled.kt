/*
 * Pairs an attendantId string with an enabled flag that is false when omitted.
 */
package net.evvotec.anymeeting.janus.data.model.attendee

import kotlinx.serialization.Serializable

@Serializable
internal data class AttendeeDataEnabled(
  val attendantId: String,
  val isEnabled: Boolean = false,
)
