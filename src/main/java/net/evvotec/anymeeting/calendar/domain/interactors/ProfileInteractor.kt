/*
 * Coordinates the calendar and meeting features by calling the auth, calendar API, local database
 * and widget repositories and turning their failures into MeetingError values. Most calls follow
 * one pattern: try the repository call, pass any exception through mapToMeetingError, throw a
 * CalendarException for a real error, and return a fallback such as null, false or an empty list
 * when the error was a cancellation. Four LiveData fields act as shared state that callers
 * observe. They carry auth errors, the active meeting code, the scheduling signal and whether a
 * calendar is connected. Successful calls also update these fields, the stored calendar provider
 * preference, cached meetings and home widgets.
 */
package net.evvotec.anymeeting.calendar.domain.interactors

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import net.evvotec.anymeeting.calendar.data.model.calendar.ScheduleMeetingRequest
import net.evvotec.anymeeting.calendar.data.model.calendar.UserCalendarStatus
import net.evvotec.anymeeting.calendar.data.model.firebird.MeetingParamsRequest
import net.evvotec.anymeeting.calendar.domain.model.auth.UserInfo
import net.evvotec.anymeeting.calendar.domain.model.calendar.CalendarConfirmSignUp
import net.evvotec.anymeeting.calendar.domain.model.calendar.CalendarException
import net.evvotec.anymeeting.calendar.domain.model.calendar.MeetingHistoryData
import net.evvotec.anymeeting.calendar.domain.model.calendar.MeetingsHistoryRequest
import net.evvotec.anymeeting.calendar.domain.model.calendar.ScheduledMeetingsRequest
import net.evvotec.anymeeting.calendar.domain.model.conference.AttendeeInfo
import net.evvotec.anymeeting.calendar.domain.model.conference.HistoryMeeting
import net.evvotec.anymeeting.calendar.domain.model.conference.MeetingItem
import net.evvotec.anymeeting.calendar.domain.model.conference.ScheduledMeeting
import net.evvotec.anymeeting.calendar.domain.repository.IAuthRepository
import net.evvotec.anymeeting.calendar.domain.repository.ICalendarApiRepository
import net.evvotec.anymeeting.calendar.domain.repository.IDBRepository
import net.evvotec.anymeeting.calendar.domain.repository.IWidgetRepository
import net.evvotec.anymeeting.calendar.ui.model.MeetingDetails
import net.evvotec.anymeeting.common.data.auth.ITokenProvider
import net.evvotec.anymeeting.common.data.cache.PrefsStorage
import net.evvotec.anymeeting.meeting.domain.exceptions.MeetingError
import net.evvotec.anymeeting.meeting.domain.exceptions.MeetingHostException

