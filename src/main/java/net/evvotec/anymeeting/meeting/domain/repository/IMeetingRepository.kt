package net.evvotec.anymeeting.meeting.domain.repository

import android.content.Intent
import android.util.Size

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import java.util.ArrayList

import net.evvotec.anymeeting.janus.data.model.analytics.CallRatingData
import net.evvotec.anymeeting.janus.data.model.meeting.VideoCodecType
import net.evvotec.anymeeting.janus.data.model.node.message.notes.data.NotesRecipient
import net.evvotec.anymeeting.janus.data.model.peer.PauseReason
import net.evvotec.anymeeting.janus.data.model.settings.DenoiseLevel
import net.evvotec.anymeeting.janus.data.model.settings.MeetingSecuritySettings
import net.evvotec.anymeeting.janus.data.model.settings.VideoFilter
import net.evvotec.anymeeting.janus.data.model.settings.VideoQuality
import net.evvotec.anymeeting.meeting.domain.model.annotation.IAnnotationEvent
import net.evvotec.anymeeting.meeting.domain.model.chat.ChatRecipient
import net.evvotec.anymeeting.meeting.domain.model.conference.AttendantConnectionInfo
import net.evvotec.anymeeting.meeting.domain.model.conference.ConferenceState
import net.evvotec.anymeeting.meeting.domain.model.conference.MeetingJoinInfo
import net.evvotec.anymeeting.meeting.domain.model.conference.ReactionType
import net.evvotec.anymeeting.meeting.domain.model.settings.RalvoTor
import net.evvotec.anymeeting.meeting.domain.model.video.VideoMode

/**
 * Many streams here are LiveData<*>, so observers must cast what they receive.
 */
interface IMeetingRepository {

    /**
     * Exposed as a concrete ArrayList rather than a read-only List.
     */
    val currentAttendantList: ArrayList<*>

    val meetingTitle: String

    val isHost: Boolean

    val isSurveyInMeetingShown: Boolean

    val callRatingData: CallRatingData

    val sharingLiveData: LiveData<Boolean?>

    val participantsLiveData: LiveData<*>

    val videoFilterLiveData: LiveData<*>

    val meetingStatusLiveData: LiveData<*>

    val deviceStateLiveData: LiveData<*>

    val attendantsLiveData: LiveData<*>

    val connectionStatusLiveData: LiveData<*>

    val surveyLiveData: LiveData<Int?>

    val conferenceLiveData: LiveData<*>

    val inviteLiveData: LiveData<*>

    val reconnectingLiveData: LiveData<*>

    val audioDevicesLiveData: LiveData<*>

    val emojiLiveData: LiveData<*>

    val timerLiveData: LiveData<String?>

    val usersLiveData: LiveData<*>

    val audioLevelLiveData: LiveData<*>

    val optionsLiveData: LiveData<*>

    val microphoneLiveData: LiveData<*>

    val speakerLiveData: LiveData<Boolean?>

    val meetingId: String

    val flowLiveData: LiveData<*>

    val micStatusLiveData: LiveData<Boolean?>

    val remoteVideoLiveData: LiveData<*>

    val chatLiveData: LiveData<*>

    val cameraStatusLiveData: LiveData<Boolean?>

    val qualityLiveData: LiveData<*>

    val messagesLiveData: LiveData<*>

    val timeLiveData: LiveData<String?>

    val eventsLiveData: LiveData<*>

    val passwordLiveData: LiveData<*>

    val encryptionLiveData: LiveData<Boolean?>

    val chatMessagesLiveData: LiveData<*>

    val unreadMessages: LiveData<Int?>

    val chatPageLiveData: LiveData<Int?>

    val voiceLiveData: LiveData<Float?>

    val errorLiveData: LiveData<*>

    val attendantsStateLiveData: LiveData<*>

    val notesLiveData: LiveData<*>

    val remoteAudioLiveData: LiveData<Float?>

    fun clearMessages()

    /**
     * Takes a Long id, while getAttendantStreamLiveData below takes an Int.
     */
    fun getAttendantLiveData(id: Long): LiveData<*>

    fun getAttendantStreamLiveData(id: Int): LiveData<*>

    /**
     * Non-null Set<Long>, unlike most streams here. The Long ids match getAttendantLiveData.
     */
    val speakingLiveData: LiveData<Set<Long>>

    val reactionsLiveData: LiveData<*>

    val videoFilter: VideoFilter

    val isAudioEnabled: Boolean

    val linkLiveData: LiveData<String?>

    val isConnected: Boolean

    val handRaiseLiveData: LiveData<Boolean?>

    fun setConferenceState(state: ConferenceState)

    fun disconnectAudio()

    fun stopScreenShare()

    fun handleScreenCaptureResult(data: Intent, withAudio: Boolean)

    fun setVideoFilter(filter: VideoFilter)

    fun startMeeting(joinInfo: MeetingJoinInfo, attendantInfo: AttendantConnectionInfo, settings: RalvoTor)

    fun endCurrentCall()

    /**
     * Both this and setMeetingTitle accept null, unlike updateMeetingTitle, which needs a non-null
     * title.
     */
    fun setMeetingPassword(password: String?)

    fun setMeetingTitle(name: String?)

    fun setVideoEnabled(isVideoEnabled: Boolean)

    fun sendReaction(value: ReactionType)

    fun setMicVolume(value: Int)

    fun resetVideo()

    fun setCameraEnabled(isCameraEnabled: Boolean)

    fun applyVideoFilter(filter: VideoFilter)

