/*
 * Backs the calendar screen. It holds the selected date and picker mode, loads the user's profile
 * at creation, and feeds that day's scheduled and past meetings through mediators that merge them
 * into one list. Screen taps either post one-shot events, such as opening a link, showing a dialog
 * or returning to the open meeting, or hand an action to the conference service through
 * serviceConnectionObserver. Join data is kept in pendingJoinData so a password dialog or a
 * second-meeting dialog can resume the join. reloadData lets only one reload job run at a time and
 * clears old results only when the date has changed.
 */
package net.evvotec.anymeeting.calendar.ui.viewmodel

import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import java.util.Calendar
import java.util.Date
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.calendar.data.model.calendar.UserCalendarStatus
import net.evvotec.anymeeting.calendar.domain.interactors.IProfileInteractor
import net.evvotec.anymeeting.calendar.domain.model.auth.UserInfo
import net.evvotec.anymeeting.calendar.domain.model.calendar.MeetingsHistoryRequest
import net.evvotec.anymeeting.calendar.domain.model.calendar.ScheduledMeetingsRequest
import net.evvotec.anymeeting.calendar.domain.model.conference.MeetingItem
import net.evvotec.anymeeting.calendar.domain.model.conference.ScheduledMeeting
import net.evvotec.anymeeting.calendar.ui.fragment.adapter.dateselector.DateSelectorMode
import net.evvotec.anymeeting.calendar.ui.livedata.ActiveMeetingMediator
import net.evvotec.anymeeting.calendar.ui.livedata.CalendarRegisterVisibilityMediator
import net.evvotec.anymeeting.calendar.ui.livedata.ErrorEventsMediator
import net.evvotec.anymeeting.calendar.ui.livedata.HistoryMeetingsMediator
import net.evvotec.anymeeting.calendar.ui.livedata.MeetingsMediator
import net.evvotec.anymeeting.calendar.ui.livedata.ScheduledMeetingsMediator
import net.evvotec.anymeeting.calendar.ui.model.UserMeetingInfo
import net.evvotec.anymeeting.calendar.ui.model.mapper.CalendarDataMapper
import net.evvotec.anymeeting.EnvConfig
import net.evvotec.anymeeting.common.ui.MeetingIntentParser
import net.evvotec.anymeeting.common.ui.NavigationTarget
import net.evvotec.anymeeting.extensions.data.INTERNAL_EMAIL_PATTERN
import net.evvotec.anymeeting.extensions.data.setMidnight
import net.evvotec.anymeeting.extensions.livedata.Event
import net.evvotec.anymeeting.extensions.livedata.map
import net.evvotec.anymeeting.extensions.livedata.postEvent
import net.evvotec.anymeeting.extensions.livedata.switchMap
import net.evvotec.anymeeting.meeting.api.ConferenceServiceConnectionObserver
import net.evvotec.anymeeting.meeting.api.IBinderConferenceConnection
import net.evvotec.anymeeting.meeting.data.model.RemoteConfig
import net.evvotec.anymeeting.meeting.domain.exceptions.MeetingError
import net.evvotec.anymeeting.meeting.domain.model.conference.MeetingJoinData
import net.evvotec.anymeeting.meeting.domain.model.conference.isIdle
import net.evvotec.anymeeting.meeting.ui.model.StartMeetingDataMapper
import net.evvotec.anymeeting.meeting.ui.util.NavigationTargetObserver
import net.evvotec.logger.Analytics
import net.evvotec.logger.LoggerFactory

