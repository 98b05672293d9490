/*
 * Describes someone asking to join the meeting. Unlike Attendee, equality and hash cover all five
 * fields, so a changed name or trust flag makes a different request.
 */
package net.evvotec.anymeeting.meeting.domain.model.attendee

import net.evvotec.anymeeting.extensions.ui.resources.StringWrapper

class AttendeeJoinRequest(
    val attendantId: String?,
    //Attendee email
    val email: String,

    val name: StringWrapper?,

    val avatar: String?,

    val isTrusted: Boolean?,
) {

    /**
     * Nullable fields match when both are null; name is compared through StringWrapper's own
     * equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AttendeeJoinRequest) return false

        if (attendantId != other.attendantId) return false
        if (email != other.email) return false
        if (name != other.name) return false
        if (avatar != other.avatar) return false
        if (isTrusted != other.isTrusted) return false

        return true
    }

    override fun hashCode(): Int {
        // Each null field adds 0, keeping the hash consistent with equals.
        var result = attendantId?.hashCode() ?: 0
        result = 31 * result + email.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (avatar?.hashCode() ?: 0)
        result = 31 * result + (isTrusted?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AttendeeJoinRequest(id=$attendantId, email=$email, name=$name, avatar=$avatar, isTrusted=$isTrusted)"
    }
}
