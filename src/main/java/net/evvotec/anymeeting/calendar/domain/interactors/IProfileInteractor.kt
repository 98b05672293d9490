/*
 * Declares what the calendar screens do for the signed-in user: user data, linking and unlinking a
 * calendar, scheduling, listing scheduled and past meetings, and starting, ending or resolving
 * meetings. Most calls are suspend functions, so callers run them from a coroutine, as
 * CalendarFragment does for cacheMeetingDetails. Four getters expose LiveData that lives beyond
 * single calls: meetings scheduled, meeting errors, a nullable string for the active meeting, and
 * the calendar connection state.
 */
package net.evvotec.anymeeting.calendar.domain.interactors

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import net.evvotec.anymeeting.calendar.data.model.calendar.ScheduleMeetingRequest
import net.evvotec.anymeeting.calendar.data.model.calendar.UserCalendarStatus
import net.evvotec.anymeeting.calendar.data.model.firebird.MeetingParamsRequest
import net.evvotec.anymeeting.calendar.domain.model.auth.UserInfo
import net.evvotec.anymeeting.calendar.domain.model.calendar.CalendarConfirmSignUp
import net.evvotec.anymeeting.calendar.domain.model.calendar.MeetingHistoryData
import net.evvotec.anymeeting.calendar.domain.model.calendar.MeetingsHistoryRequest
import net.evvotec.anymeeting.calendar.domain.model.calendar.ScheduledMeetingsRequest
import net.evvotec.anymeeting.calendar.domain.model.conference.AttendeeInfo
import net.evvotec.anymeeting.calendar.domain.model.conference.MeetingItem
import net.evvotec.anymeeting.calendar.domain.model.conference.ScheduledMeeting
import net.evvotec.anymeeting.calendar.ui.model.MeetingDetails
import net.evvotec.anymeeting.meeting.domain.exceptions.MeetingError

/**
 * The calendar screens' use cases: the user, the calendar connection, scheduled and past meetings.
 */
interface IProfileInteractor {
    /**
     * The non-suspending read of the user, usable outside a coroutine; unlike fetchUserInfo, it
     * may return null.
     */
    fun getUserInfo(): UserInfo?

    /** The signed-in user as the service reports it now. */
    suspend fun fetchUserInfo(): UserInfo

    suspend fun isImpersonateAccountExist(): Boolean

    suspend fun getMeetingHistoryData(meeting: MeetingItem): MeetingHistoryData?

    suspend fun connectImpersonateAccount(code: String?): UserCalendarStatus?

    suspend fun getUserCalendarStatus(): UserCalendarStatus?

    suspend fun scheduleMeeting(meetingRequest: ScheduleMeetingRequest): ScheduledMeeting?

    suspend fun getScheduledMeetings(request: ScheduledMeetingsRequest): List<ScheduledMeeting>

    suspend fun getMeetingsHistory(request: MeetingsHistoryRequest): List<MeetingItem>

    suspend fun getCalendarSignUpUrl(): String?

    suspend fun confirmCalendarSignUp(auth: CalendarConfirmSignUp)

    suspend fun disconnectCalendar()

    suspend fun checkActiveMeeting()

    suspend fun endMeeting(meetingCode: String?): Boolean

    /**
     * CalendarFragment passes a details link's meeting code and external event id here, and opens
     * the meeting's details only for a non-null result.
     */
    suspend fun cacheMeetingDetails(meetingCode: String?, meetingPassword: String?): MeetingItem?

    suspend fun resolveMeetingDetails(meetingDetails: MeetingDetails?): Any?

    suspend fun createNewMeetingWithParamsCode(request: MeetingParamsRequest): String?

    suspend fun updateFirebirdToken(): Boolean

    suspend fun loadAttendees(details: MeetingDetails): List<AttendeeInfo>

    /**
     * CalendarFragment reloads its meetings list on every value posted here, whatever the Boolean
     * is.
     */
    fun getMeetingScheduledLiveData(): MutableLiveData<Boolean>

    /**
     * This is returned as MutableLiveData, so any holder can post errors as well as observe them.
     */
    fun getMeetingErrorLiveData(): MutableLiveData<MeetingError>

    fun getActiveMeetingLiveData(): MutableLiveData<String?>

    /** Whether the last calendar status read or connection found a linked calendar account. */
    fun getCalendarConnected(): LiveData<Boolean>

}
