package net.evvotec.anymeeting.meeting.domain.model

import net.evvotec.anymeeting.meeting.domain.exceptions.MeetingError

/** A failed join; its message is the error's message (a meeting id, code or start time). */
class JoinMeetingException(val error: MeetingError) : Exception(error.message) {

    constructor(type: MeetingError.Type, message: String?) : this(MeetingError(type, message))
}
