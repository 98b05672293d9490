/*
 * Declares each call to the remote calendar and meeting services as a suspend function, so every
 * caller needs a coroutine; results return as the domain models ScheduledMeeting, HistoryMeeting
 * and AttendeeInfo or as data-layer status types, and nullable returns mark calls that may yield
 * nothing.
 */
package net.evvotec.anymeeting.calendar.domain.repository

import net.evvotec.anymeeting.calendar.data.model.calendar.ScheduleMeetingRequest
import net.evvotec.anymeeting.calendar.data.model.calendar.UserCalendarStatus
import net.evvotec.anymeeting.calendar.data.model.firebird.MeetingParamsRequest
import net.evvotec.anymeeting.calendar.domain.model.calendar.CalendarConfirmSignUp
import net.evvotec.anymeeting.calendar.domain.model.calendar.MeetingHistoryData
import net.evvotec.anymeeting.calendar.domain.model.calendar.MeetingsHistoryRequest
import net.evvotec.anymeeting.calendar.domain.model.calendar.ScheduledMeetingsRequest
import net.evvotec.anymeeting.calendar.domain.model.conference.AttendeeInfo
import net.evvotec.anymeeting.calendar.domain.model.conference.HistoryMeeting
import net.evvotec.anymeeting.calendar.domain.model.conference.ScheduledMeeting

/**
 * The calendar service (connections, events) and the meeting service (meetings, history).
 */
interface ICalendarApiRepository {
    suspend fun fetchCalendarConnections(): UserCalendarStatus

    suspend fun isImpersonateAccountExist(): Boolean

    suspend fun disconnectCalendar()

    /**
     * Identifies the meeting by its access code, the same key HistoryMeeting uses for equality.
     */
    suspend fun endMeeting(accessCode: String)

    suspend fun getCalendarSignUpUrl(): String?

    suspend fun scheduleMeeting(meetingRequest: ScheduleMeetingRequest): ScheduledMeeting?

    suspend fun getMeetingsHistory(request: MeetingsHistoryRequest): List<HistoryMeeting>

    suspend fun connectImpersonateAccount(userEmail: String): UserCalendarStatus

    /**
     * Takes the same access code; AttendeeInfo equality is by email, so a set of these holds at
     * most one entry per email.
     */
    suspend fun getMeetingAttendeesData(accessCode: String): Collection<AttendeeInfo>

    suspend fun getScheduledMeetings(request: ScheduledMeetingsRequest): List<ScheduledMeeting>

    /**
     * Returns a code for the new meeting, or null.
     */
    suspend fun createNewMeetingWithParamsCode(meetingParamsRequest: MeetingParamsRequest): String?

    suspend fun confirmCalendarSignUp(signUpInfo: CalendarConfirmSignUp)

    /** The code of the meeting the user is hosting now, or null. */
    suspend fun getActiveMeetingCode(): String?

    suspend fun getMeetingHistoryData(meeting: HistoryMeeting): MeetingHistoryData
}
