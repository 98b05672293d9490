/*
 * Declares the meeting operations the domain layer drives and the state it watches. There are
 * three kinds of member: suspend functions, which must be called from a coroutine and resume only
 * when their work ends; plain setters and commands, which return at once; and LiveData properties
 * or getters, which observers subscribe to. startMeeting takes a MeetingJoinInfo and an
 * AttendantConnectionInfo, the types that IMeetingApiRepository's lookups and createMeeting
 * return. It also takes a RalvoTor, the type IMeetingStorageRepository.getRalvoTor returns.
 * Streams typed LiveData<*> give observers values of unknown type that they must check and cast.
 */
package net.evvotec.anymeeting.meeting.domain.repository

import net.evvotec.anymeeting.janus.data.model.settings.MultiShareConfig
import android.content.Intent
import android.util.Size

import androidx.lifecycle.LiveData

import java.util.ArrayList

import net.evvotec.anymeeting.common.data.model.CallRatingData
import net.evvotec.anymeeting.janus.data.model.meeting.VideoCodecType
import net.evvotec.anymeeting.janus.data.model.analytics.MediaStats
import net.evvotec.anymeeting.janus.data.model.emoji.AttendeeEmoji
import net.evvotec.anymeeting.meeting.domain.exceptions.RequestError
import net.evvotec.anymeeting.meeting.domain.model.conference.EmojiReaction
import net.evvotec.anymeeting.janus.data.model.node.message.notes.data.NotesRecipient
import net.evvotec.anymeeting.meeting.domain.model.notes.FirebaseInfo
import net.evvotec.anymeeting.janus.data.model.peer.PauseReason
import net.evvotec.anymeeting.janus.data.model.settings.BandwidthLimitMode
import net.evvotec.anymeeting.janus.data.model.settings.DenoiseLevel
import net.evvotec.anymeeting.janus.data.model.settings.E2eeState
import net.evvotec.anymeeting.janus.data.model.settings.JoinBeforeHostState
import net.evvotec.anymeeting.janus.data.model.settings.MeetingSecuritySettings
import net.evvotec.anymeeting.janus.data.model.settings.VideoFilter
import net.evvotec.anymeeting.janus.data.model.settings.VideoQuality
import net.evvotec.anymeeting.meeting.domain.hardware.CameraDescription
import net.evvotec.anymeeting.meeting.domain.model.annotation.AnnotationState
import net.evvotec.anymeeting.meeting.domain.model.annotation.IAnnotationEvent
import net.evvotec.anymeeting.meeting.domain.model.attendee.Attendee
import net.evvotec.anymeeting.meeting.domain.model.attendee.AttendeeJoinRequest
import net.evvotec.anymeeting.meeting.domain.model.attendee.InvitedAttendee
import net.evvotec.anymeeting.meeting.domain.model.chat.ChatRecipient
import net.evvotec.anymeeting.meeting.domain.model.chat.ChatMessage
import net.evvotec.anymeeting.meeting.domain.model.chat.UndeliveredChatMessage
import net.evvotec.anymeeting.janus.data.model.chat.TypingAttendant
import net.evvotec.anymeeting.meeting.domain.model.conference.AttendantConnectionInfo
import net.evvotec.anymeeting.meeting.domain.model.conference.ConferenceState
import net.evvotec.anymeeting.meeting.domain.model.conference.FeatureList
import net.evvotec.anymeeting.meeting.domain.model.conference.MeetingJoinInfo
import net.evvotec.anymeeting.meeting.domain.model.conference.ReactionType
import net.evvotec.anymeeting.meeting.domain.model.conference.VideoData
import net.evvotec.anymeeting.meeting.domain.model.settings.E2EEAvailability
import net.evvotec.anymeeting.meeting.domain.model.settings.RalvoTor
import net.evvotec.anymeeting.meeting.domain.model.video.VideoMode

interface IMeetingRepository {

    /**
     * android.util.Size carries a width and a height; updateVideoResolution takes the same type
     * but suspends.
     */
    fun setLocalVideoSize(size: Size)

    val deviceSettingsLiveData: LiveData<Boolean>

    fun getJoinRequestsEnabledLiveData(): LiveData<Boolean>

    fun stopOutgoingVideo()

