/*
 * Turns the meeting, call-connection, API and storage repositories into the LiveData streams and
 * commands used by the meeting screens. Most properties forward or map repository LiveData. A few
 * local MutableLiveData sources feed the notification mediator, the join-request mediator and the
 * visibility mediator. A meeting begins with setLoginInfo, which resets notification, join and
 * error state, sets CONNECTING, registers a call-connection listener and then starts the meeting.
 * It ends in stopMeeting, which is reached from quitMeeting, from reportError, or from the
 * listener's onCallFinished. Repository errors reach reportError through a permanent observer; it
 * publishes a MeetingError event, sets ERROR and stops the meeting.
 */
package net.evvotec.anymeeting.meeting.domain.interactors.meeting

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import net.evvotec.anymeeting.common.data.model.CallRatingData
import net.evvotec.anymeeting.extensions.livedata.Event
import net.evvotec.anymeeting.extensions.livedata.distinct
import net.evvotec.anymeeting.extensions.livedata.isTrue
import net.evvotec.anymeeting.extensions.livedata.map
import net.evvotec.anymeeting.extensions.livedata.postEvent
import net.evvotec.anymeeting.extensions.livedata.toEventSource
import net.evvotec.anymeeting.meeting.domain.exceptions.AttendantException
import net.evvotec.anymeeting.meeting.domain.exceptions.MeetingError
import net.evvotec.anymeeting.meeting.domain.model.JoinMeetingException
import net.evvotec.anymeeting.meeting.domain.exceptions.MeetingException
import net.evvotec.anymeeting.meeting.domain.exceptions.RequestError
import net.evvotec.anymeeting.meeting.domain.model.JoinRequestState
import net.evvotec.anymeeting.meeting.domain.model.conference.AppVisibilityMediator
import net.evvotec.anymeeting.meeting.domain.model.conference.ConferenceState
import net.evvotec.anymeeting.meeting.domain.model.conference.JoinRequestStateMediator
import net.evvotec.anymeeting.meeting.domain.model.conference.MeetingLoginInfo
import net.evvotec.anymeeting.meeting.domain.model.conference.ReactionType
import net.evvotec.anymeeting.meeting.domain.model.meetingnotification.AnnotationNotification
import net.evvotec.anymeeting.meeting.domain.model.meetingnotification.MeetingNotificationsMapper
import net.evvotec.anymeeting.meeting.domain.model.meetingnotification.NotificationEventsMediator
import net.evvotec.anymeeting.meeting.domain.model.meetingnotification.RecordingWarningMediator
import net.evvotec.anymeeting.meeting.domain.repository.ICallConnectionRepository
import net.evvotec.anymeeting.meeting.domain.repository.ICallConnectionStateListener
import net.evvotec.anymeeting.meeting.domain.repository.IMeetingApiRepository
import net.evvotec.anymeeting.meeting.domain.repository.IMeetingRepository
import net.evvotec.anymeeting.meeting.domain.repository.IMeetingStorageRepository
import net.evvotec.anymeeting.meeting.domain.model.attendee.Attendee
import net.evvotec.anymeeting.meeting.domain.model.roster.Roster
import net.evvotec.anymeeting.meeting.domain.model.conference.EmojiReaction
import net.evvotec.anymeeting.meeting.domain.model.conference.MeetingJoinInfo
import net.evvotec.anymeeting.janus.data.model.peer.RtcPeerState
import net.evvotec.anymeeting.meeting.domain.model.chat.ChatMessage
import net.evvotec.anymeeting.meeting.domain.model.conference.MuteAction
import net.evvotec.anymeeting.meeting.domain.model.conference.ScreenShareInfo
import net.evvotec.anymeeting.meeting.domain.model.meetingnotification.AttendeeNotification
import net.evvotec.anymeeting.meeting.domain.model.meetingnotification.MeetingNotification
import net.evvotec.anymeeting.janus.data.model.settings.MeetingSecuritySettings
import net.evvotec.logger.Analytics
import net.evvotec.logger.AppLogger
import net.evvotec.logger.LoggerFactory

