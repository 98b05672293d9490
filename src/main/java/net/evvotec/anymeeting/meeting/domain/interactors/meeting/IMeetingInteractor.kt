/*
 * Declares the in-meeting contract. It exposes streams for the roster, conference state, video
 * pages, per-attendee state, errors and events, plus actions for muting, recording, reactions,
 * breakouts, and leaving or ending the meeting. Only lockMeeting and joinBreakout suspend. Four
 * members are MutableLiveData that callers can write: leaveRequest, meetingErrorEvent,
 * callRatingData and finishedMeetingCode. Four more are typed as project mediator classes rather
 * than LiveData.
 */
package net.evvotec.anymeeting.meeting.domain.interactors.meeting

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import net.evvotec.anymeeting.extensions.livedata.Event
import net.evvotec.anymeeting.common.data.model.CallRatingData
import net.evvotec.anymeeting.janus.data.model.analytics.MediaStats
import net.evvotec.anymeeting.meeting.domain.exceptions.MeetingError
import net.evvotec.anymeeting.meeting.domain.exceptions.RequestError
import net.evvotec.anymeeting.meeting.domain.model.conference.EmojiReaction
import net.evvotec.anymeeting.meeting.domain.model.roster.Roster
import net.evvotec.anymeeting.meeting.domain.hardware.AudioDevice
import net.evvotec.anymeeting.meeting.domain.model.attendee.Attendee
import net.evvotec.anymeeting.meeting.domain.model.conference.ConferenceState
import net.evvotec.anymeeting.meeting.domain.model.conference.MeetingJoinInfo
import net.evvotec.anymeeting.meeting.domain.model.conference.VideoData
import net.evvotec.anymeeting.meeting.domain.model.conference.AppVisibilityMediator
import net.evvotec.anymeeting.meeting.domain.model.conference.JoinRequestStateMediator
import net.evvotec.anymeeting.meeting.domain.model.conference.MeetingLoginInfo
import net.evvotec.anymeeting.meeting.domain.model.conference.ReactionType
import net.evvotec.anymeeting.meeting.domain.model.meetingnotification.NotificationEventsMediator
import net.evvotec.anymeeting.meeting.domain.model.notes.FirebaseInfo
import net.evvotec.anymeeting.meeting.domain.model.meetingnotification.RecordingWarningMediator

interface IMeetingInteractor {

    val statusLiveData: LiveData<VideoData?>

    val roster: LiveData<Roster>

    val participantsState: LiveData<MeetingJoinInfo?>

    val conferenceState: LiveData<ConferenceState?>

    val videoStatus: LiveData<VideoData?>

    val hostState: LiveData<Boolean>

    val screenSharing: LiveData<List<Long>>

    val meetingTitle: LiveData<MediaStats>

    val chatUnread: LiveData<VideoData?>

    val chatMessages: LiveData<Boolean>

    /**
     * Plain Boolean read at call time rather than observed, like isConnected, isHost and
     * isRecordingInProgress.
     */
    val isSurveyInMeetingShown: Boolean

    val connectionError: LiveData<Event<RequestError>>

    val joinRequestState: JoinRequestStateMediator

    /**
     * A function keyed by a Long attendee id, so each attendee is observed through the stream
     * returned for that id.
     */
    fun getAttendeeState(attendeeId: Long): LiveData<VideoData?>

    val combinedStatus: LiveData<Event<Boolean>>

    fun muteAllClients(isMute: Boolean)

    fun setMicOn(isOn: Boolean)

    fun setViewMode(mode: Int)

    /** Tells the meeting that the host turned end-to-end encryption off. */
    fun onEndToEndDisabled()

    val isConnected: Boolean

    val isHost: Boolean

    val speakerList: LiveData<FirebaseInfo?>

    fun setSurveyPending(isPending: Boolean)

    val timerState: LiveData<Boolean>

    val isRecordingInProgress: Boolean

    val networkStatus: LiveData<AudioDevice>

    fun removeAttendee(attendeeId: Long)

    val stateMediator: LiveData<Attendee>

    fun endCall()

    fun startMeetingTimer()

    fun stopRecording()

    fun setVideoEnabled(video: Boolean)

    fun quitMeeting(finishMeeting: Boolean)

    /**
     * Suspends, unlike the surrounding actions, so it needs a coroutine.
     */
    suspend fun lockMeeting(locked: Boolean)

    /** Attendant ids of the raised hands. */
    val pollState: LiveData<List<Long>>

    /**
     * Takes a page index and returns a stream of that page's VideoData collection.
     */
    fun getVideoPage(page: Int): LiveData<Collection<VideoData>>

    fun clearErrors()

    fun setPassword(password: String?)

    val leaveRequest: MutableLiveData<Event<EmojiReaction>>

    val muteHistory: LiveData<Collection<Attendee>>

    /**
     * Holds a non-null Event, unlike IMeetingJoinInteractor.joinState, which allows null.
     */
    val meetingErrorEvent: MutableLiveData<Event<MeetingError>>

    val handRaiseState: LiveData<Boolean?>

    fun showSurvey()

    /**
     * The participant code may be null, while the meeting code must be given.
     */
    suspend fun joinBreakout(meetingCode: String, participantCode: String?)

    val appVisibilityMediator: AppVisibilityMediator

    val notificationEvents: NotificationEventsMediator

    val recordingWarning: RecordingWarningMediator

    /**
     * Needs an Android Context passed in explicitly.
     */
    fun initialize(context: Context)

    val callRatingData: MutableLiveData<Event<CallRatingData>>

    /**
     * Declared alongside quitMeeting, whose finishMeeting flag selects between the two cases at
     * the call site.
     */
    fun finishMeeting()

    fun setLoginInfo(loginInfo: MeetingLoginInfo?)

    fun dismissDialogs()

    val layoutStatus: LiveData<Collection<Attendee>>

    /**
     * Mutable and nullable, so callers can both set and clear the finished meeting's code.
     */
    val finishedMeetingCode: MutableLiveData<String?>

    /**
     * Accepts a null Throwable, so callers may report without an exception object.
     */
    fun reportError(throwable: Throwable?)

    fun sendReaction(emoji: ReactionType)

    fun setCameraPermissionDenied(isDenied: Boolean)

    fun onCallRatingShown()

    /** The incoming primary screen share's video; null while none is shared. */
    val primaryScreenShareState: LiveData<VideoData?>
}