    /**
     * The element type allows null, so observers must handle a null VideoData as well as the
     * LiveData having no value before its first set.
     */
    fun getVideoPreviewLiveData(): LiveData<VideoData?>

    suspend fun refreshAttendee(pin: String)

    suspend fun saveNoiseSuppression(isAutoChange: Boolean)

    val audioSettingsLiveData: LiveData<Boolean>

    fun startPreview(isEnabled: Boolean)

    fun getScreenShareOutLiveData(): LiveData<Boolean>

    /**
     * Star-projected, so each emitted value arrives as Any? and observers must check its type
     * before use.
     */
    val e2eeErrorLiveData: LiveData<*>

    /**
     * attendeeId may be null but emailAddress may not, so every call passes an email even when no
     * id is known.
     */
    suspend fun acceptJoinRequest(attendeeId: String?, emailAddress: String)

    fun clearSelectedEmoji()

    val videoSizeChangesLiveData: LiveData<*>

    suspend fun cancelInvitation(email: String)

    val annotationErrorLiveData: LiveData<*>

    fun setPreviewCamera(password: String?)

    val annotationConnectionStateLiveData: LiveData<AnnotationState>

    fun setLocalVideoEnabled(isSurveyShown: Boolean)

    fun setIncomingVideoEnabled(isRaised: Boolean)

    val recentEmojisLiveData: LiveData<*>

    fun setConferenceState(state: ConferenceState)

    fun setLastMessageId(meetingId: Long)

    fun setHighQualityAudio(isEnabled: Boolean)

    fun handleScreenCaptureResult(data: Intent, isCallStart: Boolean)

    fun getPrimaryScreenShareLiveData(): LiveData<VideoData?>

    suspend fun updateVideoResolution(size: Size)

    fun getAudioStatusLiveData(): LiveData<*>

    fun setGridPage(pageNumber: Int)

    fun getIncomingVideoLiveData(): LiveData<*>

    /**
     * All three parameters are non-null, so the join info, the attendant connection and the
     * settings must all be obtained before this is called.
     */
    fun startMeeting( info: MeetingJoinInfo, attendantInfo: AttendantConnectionInfo, settings: RalvoTor)

    /** The meeting audio's mute beside the hold (the audio manager's setMuted), which the lowest volume turns on. */
    fun unsuspendAudio(isOn: Boolean)

    fun setMicMuted(isEnabled: Boolean)

    /**
     * Unlike the plain isHost property, which gives one value when read, this notifies observers
     * each time its value is set.
     */
    val isHostLiveData: LiveData<Boolean>

    /**
     * Values may be null, so observers must treat a null ConferenceState separately from a real
     * state.
     */
    val conferenceStateLiveData: LiveData<ConferenceState?>

    val meetingInfoLiveData: LiveData<MeetingJoinInfo?>

    val gridPageLiveData: LiveData<Pair<Int, Int>>

    /**
     * A PauseReason goes with every call, whether paused is true or false; setOutgoingVideoPaused
     * takes the same pair.
     */
    fun setVideoPaused(paused: Boolean, reason: PauseReason)

    fun setVisibleTileCount(mode: Int)

    fun getMeetingErrorLiveData(): LiveData<*>

    fun getE2eeStateLiveData(): LiveData<E2eeState>

    suspend fun setJoinRequestsEnabled(isMuted: Boolean)

    fun getOutgoingAnnotationsLiveData(): LiveData<Boolean>

    val availableCameras: ArrayList<CameraDescription>

    fun trackEvent(title: String)

    /**
     * Gives one stream per attendant id, and each stream may emit a null VideoData.
     */
    fun getScreenShareLiveData(attendantId: Long): LiveData<VideoData?>

    fun getMuteActionLiveData(): LiveData<*>

    fun sendReaction(reaction: ReactionType)

    fun getScreenShareOutStateLiveData(): LiveData<*>

    val privateChatEnabledLiveData: LiveData<Boolean>

    val previewStatus: String?

    val emojisLiveData: LiveData<*>

    val lastReceivedChatMessageLiveData: LiveData<*>

    suspend fun requestAnnotation(approverId: String)

    val peerVideoLiveData: LiveData<*>

    fun setOutgoingVideoPaused(paused: Boolean, reason: PauseReason)

