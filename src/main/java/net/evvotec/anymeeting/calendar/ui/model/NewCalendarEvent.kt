package net.evvotec.anymeeting.calendar.ui.model

import net.evvotec.anymeeting.extensions.ui.resources.StringWrapper

/** A scheduled meeting as offered to the device calendar: times in epoch milliseconds, the meeting link as location. */
data class NewCalendarEvent(
    val title: StringWrapper?,
    val startTime: Long,
    val duration: Long,
    val location: String?
)