class ProfileInteractor(
    private val authRepository: IAuthRepository,
    private val calendarApiRepository: ICalendarApiRepository,
    private val dbRepository: IDBRepository,
    private val widgetRepository: IWidgetRepository,
    private val prefsStorage: PrefsStorage,
    private val tokenProvider: ITokenProvider
) : IProfileInteractor {
    /**
     * Receives only errors of type NOT_AUTHORIZED, because postAuthError filters all other types
     * out.
     */
    private val meetingErrorLiveData = MutableLiveData<MeetingError>()
    /**
     * Holds the code returned by the active meeting check, or null once a check finds no active
     * meeting.
     */
    private val activeMeetingLiveData = MutableLiveData<String?>()
    /**
     * Only ever set to true, after a meeting is scheduled successfully.
     */
    private val meetingScheduledLiveData = MutableLiveData<Boolean>()
    /**
     * True when the fetched calendar status has a calendarAccount, false when it has none.
     */
    private val calendarConnectedLiveData = MutableLiveData<Boolean>()

    /**
     * Always prints the stack trace, then maps the exception: UnknownHostException gives
     * NO_INTERNET, MeetingHostException gives its own meetingError, and anything else gives
     * SERVER_ERROR. A null result marks a cancellation, which callers treat as a silent fallback
     * rather than an error to throw.
     */
    fun mapToMeetingError(exception: Exception): MeetingError? = exception.run {
        printStackTrace()
        if (this !is CancellationException) {
            when (this) {
                is UnknownHostException -> MeetingError(
                    type = MeetingError.Type.NO_INTERNET
                )

                is MeetingHostException -> meetingError
                else -> MeetingError(
                    type = MeetingError.Type.SERVER_ERROR
                )
            }
        } else {
            null // ignore cancellation exception
        }
    }

    /**
     * Only NOT_AUTHORIZED errors reach observers here. Callers still throw other errors
     * themselves, so those reach the caller directly.
     */
    fun postAuthError(meetingError: MeetingError) {
        if (meetingError.type == MeetingError.Type.NOT_AUTHORIZED) {
            meetingErrorLiveData.postValue(meetingError)
        }
    }

    override fun getUserInfo(): UserInfo? {
        return authRepository.getUserInfo()
    }

    override suspend fun fetchUserInfo(): UserInfo = authRepository.getUserInfo(true)

    /**
     * Any failure, cancellation included, is reported as false.
     */
    override suspend fun isImpersonateAccountExist(): Boolean {
        return try {
            calendarApiRepository.isImpersonateAccountExist()
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Scheduled meetings have no history data, so they give null. Only HistoryMeeting goes to the
     * API, and any other MeetingItem type fails with WRONG_MEETING_CODE.
     */
    override suspend fun getMeetingHistoryData(meeting: MeetingItem): MeetingHistoryData? {
        return when (meeting) {
            is ScheduledMeeting -> {
                null
            }

            is HistoryMeeting -> {
                calendarApiRepository.getMeetingHistoryData(meeting)
            }

            else -> {
                throw CalendarException(MeetingError(type = MeetingError.Type.WRONG_MEETING_CODE))
            }
        }
    }

    override suspend fun connectImpersonateAccount(code: String?): UserCalendarStatus? {
        val status = try {
            // A null code is sent as an empty string.
            calendarApiRepository.connectImpersonateAccount(userEmail = code.orEmpty())
        } catch (exception: Exception) {
            val meetingError = mapToMeetingError(exception)
            meetingError?.run {
                throw CalendarException(this)
            }
            null
        }
        // This runs even when status is null after a cancellation, so the stored provider is then
        // cleared while the LiveData is left unchanged.
        prefsStorage.storeString("PREF_CALENDAR_PROVIDER", status?.provider)
        status?.let { calendarConnectedLiveData.postValue(it.calendarAccount != null) }
        return status
    }

    /**
     * Cancellation returns null and leaves the preference alone. Any other failure clears the
     * stored provider and returns a default UserCalendarStatus instead of throwing.
     */
    override suspend fun getUserCalendarStatus(): UserCalendarStatus? {
        return try {
            calendarApiRepository.fetchCalendarConnections().apply {
                prefsStorage.storeString("PREF_CALENDAR_PROVIDER", provider)
                calendarConnectedLiveData.postValue(calendarAccount != null)
            }
        } catch (e: CancellationException) {
            null
        } catch (e: Exception) {
            e.printStackTrace()
            prefsStorage.storeString("PREF_CALENDAR_PROVIDER", null)
            UserCalendarStatus()
        }
    }

    override suspend fun scheduleMeeting(meetingRequest: ScheduleMeetingRequest): ScheduledMeeting? {
        return try {
            // On success, observers are told a meeting was scheduled and widgets are refreshed
            // with true. Failures post NOT_AUTHORIZED to observers before the CalendarException is
            // thrown.
            calendarApiRepository.scheduleMeeting(meetingRequest).apply {
                meetingScheduledLiveData.postValue(true)
                widgetRepository.refreshWidgets(true)
            }
        } catch (exception: Exception) {
            mapToMeetingError(exception)?.run {
                postAuthError(this)
                throw CalendarException(this)
            }
            null
        }
    }

    override suspend fun getScheduledMeetings(request: ScheduledMeetingsRequest): List<ScheduledMeeting> {
        return try {
            calendarApiRepository.getScheduledMeetings(request).also {
                // The fetched list replaces the cached meetings for the request's start to end
                // range, in epoch millis, before the widgets are refreshed.
                dbRepository.replaceDate(it, request.startDate.time, request.endDate.time)
                widgetRepository.refreshWidgets(false)
            }
        } catch (exception: Exception) {
            mapToMeetingError(exception)?.run {
                postAuthError(this)
                throw CalendarException(this)
            }
            emptyList()
        }
    }

    /**
     * This follows the same error handling as getScheduledMeetings but caches nothing and
     * refreshes no widgets.
     */
    override suspend fun getMeetingsHistory(request: MeetingsHistoryRequest): List<MeetingItem> {
        return try {
            calendarApiRepository.getMeetingsHistory(request)
        } catch (exception: Exception) {
            mapToMeetingError(exception)?.run {
                postAuthError(this)
                throw CalendarException(this)
            }
            emptyList()
        }
    }

    /**
     * Unlike the scheduling calls, these three sign-up and disconnect methods throw errors without
     * posting auth errors to observers.
     */
    override suspend fun getCalendarSignUpUrl(): String? {
        return try {
            calendarApiRepository.getCalendarSignUpUrl()
        } catch (exception: Exception) {
            val meetingError = mapToMeetingError(exception)
            meetingError?.run {
                throw CalendarException(this)
            }
            null
        }
    }

    override suspend fun confirmCalendarSignUp(auth: CalendarConfirmSignUp) {
        try {
            calendarApiRepository.confirmCalendarSignUp(auth)
        } catch (exception: Exception) {
            val meetingError = mapToMeetingError(exception)
            meetingError?.run {
                throw CalendarException(this)
            }
        }
    }

    override suspend fun disconnectCalendar() {
        try {
            calendarApiRepository.disconnectCalendar()
        } catch (exception: Exception) {
            val meetingError = mapToMeetingError(exception)
            meetingError?.run {
                throw CalendarException(this)
            }
        }
    }

    /**
     * This method never throws. A NOT_AUTHORIZED failure reaches observers through postAuthError,
     * and every other failure is dropped after its stack trace is printed.
     */
    override suspend fun checkActiveMeeting() {
        try {
            val activeMeetingCode = calendarApiRepository.getActiveMeetingCode()
            activeMeetingCode?.let {
                dbRepository.getMeetingByCodeLocal(it)
                widgetRepository.refreshWidgets(false)
            }
            // The code is posted even when it is null, which tells observers there is no active
            // meeting.
            activeMeetingLiveData.postValue(activeMeetingCode)
        } catch (exception: Exception) {
            val meetingError = mapToMeetingError(exception)
            meetingError?.run {
                postAuthError(this)
            }
        }
    }

    override suspend fun endMeeting(meetingCode: String?): Boolean {
        // A null code counts as success because there is nothing to end.
        meetingCode ?: return true
        return try {
            calendarApiRepository.endMeeting(meetingCode)
            true
        } catch (exception: Exception) {
            val meetingError = mapToMeetingError(exception)
            meetingError?.run { postAuthError(this) }
            false
        }
    }

    override suspend fun cacheMeetingDetails(
        meetingCode: String?,
        meetingPassword: String?
    ): MeetingItem? {
        return dbRepository.query(meetingCode, meetingPassword)
    }

    /**
     * Attendees come from the details only when isHistoryMeeting is false. A history meeting, or
     * details that are null, go to the API by code. For example, null details make the first
     * branch false, the code is then null, and a WRONG_MEETING_CODE exception is thrown.
     */
    override suspend fun resolveMeetingDetails(meetingDetails: MeetingDetails?): Any? {
        return when {
            meetingDetails?.isHistoryMeeting == false -> {
                meetingDetails.attendees
            }

            else -> {
                val code = meetingDetails?.code ?: throw CalendarException(
                    MeetingError(
                        type = MeetingError.Type.WRONG_MEETING_CODE
                    )
                )
                calendarApiRepository.getMeetingAttendeesData(code)
            }
        }
    }

    override suspend fun createNewMeetingWithParamsCode(request: MeetingParamsRequest): String? {
        return try {
            calendarApiRepository.createNewMeetingWithParamsCode(request)
        } catch (exception: Exception) {
            mapToMeetingError(exception)?.run {
                postAuthError(this)
                throw CalendarException(this)
            }
            null
        }
    }

    override suspend fun updateFirebirdToken(): Boolean {
        // The token is refreshed first, and only a token type equal to "scope.firebird" makes the
        // session refresh run with true.
        val isFirebird = tokenProvider.getRefreshedApiToken()?.tokenType == "scope.firebird"
        return authRepository.refreshSession(isFirebird)
    }

    /** Network errors reach the caller as they are; HTTP errors come as the repository maps them. */
    override suspend fun loadAttendees(details: MeetingDetails): List<AttendeeInfo> =
        calendarApiRepository.getMeetingAttendeesData(details.code.orEmpty()).toList()

    /**
     * These three getters return the mutable LiveData itself, so holders can also post values.
     * getCalendarConnected exposes only the read-only LiveData type.
     */
    override fun getMeetingScheduledLiveData(): MutableLiveData<Boolean> {
        return meetingScheduledLiveData
    }

    override fun getMeetingErrorLiveData(): MutableLiveData<MeetingError> {
        return meetingErrorLiveData
    }

    override fun getActiveMeetingLiveData(): MutableLiveData<String?> {
        return activeMeetingLiveData
    }

    override fun getCalendarConnected(): LiveData<Boolean> = calendarConnectedLiveData
}
