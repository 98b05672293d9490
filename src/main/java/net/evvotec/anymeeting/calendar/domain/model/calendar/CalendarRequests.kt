package net.evvotec.anymeeting.calendar.domain.model.calendar

import java.util.Date

/**
 * A page of the user's past meetings; userEmail is the host, systemUserEmail the signed-in user.
 * [startDate]..[endDate], when set, is the day the calendar shows.
 */
data class MeetingsHistoryRequest(
    val userEmail: String?,
    val systemUserEmail: String?,
    val pageSize: Int,
    val pageNumber: Int,
    val startDate: Date? = null,
    val endDate: Date? = null
)

/**
 * What the calendar sign-up page handed back: the connection token and the account's email.
 */
data class CalendarConfirmSignUp(val token: String?, val email: String?)
