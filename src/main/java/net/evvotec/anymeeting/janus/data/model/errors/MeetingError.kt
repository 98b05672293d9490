package net.evvotec.anymeeting.janus.data.model.errors

/** Why the meeting refused or ended this attendee's session. */
data class MeetingError(val type: Type, val message: String? = null) {
    enum class Type {
        USER_ALREADY_EXISTS,
        MEETING_FULL,
        SESSION_COMPLETED,
        MEETING_LOCKED,
        JOIN_REQUEST_DECLINED,
        ATTENDEE_KICKED,
        ONLY_ONE_WEB_ATTENDEE,
        RESET_ONLY_ONE_WEB_ATTENDEE,
        HOST_INACTIVE,
        HOST_ACTIVE,
    }
}
