/*
 * Serializable record of four nullable state strings; any field missing from input becomes null.
 */
package net.evvotec.anymeeting.janus.data.model.attendee

import kotlinx.serialization.Serializable

@Serializable
data class AttendantConnectivity(
  val iceConnectionState: String? = null,
  val fsState: String? = null,
  val socketState: String? = null,
  val pstnState: String? = null,
)