    fun setDenoiseLevel(level: DenoiseLevel)

    fun getReactionsLiveData(): LiveData<EmojiReaction>

    val screenShareInStateLiveData: LiveData<Boolean>

    fun getChatRecipientLiveData(): LiveData<*>

    /**
     * Gives a Boolean read at one moment, while recordingStatusLiveData can be observed and can
     * also hold null.
     */
    fun isRecording(): Boolean

    val chatErrorLiveData: LiveData<*>

    fun clearAnnotations()

    fun clearChatMessages()

    val activeTalkerVideoLiveData: LiveData<VideoData?>

    /**
     * Each value is an E2EEAvailability, whose limit may be null alongside its two non-null flags.
     */
    val e2eeAvailabilityLiveData: LiveData<E2EEAvailability>

    suspend fun refreshAttendees()

    fun sendAnnotation(annotationData: IAnnotationEvent)

    /**
     * Suspends until sent, and takes the same NotesRecipient type that getNotesStateLiveData
     * emits.
     */
    suspend fun sendNotes(note: NotesRecipient)

    fun setVideoFilter(filter: VideoFilter)

    /**
     * Suspends; recipient may be null, and setChatRecipient accepts a null ChatRecipient too.
     */
    suspend fun sendChatMessage(message: String, recipient: ChatRecipient?)

    val videoModeLiveData: LiveData<VideoMode>

    fun getAttendeeNotificationLiveData(): LiveData<*>

    /**
     * Emits whole lists, so an empty list and a stream that has not yet emitted are different
     * cases for observers.
     */
    val chatStateLiveData: LiveData<List<UndeliveredChatMessage>>

    fun updateMeetingState(pageNumber: Int)

    val cameraSettingsLiveData: LiveData<Boolean?>

    fun setMaxFrameRate(bitrate: Int)

    fun resetSettings()

    val videoModeStateLiveData: LiveData<Boolean>

    /**
     * Accepts null as well as a codec; getWebRtcConfiguration and videoCodecLiveData also use a
     * nullable VideoCodecType.
     */
    fun setVideoCodec(codec: VideoCodecType?)

    val chatRecipientsLiveData: LiveData<*>

    fun getMicMutedLiveData(): LiveData<Boolean>

    fun applyVideoFilter(filter: VideoFilter)

    suspend fun refreshE2eeKeys()

    val audioQuality: Boolean

    val analyticsEventLiveData: LiveData<MediaStats>

    fun resetEmojis()

    suspend fun updateDeviceName(passcode: String)

    suspend fun saveSecuritySettings(settings: MeetingSecuritySettings)

    val networkConnectionLiveData: LiveData<BandwidthLimitMode>

    fun getUnreadCountLiveData(): LiveData<Int>

    fun setScreenShareTimeout(duration: Long)

    val e2eeKeysLiveData: LiveData<String?>

    fun getSelectedEmojiLiveData(): LiveData<List<AttendeeEmoji>>

    val raisedHandsLiveData: LiveData<List<Long>>

    /**
     * Typed as Collection rather than List, so observers get no index access and no promised order
     * of requests.
     */
    val joinRequestsLiveData: LiveData<Collection<AttendeeJoinRequest>>

    fun getScreenShareInUpdatesLiveData(): LiveData<List<Long>>

    /**
     * Returns a stream for the given page number, so each observed page needs its own call; the
     * Collection type promises no tile order.
     */
    fun getGridPageDataLiveData(pageNumber: Int): LiveData<Collection<VideoData>>

    val chatTypingLiveData: LiveData<List<TypingAttendant>>

    suspend fun changeVideoMode(videoMode: VideoMode)

    fun setVideoQuality(videoQuality: VideoQuality)

    suspend fun unlockE2ee(passphrase: String)

    val connectionInitLiveData: LiveData<Boolean>

    /**
     * Suspends and takes the old and new passphrase together, whereas unlockE2ee takes a single
     * passphrase.
     */
    suspend fun changePassphrase(oldPassphrase: String, newPassphrase: String)

    fun clearCachedSettings()

    val outgoingVideoLiveData: LiveData<*>

    /**
     * Suspends and may return null instead of a codec, so callers must handle that case before
     * using the result.
     */
    suspend fun getWebRtcConfiguration(): VideoCodecType?

