package net.evvotec.anymeeting.calendar.domain.repository

import net.evvotec.anymeeting.calendar.data.model.calendar.ScheduleMeetingRequest
import net.evvotec.anymeeting.calendar.data.model.firebird.MeetingParamsRequest
import net.evvotec.anymeeting.calendar.domain.model.calendar.CalendarConfirmSignUp
import net.evvotec.anymeeting.calendar.domain.model.calendar.MeetingsHistoryRequest
import net.evvotec.anymeeting.calendar.domain.model.calendar.ScheduledMeetingsRequest
import net.evvotec.anymeeting.calendar.domain.model.conference.HistoryMeeting

interface ICalendarApiRepository {
    suspend fun getScheduledMeetings(params: ScheduledMeetingsRequest): Result<Any>

    suspend fun getMeetingsHistory(params: MeetingsHistoryRequest): Result<Any>

    /**
     * This is the only call whose success type is concrete. The Any results must be cast by
     * callers.
     */
    suspend fun getMeetingUrl(code: String): Result<String>

    suspend fun scheduleMeeting(request: ScheduleMeetingRequest): Result<Any>

    /**
     * Result<Any?> lets a lookup succeed with null, distinct from a failed Result.
     */
    suspend fun getMeetingByCode(code: String): Result<Any?>

    suspend fun getCalendarConfig(): Result<Any>

    suspend fun confirmSignUp(request: CalendarConfirmSignUp): Result<Any>

    suspend fun getMeetingParams(request: MeetingParamsRequest): Result<Any>

    suspend fun fetchCalendarConnections(): Result<Any>

    suspend fun disconnectCalendar(): Result<Any>

    suspend fun syncCalendars(): Result<Any>

    suspend fun fetchCalendarSettings(): Result<Any>

    /**
     * Takes the domain HistoryMeeting directly, unlike the request objects used for other writes.
     */
    suspend fun saveHistoryMeeting(meeting: HistoryMeeting): Result<Any>

    suspend fun deleteCalendarEvent(eventId: String): Result<Any>
}
