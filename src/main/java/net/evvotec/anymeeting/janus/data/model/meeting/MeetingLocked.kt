package net.evvotec.anymeeting.janus.data.model.meeting

import kotlinx.serialization.Serializable
import net.evvotec.anymeeting.janus.data.model.attendee.AttendeeJoinRequest

/**
 * A plain class rather than a data class, so instances compare by reference, not by field values.
 */
@Serializable
class MeetingLocked(
    val meetingLocked: Boolean,
    val allowJoinRequests: Boolean? = null
) {
    // Only filled in when deserialized; not part of the public constructor
    val joinRequests: Set<AttendeeJoinRequest>? = null
}