    val annotationsLiveData: LiveData<IAnnotationEvent>

    /**
     * Values may be null, so observers must handle a null JoinBeforeHostState.
     */
    val meetingPinLiveData: LiveData<JoinBeforeHostState?>

    fun getInvitedAttendeesLiveData(): LiveData<Collection<InvitedAttendee>>

    /**
     * FirebaseInfo wraps an untyped map, and the emitted value itself may be null, so observers
     * check for null and then cast the map's contents.
     */
    val notesLiveData: LiveData<FirebaseInfo?>

    suspend fun sendWaitingRoomMessage(message: String)

    fun getChatMessagesLiveData(): LiveData<List<ChatMessage>>

    suspend fun acceptAllJoinRequests()

    fun setSpeakerMuted(isMuted: Boolean)

    val recordingStatusLiveData: LiveData<Boolean?>

    fun setLoggingEnabled(isAutoMute: Boolean)

    suspend fun fetchChatHistory()

    fun setChatRecipient(chatRecipient: ChatRecipient?)

    fun selectEmoji(time: Long)

    fun setNoiseSuppressionEnabled(isEnabled: Boolean)

    suspend fun updateAutoRecord(isVideo: Boolean)

    suspend fun setMeetingVisible(locked: Boolean)

    fun stopScreenShare()

    /**
     * Returns Int?, so callers must handle null before using the result as a number.
     */
    fun getMeetingMode(): Int?

    val videoOutLiveData: LiveData<VideoData?>

    fun getAudioEventsLiveData(): LiveData<*>

    suspend fun loadSettings()

    val confirmationsLiveData: LiveData<VideoQuality>

    fun setScreenShareInPaused(isEnabled: Boolean)

    fun getRequestErrorLiveData(): LiveData<RequestError>

    val videoOutMutedLiveData: LiveData<Boolean>

    val bandwidthLiveData: LiveData<BandwidthLimitMode>

    fun getDenoiseLevelLiveData(): LiveData<Boolean>

    val e2eeEnabledLiveData: LiveData<Boolean>

    fun setAnnotationEnabled(isEnabled: Boolean)

    fun getNotesStateLiveData(): LiveData<NotesRecipient>

    val audioConnectionLiveData: LiveData<Boolean>

    fun getVideoDisableLiveData(): LiveData<*>

    val attendantsLiveData: LiveData<Collection<Attendee>>

    val videoSizeLiveData: LiveData<*>

    /**
     * Nullable, unlike IMeetingStorageRepository.getSavedVideoFilter, whose return type is a
     * non-null VideoFilter.
     */
    fun getVideoFilter(): VideoFilter?

    suspend fun rejectJoinRequest(attendeeId: String?, emailAddress: String)

    suspend fun rejectAllJoinRequests()

    /** Runs after each one-minute reminder of join requests the host hasn't answered. */
    suspend fun clearJoinRequests()

    val screenShareInNotificationLiveData: LiveData<*>

    fun getDenoiseSettingsLiveData(): LiveData<Boolean?>

    fun getVideoOutStatus(): String?

    fun setOutgoingCamera(token: String?)

    /**
     * The nullable result has the type of the nullable attendeeData parameter of
     * IMeetingStorageRepository.saveCallRating.
     */
    fun getCallRatingData(): CallRatingData?

    val isHost: Boolean

    val isVideoMirrored: Boolean

    fun quitMeeting(sendRequest: Boolean)

    /** Security settings, with the ones set during the meeting ahead of the connection's. */
    val securitySettingsLiveData: LiveData<MeetingSecuritySettings?>

    val videoCodecLiveData: LiveData<VideoCodecType?>

    val selectedDenoiseLevelLiveData: LiveData<DenoiseLevel>

    val debugVideoCloneCountLiveData: LiveData<Int>

    fun setDebugVideoCloneCount(count: Int)

    /** Applies the play-mute-prompt setting to the running meeting. */
    fun setPlayMutePrompts(enabled: Boolean)

    /** Recording, notes and denoise as the meeting offers them. */
    val featureListLiveData: LiveData<FeatureList>

    /**
     * Suspends and may return null instead of a MultiShareConfig.
     */
    suspend fun getMultiShareConfig(): MultiShareConfig?
}
