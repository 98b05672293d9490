package net.evvotec.anymeeting.calendar.domain.model.calendar

import java.util.Date

/**
 * The meetings scheduled from [start] up to [end].
 */
data class ScheduledMeetingsRequest(val startDate: Date, val endDate: Date)
