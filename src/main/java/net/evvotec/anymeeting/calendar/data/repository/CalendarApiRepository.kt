/*
 * Serves the calendar repository by calling two authenticated REST APIs and passing their results
 * and failures through ApiDataMapper. Calendar connection work (status, impersonation, sign-up,
 * disconnect, scheduling) goes to calendarApi, and an HttpException there mostly becomes a server
 * exception. Meeting work (history, attendees, scheduled and active meetings, creating and ending)
 * goes to firebirdApi, and an HttpException there becomes a meeting exception. Only HttpException
 * is translated; other exceptions propagate, except in endMeeting and isCalendarRegistered, which
 * catch every exception and print it. The class holds no state beyond the three injected
 * collaborators.
 */
package net.evvotec.anymeeting.calendar.data.repository

import net.evvotec.anymeeting.calendar.data.datasource.rest.CalendarAuthenticatedApi
import net.evvotec.anymeeting.calendar.data.datasource.rest.FirebirdAuthenticatedApi
import net.evvotec.anymeeting.calendar.data.model.calendar.CalendarSignUpConfirmation
import net.evvotec.anymeeting.calendar.data.model.calendar.ConnectImpersonateRequest
import net.evvotec.anymeeting.calendar.data.model.calendar.ScheduleMeetingRequest
import net.evvotec.anymeeting.calendar.data.model.calendar.UserCalendarStatus
import net.evvotec.anymeeting.calendar.data.model.firebird.MeetingParamsRequest
import net.evvotec.anymeeting.calendar.data.model.mapper.ApiDataMapper
import net.evvotec.anymeeting.calendar.domain.model.calendar.CalendarConfirmSignUp
import net.evvotec.anymeeting.calendar.domain.model.calendar.MeetingsHistoryRequest
import net.evvotec.anymeeting.calendar.domain.model.calendar.ScheduledMeetingsRequest
import net.evvotec.anymeeting.calendar.domain.model.conference.HistoryMeeting
import net.evvotec.anymeeting.calendar.domain.model.conference.ScheduledMeeting
import net.evvotec.anymeeting.calendar.domain.repository.ICalendarApiRepository
import retrofit2.HttpException

internal class CalendarApiRepository(
    private val firebirdApi: FirebirdAuthenticatedApi,
    private val calendarApi: CalendarAuthenticatedApi,
    private val mapper: ApiDataMapper
) : ICalendarApiRepository {
    /**
     * This call has no try, so an HttpException reaches the caller untranslated, unlike the other
     * connection calls.
     */
    override suspend fun fetchCalendarConnections(): UserCalendarStatus {
        return calendarApi.getConnection()
    }

    override suspend fun isImpersonateAccountExist(): Boolean {
        try {
            return calendarApi.getImpersonationStatus()
        } catch (e: HttpException) {
            throw mapper.toServerException(e)
        }
    }

    override suspend fun disconnectCalendar() {
        try {
            calendarApi.deleteConnection()
        } catch (e: HttpException) {
            throw mapper.toServerException(e)
        }
    }

    override suspend fun endMeeting(accessCode: String) {
        try {
            // Ending a meeting needs its id, so the meeting info is fetched by access code first;
            // both calls share the one catch.
            val meetingInfo = firebirdApi.getMeetingInfo(accessCode).data()
            firebirdApi.endMeeting(
                accessCode = accessCode,
                meetingId = meetingInfo.id,
                meetingState = 3
            )
        } catch (error: Exception) {
            error.printStackTrace()
        }
    }

    override suspend fun getCalendarSignUpUrl(): String? {
        return try {
            calendarApi.getSignUpUrl().url
        } catch (e: HttpException) {
            throw mapper.toServerException(e)
        }
    }

    /**
     * The mapper's result may be null, which is why the return type is nullable.
     */
    override suspend fun scheduleMeeting(meetingRequest: ScheduleMeetingRequest): ScheduledMeeting? {
        try {
            return mapper.mapScheduledMeeting(calendarApi.scheduleMeeting(meetingRequest))
        } catch (e: HttpException) {
            throw mapper.toServerException(e)
        }
    }

    override suspend fun getMeetingsHistory(request: MeetingsHistoryRequest): List<HistoryMeeting> {
        return try {
            mapper.mapHistoryMeetings(
                firebirdApi.getMeetingsHistory(
                    accessCode = mapper.encodeParam(request.userEmail),
                    email = mapper.encodeParam(request.systemUserEmail),
                    size = request.pageSize,
                    page = request.pageNumber
                )
            ).filter { meeting ->
                // The service pages by user only; a request for one day keeps that day's meetings.
                (request.startDate == null || meeting.startTime >= request.startDate.time) &&
                    (request.endDate == null || meeting.startTime <= request.endDate.time)
            }
        } catch (e: HttpException) {
            throw mapper.toMeetingException(e)
        }
    }

    override suspend fun connectImpersonateAccount(userEmail: String): UserCalendarStatus {
        try {
            return calendarApi.connectImpersonate(
                connectImpersonateRequest = ConnectImpersonateRequest(
                    accountEmail = userEmail
                )
            )
        } catch (e: HttpException) {
            throw mapper.toServerException(e)
        }
    }

    override suspend fun getMeetingAttendeesData(accessCode: String) = try {
        mapper.mapParticipants(
            firebirdApi.getParticipants(
                accessCode = accessCode,
                size = 200
            )
        )
    } catch (e: HttpException) {
        throw mapper.toMeetingException(e)
    }

    override suspend fun getScheduledMeetings(request: ScheduledMeetingsRequest): List<ScheduledMeeting> {
        return try {
            firebirdApi.getScheduledMeetings(
                fromDate = mapper.encodeParam(request.startDate),
                toDate = mapper.encodeParam(request.endDate)
            ).data().mapNotNull { mapper.mapScheduledMeeting(it) }
        } catch (e: HttpException) {
            throw mapper.toMeetingException(e)
        }
    }

    override suspend fun createNewMeetingWithParamsCode(meetingParamsRequest: MeetingParamsRequest) = try {
        // Only the code of the created meeting is returned; the rest of the response is discarded.
        firebirdApi.createMeetingWithParams(meetingParamsRequest).data().code
    } catch (e: HttpException) {
        throw mapper.toMeetingException(e)
    }

    override suspend fun confirmCalendarSignUp(signUpInfo: CalendarConfirmSignUp) {
        try {
            calendarApi.confirmConnection(
                calendarSignUpConfirmation = CalendarSignUpConfirmation(
                    ceToken = signUpInfo.token,
                    email = signUpInfo.email
                )
            )
        } catch (e: HttpException) {
            throw mapper.toServerException(e)
        }
    }

    // A 404 means there is no active meeting.
    override suspend fun getActiveMeetingCode() = try {
        firebirdApi.getActiveMeeting().data().code
    } catch (error: HttpException) {
        // Every status other than 404 is translated and rethrown. A 404 makes the result null
        // instead of an error.
        if (error.code() != 404) {
            throw mapper.toMeetingException(error)
        }
        null
    }

    override suspend fun getMeetingHistoryData(meeting: HistoryMeeting) = try {
        mapper.mapHistoryDetails(
            firebirdApi.getMeetingHistoryDetails(
                accessCode = meeting.accessCode
            )
        )
    } catch (e: HttpException) {
        throw mapper.toMeetingException(e)
    }

    /**
     * A calendar counts as registered when the connection has a non-null id. This member is not
     * part of the interface, and any exception, not just HttpException, is printed and yields
     * false.
     */
    suspend fun isCalendarRegistered(): Boolean {
        try {
            return calendarApi.getConnection().id != null
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }
}
