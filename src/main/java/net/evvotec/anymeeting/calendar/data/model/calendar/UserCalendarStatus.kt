package net.evvotec.anymeeting.calendar.data.model.calendar

import java.io.Serializable

/**
 * The user's calendar connection: its id, the provider ("google", "office365", "custom" ...) and
 * the connected account; all null when no calendar is connected.
 */
data class UserCalendarStatus(
    val id: String? = null,
    val provider: String? = null,
    val calendarAccount: String? = null
) : Serializable
