/*
 * Declares the meeting-settings contract. It covers media toggles and device selection, preview
 * and screen sizing, screen sharing, security and end-to-end encryption, filters and denoise,
 * annotation and notes, and many LiveData streams for observers. Most setters are plain functions,
 * while the ones doing remote or persistence work (security settings, screen share, reconnect,
 * background upload, saving settings) suspend and need a coroutine. Several Boolean properties are
 * read at call time rather than observed. raiseHandState is the only member exposed as
 * MutableLiveData.
 */
package net.evvotec.anymeeting.meeting.domain.interactors.meeting

import net.evvotec.anymeeting.janus.data.model.settings.MultiShareConfig
import android.content.Intent
import android.net.Uri
import android.util.Size
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import net.evvotec.anymeeting.common.data.model.CallRatingData
import net.evvotec.anymeeting.extensions.livedata.Event
import net.evvotec.anymeeting.janus.data.model.meeting.VideoCodecType
import net.evvotec.anymeeting.janus.data.model.node.message.notes.data.NotesRecipient
import net.evvotec.anymeeting.janus.data.model.settings.BandwidthLimitMode
import net.evvotec.anymeeting.janus.data.model.settings.E2eeState
import net.evvotec.anymeeting.janus.data.model.settings.JoinBeforeHostState
import net.evvotec.anymeeting.janus.data.model.settings.DenoiseLevel
import net.evvotec.anymeeting.janus.data.model.settings.MeetingSecuritySettings
import net.evvotec.anymeeting.janus.data.model.settings.VideoFilter
import net.evvotec.anymeeting.janus.data.model.settings.VideoQuality
import net.evvotec.anymeeting.meeting.domain.hardware.AudioDevice
import net.evvotec.anymeeting.meeting.domain.model.annotation.AnnotationState
import net.evvotec.anymeeting.meeting.domain.model.annotation.IAnnotationEvent
import net.evvotec.anymeeting.meeting.domain.model.attendee.AttendeeJoinRequest
import net.evvotec.anymeeting.meeting.domain.model.conference.FeatureList
import net.evvotec.anymeeting.meeting.domain.model.conference.MeetingJoinInfo
import net.evvotec.anymeeting.meeting.domain.model.settings.E2EEAvailability
import net.evvotec.anymeeting.meeting.domain.model.video.VideoMode

interface IMeetingConfigInteractor {

    /**
     * Takes the whole MeetingSecuritySettings object, so callers pass every security option at
     * once rather than one field per call.
     */
    suspend fun applySecuritySettings(security: MeetingSecuritySettings)

    suspend fun setModerator(isLocked: Boolean)

    suspend fun stopMeetingConfig()

    fun setMeetingId(screenShareId: Long)

    fun setDisplayName(cameraId: String?)

    fun setVideoCodec(codec: VideoCodecType?)

    /**
     * Suspends, unlike clearSettings, which returns immediately.
     */
    suspend fun finishSetup()

    fun clearSettings()

    fun setVolume(volume: Int)

    fun setMuted(isMuted: Boolean)

    fun setDebugVideoCloneCount(count: Int)

    fun setVideoQuality(videoQuality: VideoQuality)

    fun setEchoCancel(echoCancel: Boolean)

    fun setAutoMute(autoMute: Boolean)

    fun setSpeakerEnabled(isIncomingVideoPaused: Boolean)

    fun setHandRaised(isHandRaised: Boolean)

    fun setRecording(isScreenShareInSelected: Boolean)

    suspend fun verifyPin(pin: String)

    suspend fun setVideoMode(videoMode: VideoMode)

    /**
     * Synchronous read that returns an Int at call time rather than a stream.
     */
    fun getVideoFps(): Int

    /** Incoming screen share is paused while its page is hidden. */
    fun setSpeakerMode(isScreenSharePaused: Boolean)

    /**
     * Synchronous, while updateScreenSize below suspends; both take an android.util.Size.
     */
    fun setPreviewSize(previewSize: Size)

    suspend fun updateScreenSize(newSize: Size)

    suspend fun updateVideoMuted(videoMuted: Boolean)

    fun setLayoutMode(layoutMode: Int)

    fun setCameraEnabled(isPreviewEnabled: Boolean)

    /** Applies the preview: the outgoing camera goes on or off and the filter is saved. */
    fun setFullscreen(isCameraAllowed: Boolean)

    fun setVideoDelay(micVolume: Int)

    suspend fun reloadDevices()

    /**
     * Synchronous selection. The matching getAudioDevice returns a nullable value, so callers must
     * handle the case where no device is returned.
     */
    fun selectAudioDevice(audioDevice: AudioDevice)

    fun getVolume(): Int

    fun getAudioDevice(): AudioDevice?

    val devicesState: LiveData<Boolean>

    val audioDeviceState: LiveData<VideoMode>

    val muteState: LiveData<NotesRecipient>

    val cameraState: LiveData<VideoCodecType?>

    val speakerState: LiveData<Boolean>

    val layoutState: LiveData<Boolean>

    /**
     * Asks the meeting service to start before screen sharing begins; callers can write it too.
     */
    val raiseHandState: MutableLiveData<Event<Unit>?>

