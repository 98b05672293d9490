package net.evvotec.anymeeting.calendar.data.model.calendar

/**
 * Where the user connects a calendar.
 */
data class CalendarSignUpUrl(val url: String?)

/**
 * Completes a calendar connection with the token the sign-up page handed back.
 */
data class CalendarSignUpConfirmation(val ceToken: String?, val email: String?)

/**
 * Connects the calendar of [accountEmail] through the organisation's account.
 */
data class ConnectImpersonateRequest(val accountEmail: String)

/**
 * An attendee of a meeting to schedule.
 */
data class MeetingParticipant(val displayName: String?, val email: String?)

/**
 * A meeting to add to the user's calendar; times in epoch milliseconds.
 */
data class ScheduleMeetingRequest(
    val title: String,
    val startTime: String,
    val endTime: String,
    val agenda: String?,
    val password: String?,
    val attendees: List<MeetingParticipant>
)
