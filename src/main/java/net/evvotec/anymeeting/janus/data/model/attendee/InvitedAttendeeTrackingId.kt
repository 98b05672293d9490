/*
 * Wraps one attendee tracking id as a serializable object with a single trackingId field.
 */
package net.evvotec.anymeeting.janus.data.model.attendee

import kotlinx.serialization.Serializable

@Serializable
data class InvitedAttendeeTrackingId(
    val trackingId: Long,
)