    val screenShareState: LiveData<Boolean>

    val bitrateState: LiveData<Boolean>

    val micState: LiveData<Boolean>

    val videoState: LiveData<Boolean>

    /**
     * The outgoing camera's id; null while the camera is off.
     */
    val meetingPassword: String?

    val isHost: Boolean

    /**
     * Plain values read when accessed; they do not notify, unlike the LiveData members.
     */
    val isVideoEnabled: Boolean

    fun canSwitchCamera(): Boolean

    val isAudioEnabled: Boolean

    val isRecording: Boolean

    val screenSharing: Boolean

    fun setVideoMirrored(isMirrored: Boolean)

    /**
     * Start and stop both suspend, so each must run in a coroutine. The Intent is passed through
     * as given, together with the audio flag.
     */
    suspend fun startScreenShare(data: Intent, isAudioEnabled: Boolean)

    suspend fun stopScreenShare()

    suspend fun reconnect()

    fun setDenoiseLevel(level: DenoiseLevel?)

    fun setVideoFilter(filter: VideoFilter)

    /**
     * Both the Uri argument and the String result are nullable, so callers must handle a null
     * result.
     */
    suspend fun uploadBackground(uri: Uri?): String?

    fun release()

    val volumeState: LiveData<Boolean?>

    val recordingState: LiveData<AudioDevice>

    val cameraFacing: LiveData<VideoQuality>

    val handState: LiveData<String?>

    val meetingStatus: LiveData<Collection<AttendeeJoinRequest>>

    val streamState: LiveData<BandwidthLimitMode>

    val audioLevel: LiveData<Boolean>

    val chatState: LiveData<Boolean>

    val encryptionState: LiveData<E2eeState>

    val networkState: LiveData<Boolean>

    val qualityState: LiveData<MeetingJoinInfo?>

    val isEndToEndEncryptionEnabled: LiveData<Boolean>

    /**
     * A function rather than a property like isEndToEndEncryptionEnabled, so callers should
     * observe the instance each call returns.
     */
    fun hasValidEndToEndEncryptionKey(): LiveData<Boolean>

    val sharingState: LiveData<DenoiseLevel>

    val isMuted: Boolean

    val annotationState: LiveData<Pair<Int, Int>>

    val recordingLevel: LiveData<Boolean>

    val pictureState: LiveData<MeetingSecuritySettings?>

    val filterState: LiveData<Boolean?>

    val denoiseState: LiveData<Int>

    val backgroundState: LiveData<JoinBeforeHostState?>

    fun onAnnotationEvent(event: IAnnotationEvent)

    fun setJoinBeforeHostEnabled(enabled: Boolean)

    fun resetAudio()

    /**
     * True while the video preview shows.
     */
    val combinedState: LiveData<Boolean>

    val bitrateLimit: LiveData<Boolean?>

    val liveCallState: LiveData<Boolean>

    /**
     * The audio devices the call can use now, read-only.
     */
    fun getAttendeeList(): List<AudioDevice>

    val surveyState: LiveData<Boolean>

    suspend fun sendNotes(recipient: NotesRecipient)

    val codecState: LiveData<Boolean>

    /**
     * Nullable plain value, read when accessed rather than observed.
     */
    val callRatingData: CallRatingData?

    fun resetSettings()

    val pollState: LiveData<Boolean>

    val noiseState: LiveData<AnnotationState>

    /**
     * Suspends and returns a nullable String, so callers must handle null.
     */
    suspend fun saveSettings(): String?

    suspend fun refreshRalvoTor()

    /**
     * Takes a nullable Boolean, unlike the non-null setMuted above.
     */
    suspend fun setAudioMuted(isMuted: Boolean?)

    /**
     * Connects outgoing annotation with the given colour.
     */
    suspend fun loadSettingsFor(colorHex: String)

    suspend fun fetchAttendeeData(passphrase: String)

    /**
     * A plain value read at call time, paired with setVideoFilter as the setter.
     */
    val videoFilter: VideoFilter

    fun isDeveloperModeEnabled(): Boolean

    fun setEchoLoopDetection(enabled: Boolean)

    fun setAudioOnlyMode(enabled: Boolean)

    /**
     * Flips the preview camera; the Unit? return means the result can be null.
     */
    fun stopVideoCapture(): Unit?

    val connectionState: LiveData<Boolean>

    val qualityLevel: LiveData<BandwidthLimitMode>

    val videoLayout: LiveData<IAnnotationEvent>

    val hostState: LiveData<MeetingSecuritySettings?>

    val meetingFeatureState: LiveData<Boolean>

    val e2EEFeatureState: LiveData<E2EEAvailability>

    /** Recording, notes and denoise as the meeting offers them. */
    val participantCount: LiveData<FeatureList>

    /**
     * Takes no arguments, so implementations act on their current camera and video state.
     */
    fun onVideoAndCameraEnabled()

    /** The meeting's multi-share rules for the outgoing screen share; null before the connection info. */
    suspend fun getMultiShareConfig(): MultiShareConfig?

    /** True while a requested dismissal of the meeting is under way. */
    val requestedDateTimeToDismiss: LiveData<Boolean>
}
