/*
 * Wraps join requests in a serializable set, deduplicated by id and email.
 */
package net.evvotec.anymeeting.janus.data.model.attendee

import kotlinx.serialization.Serializable

@Serializable
data class AttendeeJoinRequestsArray(
    val joinRequests: Set<AttendeeJoinRequest>
)
