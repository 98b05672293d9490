package net.evvotec.anymeeting.calendar.data.model.firebird

/**
 * Asks the meeting service for a meeting for a calendar event.
 */
data class MeetingParamsRequest(
    val timezone: String,
    val scheduledMeeting: MeetingParamsCalendarRequest
)

/**
 * The calendar event; times as ISO 8601 text.
 */
data class MeetingParamsCalendarRequest(
    val externalEventId: String?,
    val startTime: String,
    val endTime: String,
    val attendees: List<MeetingParamsAttendeeRequest>?
)

data class MeetingParamsAttendeeRequest(val email: String, val name: String)