internal class CalendarFragmentViewModel(
    val calendarDataMapper: CalendarDataMapper,
    val profileInteractor: IProfileInteractor,
    val startMeetingDataMapper: StartMeetingDataMapper,
    val meetingIntentParser: MeetingIntentParser
) : ViewModel() {

    companion object {
        /**
         * Analytics event names logged by connectCalendar, onStartMeeting and setDateSelectorMode.
         */
        private const val EVENT_CALENDAR_TAP_CONNECT = "Mobile App - Calendar - Tap Connect Calendar"

        private const val EVENT_START_MEETING_TAP_JOIN = "Mobile App - Calendar - Tap Join meeting"
        private const val EVENT_START_MEETING_TAP_NEW = "Mobile App - Calendar - Tap New meeting"

        private const val EVENT_TAP_DECREASE_DATE_PICKER =  "Mobile App - Calendar - Decrease datepicker"
        private const val EVENT_TAP_EXPAND_DATE_PICKER =  "Mobile App - Calendar - Expand datepicker"

        /**
         * Dialog ids that onDialogAction matches. They are public so the screen can tag its
         * dialogs with the same values.
         */
        const val DIALOG_ALREADY_HOSTING = "DIALOG_ALREADY_HOSTING"
        const val DIALOG_ANOTHER_MEETING_SOON = "DIALOG_ANOTHER_MEETING_SOON"

        const val JOINING_SECOND_MEETING = "JOINING_SECOND_MEETING"
        const val STARTING_SECOND_MEETING = "STARTING_SECOND_MEETING"

        // One page holds more meetings than a day has
        private const val HISTORY_PAGE_SIZE = 100
    }

    val logger = LoggerFactory.createLogger("CalendarFragmentViewModel", "UI")

    /**
     * Each job guards its own entry point against re-entry: reloadJob in reloadData, startJob in
     * launchJob, and calendarSignUpJob in confirmCalendarSignUp.
     */
    private var reloadJob: Job? = null
    private var startJob: Job? = null
    private var calendarSignUpJob: Job? = null

    /**
     * Written by doJoinScheduledMeeting and onStartMeetingBlock. Read later by the password branch
     * of onDialogAction and by onDialogActionBlock, so it must hold the last join the user asked
     * for.
     */
    private var pendingJoinData: MeetingJoinData? = null
    /**
     * Compared with Date equality, which is exact to the millisecond. Picking the same midnight
     * again therefore does not clear the loaded lists.
     */
    private var lastLoadedDate: Date? = null

    private val activeMeetingData = MutableLiveData<String>()
    /**
     * The same activeMeetingData instance is also given to scheduledMeetingsMediator below.
     */
    private val activeMeetingMediator = ActiveMeetingMediator(profileInteractor.getActiveMeetingLiveData(), activeMeetingData)

    val syncStatusData = MutableLiveData<UserCalendarStatus?>()
    val userInfoData = MutableLiveData<UserInfo>()

    val serviceConnectionObserver = ConferenceServiceConnectionObserver()
    /**
     * Re-subscribes to the loading state of whichever service is currently bound.
     */
    private val loadingMeetingData = serviceConnectionObserver.service.switchMap { it?.loadingMeetingData }
    /**
     * True while the active-meeting mediator holds a non-null value. Repeated equal values are
     * dropped.
     */
    private val hasActiveMeeting = activeMeetingMediator.map { it != null }.distinctUntilChanged()

    val scheduledMeetingsMediator = ScheduledMeetingsMediator(
        calendarDataMapper,
        activeMeetingData, userInfoData,
        loadingMeetingData
    )

    val historyMeetingsMediator = HistoryMeetingsMediator(calendarDataMapper, userInfoData)

    /**
     * Fixed when the view model is created and only settable from inside this class.
     */
    var todayMidnight: Date = Calendar.getInstance().setMidnight().time
        private set

    val meetingsMediator = MeetingsMediator(
        scheduledMeetingsMediator,
        historyMeetingsMediator
    )

    // Emits only for errors caused by a missing authorization
    private val authError = ErrorEventsMediator(profileInteractor.getMeetingErrorLiveData()) {
        if (type == MeetingError.Type.NOT_AUTHORIZED) true else null
    }

    val loadingData = MutableLiveData<LoadingData>()
    val errorData = MutableLiveData<ErrorData>()
    val dialogData = MutableLiveData<DialogData>()
    val snackbarData = MutableLiveData<SnackbarData>()
    val refreshData = MutableLiveData<Unit>()

    /**
     * A null status maps to null. Any other status is wrapped with the provider set to
     * SyncExternalProvider.Other.
     */
    val externalSyncStatus = syncStatusData.map { syncStatus ->
        syncStatus?.let { SyncStatus(SyncExternalProvider.Other, it.syncStatus) }
    }

    val calendarSignUpInProgress = MutableLiveData<Boolean>(false)

    // Visible while no calendar is linked and no sign-up is running
    val registerVisibilityMediator = CalendarRegisterVisibilityMediator(syncStatusData, calendarSignUpInProgress)

    val showScheduleButton = syncStatusData.map(ShowScheduleButtonMapper)

    val isConnectingCalendar = MutableLiveData<Boolean>(false)
    val isSigningUp = MutableLiveData<Boolean>(false)

    /**
     * canJoinMeeting reads the current values of meetingsState and openedMeetingCode directly.
     */
    val meetingsState = serviceConnectionObserver.service.switchMap { it?.conferenceState }
    val openedMeetingCode = serviceConnectionObserver.service.switchMap { it?.openedMeetingCode }
    val showMeetingSnackbar = serviceConnectionObserver.service.switchMap(ShowMeetingSnackbarMapper).distinctUntilChanged()

    val alreadyInMeetingEvent = MutableLiveData<Event<Unit>?>()

    // A navigation the screen has yet to carry out (from a link); the soon-meeting check waits
    // while one is pending
    val navigationEventsGoToAction = MutableLiveData<Event<NavigationTarget>?>()

    val showCurrentOrNewMeetingStarting = loadingMeetingData.map(ShowCurrentOrNewMeetingStarting).distinctUntilChanged()

    val joinEventData = MutableLiveData<MeetingJoinData?>()
    val startMeetingUrlEvent = MutableLiveData<Event<String?>?>()
    val errorMessageData = MutableLiveData<Int>()
    /**
     * Gives an empty string while no user info or no email is known.
     */
    val userEmail = userInfoData.distinctUntilChanged().map { it?.email.orEmpty() }

    val connectCalendarData = MutableLiveData<Url?>()
    val scheduleData = MutableLiveData<String?>()
    val meetingsHistoryData = MutableLiveData<HistoryData?>()

    val passwordErrorData = MutableLiveData<DialogData>()

    val calendarConnectedData = profileInteractor.getCalendarConnected()

    val meetingJoinData = MutableLiveData<MeetingJoinData>()
    val reloadEvent = MutableLiveData<Event<Boolean>?>()

    // The meeting a reload selects (the first one of the day when the selection is gone)
    val selectedDateData = MutableLiveData<Event<Any>?>()
    // The meeting the screen shows as selected
    val selectedMeeting = MutableLiveData<MeetingItem?>()
    val createMeetingData = MutableLiveData<Unit>()
    val meetingErrorData = MutableLiveData<Unit>()

    // Set by a reload: scheduled meetings to show, nothing to show, the calendar failed to load
    val showScheduledEvent = MutableLiveData<Event<Boolean>?>()
    val emptyDataEvent = MutableLiveData<Event<Boolean>?>()
    val hasCalendarError = MutableLiveData<Boolean>()

    /**
     * Starts at today's midnight. setSelectedDate writes to it only when the date differs.
     */
    val selectedDate = MutableLiveData<Date>(Calendar.getInstance().setMidnight().time)

    val dateSelectorMode = MutableLiveData(DateSelectorMode.WEEK)

    var isInitialLoad = true

    private val clearDataEvent = MutableLiveData<Unit?>()

    private val navigationTargetObserver = NavigationTargetObserver(NavigationTarget.HOME, serviceConnectionObserver.service)

    /**
     * Fetches the profile once and posts it, which feeds every mediator built on userInfoData. It
     * then tags analytics as internal or not and starts a user session only when both ids are
     * present. Any exception is printed and swallowed, leaving userInfoData unset.
     */
    var initJob = viewModelScope.launch {
        try {
            val userInfo = profileInteractor.fetchUserInfo()

            userInfoData.postValue(userInfo)

            // matches() requires the whole email to fit the pattern, not just a part of it.
            Analytics.setIsInternalUserProperty(INTERNAL_EMAIL_PATTERN.matcher(userInfo.email).matches())
            val userId = userInfo.userId
            val accountId = userInfo.accountId
            if (userId != null && accountId != null) {
                Analytics.startUserSession(userId, accountId)
            } else {
                Analytics.startAnonymousSession()
            }

        } catch (ex: Exception) {
            // After a failure userInfoData stays empty, so getUserMeetingInfoBlock fetches the
            // profile again and the request builders send a null email.
            ex.printStackTrace()
        }
    }

    suspend fun startOrJoinMeeting(context: Context, connection: IBinderConferenceConnection, data: MeetingJoinData?) {
        // A remote flag picks the route. When it is on, only a start link built from the code and
        // password is posted, and both are null when data is null.
        if(RemoteConfig.getBoolean("startMeetingWithDeeplink")) {
            startMeetingUrlEvent.postEvent(meetingIntentParser.getStartMeetingUrl(data?.meetingCode, data?.password))
        } else {
            // When the open meeting is the requested one, the screen is sent back to it instead of
            // a second start. With null data this happens whenever any meeting is open.
            if (canJoinMeeting(data?.meetingCode)) {
                alreadyInMeetingEvent.postEvent(Unit)
            } else {
                connection.startOrJoinActiveMeeting(context, data)
            }
        }
    }

    /**
     * Builds a one-day window for the selected date, or for today when none is set, in the default
     * time zone. Only the first page (offset 0, size 100) is requested, and the email is null
     * until the profile has loaded.
     */
    fun createMeetingsHistoryRequest(): MeetingsHistoryRequest {
        val calendar = Calendar.getInstance()
        calendar.time = selectedDate.value ?: Date()
        calendar.setMidnight()
        val startDate = calendar.time

        // Moves from midnight to the last second of the same day, so the window covers the full
        // day.
        calendar.set(Calendar.HOUR_OF_DAY, 23)
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.SECOND, 59)
        val endDate = calendar.time

        return MeetingsHistoryRequest(null, userInfoData.value?.email, HISTORY_PAGE_SIZE, 0, startDate, endDate)
    }

    /**
     * Uses the same day window as the history request but has no email or paging.
     */
    fun createScheduledMeetingsRequest(): ScheduledMeetingsRequest {
        val calendar = Calendar.getInstance()
        calendar.time = selectedDate.value ?: Date()
        calendar.setMidnight()
        val startDate = calendar.time

        calendar.set(Calendar.HOUR_OF_DAY, 23)
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.SECOND, 59)
        val endDate = calendar.time

        return ScheduledMeetingsRequest(startDate, endDate)
    }

    /**
     * Runs at most one start job. A call made while one is active is logged and dropped, not
     * queued.
     */
    fun launchJob(function: suspend CoroutineScope.() -> Unit) {
        if (startJob?.isActive == true) {
            logger.d("Start job failed: already active.")
        } else {
            startJob = viewModelScope.launch(block = function)
        }
    }

    override fun onCleared() {
        // Only startJob is cancelled here. Every job launched in viewModelScope is also cancelled
        // when the view model is cleared.
        startJob?.cancel()
    }

    fun confirmCalendarSignUp(uri: Uri) {
        // A second confirmation while one is running is ignored. The progress flag is posted
        // before the launch so the register control can hide at once.
        if (calendarSignUpJob?.isActive == true) return
        calendarSignUpInProgress.postValue(true)
        calendarSignUpJob = viewModelScope.launch { runConfirmCalendarSignUp(this@CalendarFragmentViewModel, uri) }
    }

    fun connectCalendar() {
        viewModelScope.launch { runConnectCalendar(this@CalendarFragmentViewModel) }
        // Logged right after the launch, whatever the result of connecting.
        Analytics.logEvent(EVENT_CALENDAR_TAP_CONNECT)
    }

    fun doJoinScheduledMeeting(context: Context, data: MeetingJoinData) {
        // The password dialog's OK joins again with these and the password typed.
        pendingJoinData = data
        // The action gets this view model, the join data and the context, and
        // serviceConnectionObserver runs it with the conference service.
        serviceConnectionObserver.runWithService(JoinScheduledMeetingAction(this, data, context))
    }

    fun doStartScheduledMeeting(context: Context, meeting: ScheduledMeeting) {
        serviceConnectionObserver.runWithService(StartScheduledMeetingAction(this, meeting, context))
    }

    fun getUserMeetingInfo(onSuccess: (MeetingCodeData) -> Unit, onError: (Throwable) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) { getUserMeetingInfoBlock(onSuccess, onError) }
    }

    // True when a meeting is open and it is the one with the given code (or no code is given)
    fun canJoinMeeting(meetingCode: String?): Boolean {
        // Example: with a non-idle state and open code "123", the code "123" gives true, "456"
        // gives false and null gives true. With an idle state every code gives false.
        return !meetingsState.value.isIdle && (meetingCode == null || meetingCode == openedMeetingCode.value)
    }

    fun onDialogAction(context: Context, dialogId: String, data: Bundle) {
        // Dialog ids that none of the branches match are ignored.
        when (dialogId) {
            DIALOG_ALREADY_HOSTING -> {
                (data.getSerializable("meeting_data") as? ScheduledMeeting)?.let {
                    viewModelScope.launch { endActiveEndStartScheduledBlock(context, it) }
                }
            }
            DIALOG_ANOTHER_MEETING_SOON -> {
                serviceConnectionObserver.runWithService(StartNewMeetingAction(context, this, null, false))
            }
            "dialog_meeting_secured" -> {
                val password = data.getString("ARG_PASSWORD")
                // A blank or missing password shows the password dialog again with an error and
                // keeps pendingJoinData unchanged.
                if (password.isNullOrBlank()) {
                    passwordErrorData.postEvent(
                        StartMeetingDataMapper.createPasswordDialogData(
                            R.string.dialog_error_enter_password,
                            pendingJoinData
                        )
                    )
                } else {
                    // When no join is pending, nothing happens. Otherwise the password is stored
                    // in the pending data and the join runs again, which sets pendingJoinData to
                    // that same copy.
                    pendingJoinData = pendingJoinData?.copy(
                        password = password
                    )?.also {
                        doJoinScheduledMeeting(context, it)
                    }
                }
            }
            JOINING_SECOND_MEETING -> {
                alreadyInMeetingEvent.postEvent(Unit)
            }
            STARTING_SECOND_MEETING -> {
                viewModelScope.launch { onDialogActionBlock(context, data) }
            }
        }
    }

    fun onOpenMeeting(meetingCode: String, meetingUrl: String) {
        viewModelScope.launch { onOpenMeetingBlock(meetingCode, meetingUrl) }
    }

    fun onStartMeeting(context: Context, meetingCode: String, meetingUrl: String) {
        // Which event is logged depends on whether an active meeting is known at the moment of the
        // tap.
        if (activeMeetingMediator.value != null) {
            Analytics.logEvent(EVENT_START_MEETING_TAP_JOIN)
        } else {
            Analytics.logEvent(EVENT_START_MEETING_TAP_NEW)
        }
        viewModelScope.launch { onStartMeetingBlock(meetingCode, meetingUrl, context) }
    }

    fun reloadData() {
        // Falls back to the current instant when no date is selected, so that case always counts
        // as a new date.
        val dateToCheck = selectedDate.value ?: Date()

        var needUpdate = false
        // On a new date, the running reload is cancelled, both meeting lists are emptied and
        // rebuilt, the date is remembered, and a reload event is posted. needUpdate tells the job
        // that the lists were cleared.
        if (dateToCheck != lastLoadedDate) {
            reloadJob?.cancel()
            historyMeetingsMediator.meetings = listOf()
            historyMeetingsMediator.rebuildMeetings()

            scheduledMeetingsMediator.meetings = listOf()
            scheduledMeetingsMediator.refreshMeetings()

            lastLoadedDate = dateToCheck
            clearDataEvent.postValue(null)
            needUpdate = true
            reloadEvent.postEvent(true)
        }

        // cancel() makes isActive false at once, so a changed date always starts a fresh job. With
        // the same date and a running job, the call does nothing more.
        if (reloadJob?.isActive != true) {
            logger.d("start reload data job")
            // needUpdate is passed to the job in a mutable BooleanRef box.
            reloadJob = viewModelScope.launch { ReloadDataJob(this@CalendarFragmentViewModel, dateToCheck, Ref.BooleanRef().apply { element = needUpdate })(this) }
        }
    }

    fun setDateSelectorMode(newDateSelectorMode: DateSelectorMode) {
        dateSelectorMode.value = newDateSelectorMode

        // Choosing WEEK logs the decrease event and choosing MONTH logs the expand event.
        when (newDateSelectorMode) {
            DateSelectorMode.WEEK -> {
                Analytics.logEvent(EVENT_TAP_DECREASE_DATE_PICKER)
            }
            DateSelectorMode.MONTH -> {
                Analytics.logEvent(EVENT_TAP_EXPAND_DATE_PICKER)
            }
        }
    }

    fun setSelectedDate(date: Date) {
        // Skipping an equal date avoids notifying observers, and so avoids a reload, for no
        // change.
        if (selectedDate.value != date) {
            selectedDate.value = date
        }
    }

    // Calendar status for the register/schedule controls; null when it can't be read
    suspend fun loadCalendarStatus() {
        syncStatusData.postValue(profileInteractor.getUserCalendarStatus())
    }

    // The user's own meeting room: its link, host, dial-in number and access code
    private suspend fun getUserMeetingInfoBlock(onSuccess: (MeetingCodeData) -> Unit, onError: (Throwable) -> Unit) {
        try {
            // Uses the cached profile when there is one and fetches it otherwise. This runs on the
            // IO dispatcher, so onSuccess and onError are called off the main thread.
            val userInfo = userInfoData.value ?: profileInteractor.fetchUserInfo()
            // The personal meeting URL is preferred over the general one, and the dial-in number
            // falls back to fallbackDialInNumber. Any exception, including one thrown by
            // onSuccess, goes to onError.
            onSuccess(
                UserMeetingInfo(
                    shortcutUrl = userInfo.userMeetingUrl ?: userInfo.meetingUrl,
                    host = EnvConfig.getDomain(),
                    number = userInfo.dialInNumber ?: userInfo.fallbackDialInNumber,
                    presenterPIN = userInfo.accessCode
                )
            )
        } catch (e: Exception) {
            onError(e)
        }
    }

    // The user chose to end the meeting they host and start the scheduled one instead
    private suspend fun endActiveEndStartScheduledBlock(context: Context, meeting: ScheduledMeeting) {
        // The scheduled meeting starts only if endMeeting reports success. The active value passed
        // to it may be null.
        if (profileInteractor.endMeeting(activeMeetingMediator.value)) {
            doStartScheduledMeeting(context, meeting)
        }
    }

    // The user chose to leave the open meeting for the one being started
    private fun onDialogActionBlock(context: Context, data: Bundle) {
        // A password in "string_arg" replaces the pending one. With no pending join, joinData is
        // null and a plain new meeting starts.
        val joinData = pendingJoinData?.let { joinData ->
            data.getString("string_arg")?.let { joinData.copy(password = it) } ?: joinData
        }
        // The open meeting is quit before the new start runs on the same connection, so the two
        // never overlap.
        serviceConnectionObserver.runWithService { connection ->
            connection.quitMeeting(false)
            StartNewMeetingAction(context, this, joinData, false)(connection)
        }
    }

    // The meeting open here goes back to its screen; another one opens by its link
    private fun onOpenMeetingBlock(meetingCode: String, meetingUrl: String) {
        // Uses the same rule as startOrJoinMeeting: the meeting already open goes back to its
        // screen, and any other one opens by its link.
        if (canJoinMeeting(meetingCode)) {
            alreadyInMeetingEvent.postEvent(Unit)
        } else {
            startMeetingUrlEvent.postEvent(meetingUrl)
        }
    }

    private fun onStartMeetingBlock(meetingCode: String, meetingUrl: String, context: Context) {
        val userInfo = userInfoData.value
        // Name and email are null while the profile has not loaded.
        val joinData = MeetingJoinData(meetingCode, userInfo?.name, userInfo?.email)
        // Stored so that a later password or second-meeting dialog can resume this start. This
        // path passes true as the last action flag, where the dialog paths pass false.
        pendingJoinData = joinData
        serviceConnectionObserver.runWithService(StartNewMeetingAction(context, this, joinData, true))
    }
}
