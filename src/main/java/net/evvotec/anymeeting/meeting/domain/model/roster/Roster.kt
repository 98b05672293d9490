package net.evvotec.anymeeting.meeting.domain.model.roster

import net.evvotec.anymeeting.meeting.domain.model.attendee.AttendeeJoinRequest

/** Who is asking to join the meeting, as the host's notifications show it. */
data class Roster(val joinRequests: Collection<AttendeeJoinRequest>)