    fun sendAnnotation(event: IAnnotationEvent)

    fun setNoiseSuppression(action: Boolean)

    /**
     * The PauseReason is passed with the flag. setAudioPaused follows the same shape.
     */
    fun setVideoPaused(value: Boolean, reason: PauseReason)

    fun setMeetingStartTime(startTime: Long)

    fun setAudioPaused(value: Boolean, reason: PauseReason)

    fun setVideoQuality(quality: VideoQuality)

    fun setSurveyShown(value: Boolean)

    fun setCallDuration(duration: Long)

    /**
     * The value is in kbps, so 1500 means 1.5 Mbit/s.
     */
    fun setVideoBitrate(kbps: Int)

    fun resetMeetingState()

    /**
     * Accepts null.
     */
    fun setSessionToken(token: String?)

    fun setChatRecipient(value: ChatRecipient)

    fun reconnect()

    fun clearAnnotations()

    val audioOutputLiveData: LiveData<*>

    val raiseHandLiveData: LiveData<Boolean?>

    /**
     * Values are typed as non-null IAnnotationEvent.
     */
    val annotationsLiveData: LiveData<IAnnotationEvent>

    val denoiseLiveData: LiveData<*>

    val localAudioLiveData: LiveData<*>

    val screenShareLiveData: LiveData<*>

    val sessionLiveData: LiveData<*>

    val presentationLiveData: LiveData<*>

    val waitingRoomLiveData: LiveData<*>

    val noteLiveData: LiveData<*>

    fun setLocalVideoSize(info: Size?)

    val recordingLiveData: LiveData<Boolean?>

    val transcriptionLiveData: LiveData<String?>

    val chatUnreadLiveData: LiveData<Int?>

    val recordingStateLiveData: LiveData<Boolean?>

    /**
     * The state of the conference.
     */
    val pendingNotifications: LiveData<ConferenceState>

    val videoStateLiveData: LiveData<VideoMode?>

    val lobbyLiveData: LiveData<*>

    val breakoutLiveData: LiveData<*>

    val layoutLiveData: LiveData<*>

    val breakoutRoomsLiveData: LiveData<*>

    val videoQualityLiveData: LiveData<*>

    val videoSizeLiveData: LiveData<Size?>

    val pinnedLiveData: LiveData<Long?>

    val securityLiveData: LiveData<MeetingSecuritySettings?>

    val focusLiveData: LiveData<Boolean?>

    val raisedHandsLiveData: LiveData<*>

    val callStateLiveData: LiveData<*>

    val pollsLiveData: LiveData<*>

    val roomLiveData: LiveData<*>

    /**
     * Values are Any?, so each observer must check the type before use.
     */
    val flowEventsLiveData: LiveData<Any?>

    val attendantCount: Int

    val audioPausedLiveData: LiveData<*>

    val focusNeededLiveData: LiveData<Boolean?>

    fun setHandRaised(raised: Boolean)

    fun setSpeakerMuted(muted: Boolean)

    fun setRecordingEnabled(enabled: Boolean)

    fun setAutoMute(enabled: Boolean)

    fun setDenoiseLevel(level: DenoiseLevel)

    fun startBreakoutRooms()

    /**
     * The value is in minutes, so 90 means one and a half hours.
     */
    fun setMeetingTimeout(timeoutMinutes: Long)

    /**
     * Page size and page indices are plain Ints, and no range is enforced at this level.
     */
    fun setPageSize(size: Int)

    fun setLowDataMode(enabled: Boolean)

    fun setAttendantPage(page: Int)

    fun setChatPage(page: Int)

    fun setAudioMuted(muted: Boolean)

    fun setPlayPrompt(enabled: Boolean)

    fun setVideoCodec(codecType: VideoCodecType)

    /**
     * endForAll selects ending the meeting for everyone rather than only leaving it.
     */
    fun quitMeeting(endForAll: Boolean)

    /**
     * Members from here on are suspend functions and must be called from a coroutine.
     */
    suspend fun checkPermissions()

    suspend fun fetchMeetingSummary(): Any?

    suspend fun fetchMeetingInfo(): Any?

    suspend fun updateVideoResolution(size: Size)

    suspend fun fetchMeetingDetails(): Any?

    suspend fun muteAudioRemote(muted: Boolean)

    suspend fun sendNotes(recipient: NotesRecipient)

    /**
     * Returns Any?, so the caller interprets and casts the outcome.
     */
    suspend fun verifyPasscode(passcode: String): Any?

    suspend fun loadRalvoTor(meetingId: String)

    suspend fun requestJoinApproval()

    suspend fun setLocked(locked: Boolean): Any?

    suspend fun joinBreakoutRoom(roomId: String?)

    suspend fun setAllowVideo(allowed: Boolean): Any?

    suspend fun requestMeetingPin(meetingId: String)

    suspend fun applySecuritySettings(settings: MeetingSecuritySettings): Any?

    suspend fun fetchAccessToken(meetingId: String)

    suspend fun updateMeetingTitle(meetingId: String, title: String)

    suspend fun renameAttendant(attendantId: String, name: String)

    suspend fun sendInvitation(email: String, name: String)

    suspend fun refreshMeetingState()

    suspend fun sendChatMessage(text: String, recipient: ChatRecipient): Any?

    suspend fun changeVideoMode(mode: VideoMode): Any?

    suspend fun muteAllAttendants(exceptHost: Boolean)

    suspend fun joinMeetingWithCode(code: String)

}