class MeetingInteractor(
    private val storageRepository: IMeetingStorageRepository,
    private val meetingApiRepository: IMeetingApiRepository,
    private val callConnectionRepository: ICallConnectionRepository,
    private val meetingRepository: IMeetingRepository,
    notificationsMapper: MeetingNotificationsMapper
) : IMeetingInteractor {
    private val logger: AppLogger = LoggerFactory.createLogger(
        "MeetingInteractor",
        "Meeting connection"
    )
    /**
     * The result is later cast to MediatorLiveData for NotificationEventsMediator, so whatever
     * distinct returns must stay a MediatorLiveData.
     */
    override val conferenceState = meetingRepository.conferenceStateLiveData.distinct()
    /**
     * Three things touch this field. reportError sets it directly, setLoginInfo clears it by
     * posting null at the start of each meeting, and joinRequestState reads it as its error
     * source.
     */
    override val meetingErrorEvent = MutableLiveData<Event<MeetingError>>()
    override val hostState
        get() = meetingRepository.isHostLiveData
    override val layoutStatus
        get() = meetingRepository.attendantsLiveData
    override val handRaiseState
        get() = meetingRepository.recordingStatusLiveData
    override val speakerList
        get() = meetingRepository.notesLiveData
    @Suppress("UNCHECKED_CAST")
    override val leaveRequest = meetingRepository.getReactionsLiveData().toEventSource() as MutableLiveData<Event<EmojiReaction>>
    override val roster
        get() = meetingRepository.joinRequestsLiveData.map { Roster(it.orEmpty()) }
    override val isSurveyInMeetingShown: Boolean
        get() = meetingRepository.isVideoMirrored
    override val isHost: Boolean
        get() = meetingRepository.isHost
    override val chatMessages
        get() = meetingRepository.screenShareInStateLiveData

    init {
        // Every meeting error is routed into reportError for the lifetime of this
        // object. The observer is never removed.
        meetingRepository.getMeetingErrorLiveData().observeForever { reportError(it as Throwable?) }
    }

    /**
     * Every emission of the audio-events source becomes Event(true), and its actual value is
     * dropped. It is exposed as combinedStatus.
     */
    private val mutedWithEchoEvent = meetingRepository.getAudioEventsLiveData().map { Event(true) }
    /**
     * This listener is registered under the meeting id in setLoginInfo. When the call finishes, it
     * stops the meeting with isEnded false, so the meeting is not deleted on the server.
     */
    private val callConnectionStateListener = object : ICallConnectionStateListener {
        override fun onCallFinished() {
            stopMeeting(false)
        }

        override fun onHoldChanged(isOnHold: Boolean) {
            // The hold flag is passed through unchanged as the local-video flag.
            meetingRepository.setLocalVideoEnabled(isOnHold)
        }
    }
    /**
     * stopMeeting posts to this field, initialize reads it, and onCallRatingShown consumes it. If
     * the repository has no rating, stopMeeting posts null instead of an Event.
     */
    override val callRatingData = MutableLiveData<Event<CallRatingData>>()
    override val chatUnread
        get() = meetingRepository.activeTalkerVideoLiveData
    /**
     * stateMediator (the current user) is a getter, so reading it here during construction works even though it is
     * declared lower down. Each read builds a new mapped source.
     */
    override val recordingWarning = RecordingWarningMediator(meetingRepository, stateMediator.map { it != null })
    override val timerState
        get() = meetingRepository.videoModeStateLiveData
    /**
     * This is posted only when stopMeeting runs with isEnded true. It holds the meeting id from
     * meetingInfoLiveData, or null when that has no value.
     */
    override val finishedMeetingCode = MutableLiveData<String?>()
    /**
     * Both mediators share this source. Nothing in this class posts to it.
     */
    private val waitingRoomMessage = MutableLiveData<String>()
    /**
     * onEndToEndDisabled posts Event(true) here. NotificationEventsMediator receives it as
     * e2eeDisabledEvent.
     */
    private val recordingWarningEvent = MutableLiveData<Event<Boolean>>()
    /**
     * Three methods post fixed values here: startMeetingTimer posts NOT_SUPPORTED, showSurvey
     * posts SHARER_STARTED and finishMeeting posts SUSPENDED.
     */
    private val annotationNotifications = MutableLiveData<AnnotationNotification>()
    /**
     * This mediator keeps mutable state: a notifications list, a connectedNotified flag and a
     * joinRequestsTimerJob. setLoginInfo resets the first two and stopMeeting cancels the job.
     */
    override val notificationEvents = NotificationEventsMediator(
        meetingRepository = meetingRepository,
        mapper = notificationsMapper,
        conferenceStateLiveData = conferenceState as MediatorLiveData<ConferenceState>,
        audioMuted = meetingRepository.getMicMutedLiveData() as LiveData<Boolean>,
        meetingLocked = meetingRepository.cameraSettingsLiveData as LiveData<Boolean?>,
        attendeeJoinRequests = meetingRepository.joinRequestsLiveData,
        requestError = meetingRepository.getRequestErrorLiveData() as LiveData<RequestError?>,
        screenShareInNotification = meetingRepository.screenShareInNotificationLiveData as LiveData<Event<ScreenShareInfo>>,
        screenShareOutState = meetingRepository.getScreenShareOutStateLiveData() as LiveData<RtcPeerState>,
        attendeeNotifications = meetingRepository.getAttendeeNotificationLiveData() as LiveData<AttendeeNotification>,
        muteAction = meetingRepository.getMuteActionLiveData() as LiveData<MuteAction?>,
        recordStarted = meetingRepository.recordingStatusLiveData as LiveData<Boolean>,
        e2eeDisabledEvent = recordingWarningEvent,
        annotationNotifications = annotationNotifications,
        lastReceivedChatMessage = meetingRepository.lastReceivedChatMessageLiveData as LiveData<ChatMessage?>,
        messageToWaitingRoom = waitingRoomMessage,
        clearChatNotifyEvent = meetingRepository.chatErrorLiveData as LiveData<Event<Boolean>>,
        videoDisableNotification = meetingRepository.getVideoDisableLiveData() as LiveData<MeetingNotification>,
    )
    /**
     * It must stay declared after notificationEvents, meetingErrorEvent and waitingRoomMessage,
     * because its constructor reads them. Both setLoginInfo and stopMeeting set it back to
     * JoinRequestState(false, false, null).
     */
    override val joinRequestState = JoinRequestStateMediator(
        isWaitingForJoin = meetingRepository.deviceSettingsLiveData as LiveData<Boolean>,
        messageToWaitingRoom = waitingRoomMessage,
        mediator = notificationEvents,
        errorSource = meetingErrorEvent
    )
    /**
     * This is the request-error source as an event source. joinBreakout posts failures into it
     * through a cast, and connectionError exposes it.
     */
    private val meetingLoginEvent = meetingRepository.getRequestErrorLiveData().toEventSource()
    /**
     * meetingVisible and appVisible, both starting false, are combined by each
     * AppVisibilityMediator that appVisibilityMediator creates.
     */
    private val meetingVisible = MutableLiveData(false)
    private val appVisible = MutableLiveData(false)
    /**
     * This backs isRecordingInProgress and is written only by setVideoEnabled.
     */
    private val echoMuted = MutableLiveData(false)

    override fun setMicOn(isOn: Boolean) {
        meetingRepository.unsuspendAudio(isOn)
    }

    override fun setViewMode(index: Int) {
        meetingRepository.updateMeetingState(index)
    }

    override fun startMeetingTimer() {
        annotationNotifications.postValue(AnnotationNotification.NOT_SUPPORTED)
    }

    override fun showSurvey() {
        annotationNotifications.postValue(AnnotationNotification.SHARER_STARTED)
    }

    override fun onEndToEndDisabled() {
        recordingWarningEvent.postValue(Event(true))
    }

    override fun setSurveyPending(isSurveyPending: Boolean) {
        appVisible.postValue(isSurveyPending)
    }

    /** The screen or tab shown (its analytics name); it locks nothing. */
    override fun setPassword(password: String?) {
        password?.let(meetingRepository::trackEvent)
    }

    override fun getAttendeeState(id: Long) = meetingRepository.getScreenShareLiveData(id)

    override fun getVideoPage(position: Int) = meetingRepository.getGridPageDataLiveData(position)

    override fun sendReaction(reaction: ReactionType) {
        // The analytics event records the reaction's code before the reaction is sent.
        Analytics.logEvent("Mobile App - Meeting - Send reaction") {
            putString("reaction", reaction.code)
        }
        meetingRepository.sendReaction(reaction)
    }

    /**
     * A true flag starts the call connection after the flag is posted and forwarded to the
     * repository. A false flag only updates the flags; the connection is ended in stopMeeting
     * instead.
     */
    override suspend fun lockMeeting(enabled: Boolean) {
        meetingVisible.postValue(enabled)
        meetingRepository.setMeetingVisible(enabled)
        if (enabled)
            callConnectionRepository.startCallConnection()
    }

    override fun muteAllClients(isEnabled: Boolean) {
        meetingRepository.setLoggingEnabled(isEnabled)
    }

    override fun setVideoEnabled(isEnabled: Boolean) {
        echoMuted.postValue(isEnabled)
    }

    override fun setLoginInfo(info: MeetingLoginInfo?) {
        // A null login info returns before any state is reset.
        info ?: return
        joinRequestState.value = JoinRequestState(false, false, null)
        // The list is cleared and an empty list is posted, so observers drop notifications left
        // over from an earlier meeting.
        notificationEvents.notifications.clear()
        notificationEvents.postValue(emptyList())
        notificationEvents.connectedNotified = false
        meetingRepository.setConferenceState(ConferenceState.CONNECTING)
        // A leftover error Event is cleared, so the new meeting's screens do not react to it.
        meetingErrorEvent.postValue(null)
        val meetingId = info.joinInfo.meetingId
        // The mic mute setting is derived from host status. For example, a host gets
        // updateMicMute(false) and anyone else gets true. apply returns the same settings object,
        // which is then passed to startMeeting.
        val security = storageRepository.getRalvoTor().apply {
            updateMicMute(!info.isHost)
        }
        // The listener is registered before the meeting starts, so a call that finishes during
        // startup still reaches stopMeeting.
        callConnectionRepository.addCallConnectionListener(
            meetingId,
            callConnectionStateListener
        )
        meetingRepository.startMeeting(info.joinInfo, info.attendantInfo, security)
    }

    override fun reportError(error: Throwable?) {
        logger.e(
            "setMeetingError",
            error
        )
        // A CancellationException is only logged: it raises no error event, sets no ERROR state
        // and does not stop the meeting.
        if (error !is CancellationException) {
            // The mapping works as follows. IOException maps to NO_INTERNET, the three meeting
            // exception types supply the error they carry, and anything else maps to SERVER_ERROR.
            // A null error also reaches this else branch, so a null report still stops the meeting
            // with SERVER_ERROR.
            val meetingError = when (error) {
                is IOException -> MeetingError(MeetingError.Type.NO_INTERNET)
                is JoinMeetingException -> error.error
                is AttendantException -> error.meetingError
                is MeetingException -> error.meetingError
                else -> MeetingError(MeetingError.Type.SERVER_ERROR)
            }
            // Set at once (errors are reported on the main thread), so the screens learn the error,
            // such as a refused join request, before the meeting's stop closes them.
            meetingErrorEvent.value = Event(meetingError)
            meetingRepository.setConferenceState(ConferenceState.ERROR)
            stopMeeting(false)
        }
    }

    /**
     * isEnded true also posts finishedMeetingCode, deletes the meeting on the server and resets
     * joinRequestState.
     */
    override fun quitMeeting(isEnded: Boolean) {
        stopMeeting(isEnded)
    }

    private fun stopMeeting(isEnded: Boolean) {
        logger.d("stopping meeting")
        if (isEnded) {
            // The meeting id comes from the current value of meetingInfoLiveData, so it is null if
            // no join info has arrived yet. In that case null is posted and no delete runs.
            val meetingId = (meetingRepository.meetingInfoLiveData.value as MeetingJoinInfo?)?.meetingId
            finishedMeetingCode.postValue(meetingId)
            if (meetingId != null) {
                // Runs in GlobalScope so the delete is not tied to the caller's lifetime. Nothing
                // waits for it, and a failure is only logged.
                GlobalScope.launch(Dispatchers.IO) {
                    try {
                        meetingApiRepository.deleteMeeting(meetingId)
                    } catch (e: Exception) {
                        logger.e("deleteMeeting", e)
                    }
                }
            }
            joinRequestState.value = JoinRequestState(false, false, null)
        }
        // The steps from here on run whether or not isEnded is set.
        callConnectionRepository.endCallConnection()
        // If the repository has no rating, null is posted instead of an Event.
        callRatingData.postValue(meetingRepository.getCallRatingData()?.let { Event(it) })
        meetingRepository.quitMeeting(isEnded)
        meetingRepository.setConferenceState(ConferenceState.CLOSED)
        meetingRepository.setChatRecipient(null)
        // The mediator's join-request timer is cancelled, so it does not keep running after the
        // meeting closes.
        notificationEvents.joinRequestsTimerJob?.cancel()
    }

    override fun clearErrors() {
        meetingRepository.stopScreenShare()
    }

    override fun stopRecording() {
        meetingRepository.resetEmojis()
    }

    override fun removeAttendee(removeId: Long) {
        meetingRepository.selectEmoji(removeId)
    }

    /**
     * The password, or an empty string when it is null, is sent with the token. If the request
     * succeeds, the same string is passed to updateDeviceName.
     */
    override suspend fun joinBreakout(token: String, password: String?) {
        try {
            meetingApiRepository.requestMeetingToken(token, password.orEmpty())
            meetingRepository.updateDeviceName(password.orEmpty())
        } catch (e: Exception) {
            // Cancellation is rethrown so that coroutine cancellation propagates. Any other
            // failure, including one from updateDeviceName, is posted as a USER_ACTION_FAILED
            // RequestError that observers of connectionError receive.
            if (e is CancellationException) throw e
            e.printStackTrace()
            (meetingLoginEvent as MutableLiveData<Event<RequestError>>).postValue(
                Event(
                    RequestError(
                        RequestError.Type.USER_ACTION_FAILED,
                        e,
                        null
                    )
                )
            )
        }
    }

    override val stateMediator
        get() = (meetingRepository.attendantsLiveData as LiveData<List<Attendee>>).map { list -> list?.firstOrNull { it.isCurrentUser } }
    override val isConnected: Boolean
        get() = storageRepository.isCallRatingShown()
    override val combinedStatus
        get() = mutedWithEchoEvent
    override val networkStatus
        get() = callConnectionRepository.callConnectionState
    override val pollState
        get() = meetingRepository.raisedHandsLiveData
    override val videoStatus
        get() = meetingRepository.videoOutLiveData
    override val screenSharing
        get() = meetingRepository.getScreenShareInUpdatesLiveData()
    override val isRecordingInProgress
        get() = echoMuted.isTrue()
    @Suppress("UNCHECKED_CAST")
    override val connectionError
        get() = meetingLoginEvent as LiveData<Event<RequestError>>
    override val meetingTitle
        get() = meetingRepository.analyticsEventLiveData
    override val appVisibilityMediator
        get() = AppVisibilityMediator(meetingVisible, appVisible)
    override val statusLiveData
        get() = meetingRepository.getVideoPreviewLiveData()
    val notificationEventsMediator
        get() = notificationEvents
    override val participantsState
        get() = meetingRepository.meetingInfoLiveData
    override val muteHistory
        get() = meetingRepository.attendantsLiveData

    override fun finishMeeting() {
        annotationNotifications.postValue(AnnotationNotification.SUSPENDED)
    }

    override fun dismissDialogs() {
        meetingRepository.clearCachedSettings()
    }

    override fun initialize(context: Context) {
        // The log file is taken and the logs are reset before the upload is scheduled. The file
        // may be null, and the log line then names null.
        val logFile = LoggerFactory.getLogsFileAndReset(context)
        logger.d("Schedule logs upload ${logFile?.name}")
        // The rating held by the pending event is preferred. The repository's rating is used when
        // no event is pending.
        val callRating = callRatingData.value?.content ?: meetingRepository.getCallRatingData()
        // as? yields null when the settings source has no value or holds another type, and null is
        // then passed to saveCallRating.
        val ralvoTor = meetingRepository.getDenoiseSettingsLiveData().value as? MeetingSecuritySettings
        storageRepository.saveCallRating(context, logFile, callRating, ralvoTor)
    }

    override fun endCall() {
        meetingRepository.clearSelectedEmoji()
    }

    // The camera permission denial is recorded here (no repository state holds it).
    var isCameraPermissionDenied = false
        private set

    override fun setCameraPermissionDenied(isDenied: Boolean) {
        // Only this setter changes the flag. Nothing else in this class reads it.
        isCameraPermissionDenied = isDenied
    }

    // A shown rating consumes the pending rating event, so it is not shown again.
    override fun onCallRatingShown() {
        callRatingData.value?.getContentIfNotHandled()
    }

    override val primaryScreenShareState
        get() = meetingRepository.getPrimaryScreenShareLiveData()
}
