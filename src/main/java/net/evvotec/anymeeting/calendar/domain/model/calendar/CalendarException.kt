package net.evvotec.anymeeting.calendar.domain.model.calendar

import net.evvotec.anymeeting.meeting.domain.exceptions.MeetingError

/** A calendar request that failed, with the meeting error it maps to. */
class CalendarException(val error: MeetingError) : Exception(error.message ?: error.type.name)
