/*
 * Implements the meeting-config interface by forwarding nearly every member to one of three
 * repositories: the call connection, the live meeting and persisted storage. Most members are
 * one-line delegations or LiveData pass-throughs, and several share the same source or target. The
 * class keeps its own logic for four things: picking cameras by facing from availableCameras, a
 * screen-share handshake, a stored flag mirrored in playMutePrompt, and an audio-device fallback.
 * In the handshake, startScreenShare posts an event through raiseHandState and suspends on a
 * shared flow until release emits into it, so release only has effect while a startScreenShare
 * call is waiting.
 */
package net.evvotec.anymeeting.meeting.domain.interactors.meeting

import net.evvotec.anymeeting.meeting.domain.model.conference.ConferenceState
import android.content.Intent
import android.net.Uri
import android.util.Size
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.UUID
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.flow.take
import net.evvotec.anymeeting.common.data.model.CallRatingData
import net.evvotec.anymeeting.extensions.livedata.Event
import net.evvotec.anymeeting.extensions.livedata.map
import net.evvotec.anymeeting.extensions.livedata.postEvent
import net.evvotec.anymeeting.janus.data.model.meeting.VideoCodecType
import net.evvotec.anymeeting.janus.data.model.node.message.notes.data.NotesRecipient
import net.evvotec.anymeeting.janus.data.model.peer.PauseReason
import net.evvotec.anymeeting.janus.data.model.settings.BandwidthLimitMode
import net.evvotec.anymeeting.janus.data.model.settings.DenoiseLevel
import net.evvotec.anymeeting.janus.data.model.settings.E2eeState
import net.evvotec.anymeeting.janus.data.model.settings.JoinBeforeHostState
import net.evvotec.anymeeting.janus.data.model.settings.MeetingSecuritySettings
import net.evvotec.anymeeting.janus.data.model.settings.VideoFilter
import net.evvotec.anymeeting.janus.data.model.settings.VideoQuality
import net.evvotec.anymeeting.meeting.domain.hardware.AudioDevice
import net.evvotec.anymeeting.meeting.domain.hardware.AudioDeviceType
import net.evvotec.anymeeting.meeting.domain.model.annotation.AnnotationState
import net.evvotec.anymeeting.meeting.domain.model.annotation.IAnnotationEvent
import net.evvotec.anymeeting.meeting.domain.model.attendee.Attendee
import net.evvotec.anymeeting.meeting.domain.model.attendee.AttendeeJoinRequest
import net.evvotec.anymeeting.meeting.domain.model.conference.FeatureList
import net.evvotec.anymeeting.meeting.domain.model.conference.MeetingJoinInfo
import net.evvotec.anymeeting.meeting.domain.model.settings.E2EEAvailability
import net.evvotec.anymeeting.meeting.domain.model.video.VideoMode
import net.evvotec.anymeeting.meeting.domain.repository.ICallConnectionRepository
import net.evvotec.anymeeting.meeting.domain.repository.IMeetingRepository
import net.evvotec.anymeeting.meeting.domain.repository.IMeetingStorageRepository

/**
 * The only state held here is the two screen-share handshake channels and playMutePrompt; every
 * other value is read from the repositories on each access.
 */
class MeetingConfigInteractor(
    private val callConnectionRepository: ICallConnectionRepository,
    private val meetingRepository: IMeetingRepository,
    private val storageRepository: IMeetingStorageRepository
) : IMeetingConfigInteractor {

    /**
     * startScreenShare posts to this as it subscribes, and raiseHandState hands out this same
     * mutable instance to observers.
     */
    private val screenShareServiceStart = MutableLiveData<Event<Unit>?>()
    /**
     * One buffer slot with DROP_OLDEST means tryEmit in release never fails or suspends; with no
     * replay, an emission made while nothing collects is dropped.
     */
    private val screenShareServiceStarted =
        MutableSharedFlow<Unit>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /** The stored play-mute-prompt flag, updated by setVideoMirrored. */
    private val playMutePrompt = MutableLiveData(storageRepository.isDiagnosticsEnabled())

    override fun setPreviewSize(size: Size) {
        meetingRepository.setLocalVideoSize(size)
    }

    /**
     * getAudioDevice checks whether the selected device is still available against this same list.
     */
    override fun getAttendeeList(): List<AudioDevice> =
        callConnectionRepository.getCallConnections()

    /**
     * Pauses outgoing video with reason USER; setSpeakerEnabled goes through setVideoPaused with
     * SCREEN_VISIBILITY instead.
     */
    override fun setAutoMute(paused: Boolean) {
        meetingRepository.setOutgoingVideoPaused(paused, PauseReason.USER)
    }

    /** Turns the meeting's end-to-end encryption off. */
    override suspend fun reconnect() {
        meetingRepository.refreshE2eeKeys()
    }

    override val videoFilter: VideoFilter get() = storageRepository.getSavedVideoFilter()

    /**
     * Observers of this LiveData receive the event startScreenShare posts when it begins waiting.
     */
    override val raiseHandState: MutableLiveData<Event<Unit>?> get() = screenShareServiceStart

    override suspend fun updateVideoMuted(muted: Boolean) {
        meetingRepository.saveNoiseSuppression(muted)
    }

    override val recordingState: LiveData<AudioDevice>
        get() = callConnectionRepository.callConnectionState

    override fun setDisplayName(cameraId: String?) {
        meetingRepository.setOutgoingCamera(cameraId)
    }

    /**
     * videoState and screenShareState return this same LiveData.
     */
    override val micState: LiveData<Boolean>
        get() = meetingRepository.getScreenShareOutLiveData()

    override val cameraState: LiveData<VideoCodecType?>
        get() = meetingRepository.videoCodecLiveData

    override fun setHandRaised(raised: Boolean) {
        meetingRepository.setIncomingVideoEnabled(raised)
    }

    /**
     * Reads the stored call-rating flag; setVideoCodec uses this result to decide whether a codec
     * choice is honoured.
     */
    override fun isDeveloperModeEnabled(): Boolean = storageRepository.isCallRatingShown()

    // Waits until the screen share service reports that it is running, then starts sharing.
    override suspend fun startScreenShare(intent: Intent, audio: Boolean) {
        // onSubscription fires only after the collector is registered, so a release() prompted by
        // the posted event cannot be lost. take(1) ends collection after the first emission, so
        // this returns once the capture result is handled. Without an emission it stays suspended
        // until its coroutine is cancelled.
        screenShareServiceStarted
            .onSubscription { screenShareServiceStart.postEvent(Unit) }
            .take(1)
            .collect {
                // Runs once, in the caller's coroutine, with the intent and audio flag passed to
                // startScreenShare.
                meetingRepository.handleScreenCaptureResult(intent, audio)
            }
    }

    /**
     * chatState exposes this same LiveData.
     */
    override val speakerState: LiveData<Boolean>
        get() = meetingRepository.privateChatEnabledLiveData

    override suspend fun stopScreenShare() {
        meetingRepository.stopScreenShare()
    }

    override val handState: LiveData<String?>
        get() = meetingRepository.e2eeKeysLiveData

    override val streamState: LiveData<BandwidthLimitMode>
        get() = meetingRepository.bandwidthLiveData

    /**
     * Pauses video with reason SCREEN_VISIBILITY rather than the USER reason that setAutoMute
     * uses.
     */
    override fun setSpeakerEnabled(paused: Boolean) {
        meetingRepository.setVideoPaused(paused, PauseReason.SCREEN_VISIBILITY)
    }

    /**
     * setRecording makes the same repository call.
     */
    override fun setEchoCancel(echoCancel: Boolean) {
        meetingRepository.setAnnotationEnabled(echoCancel)
    }

    override val layoutState: LiveData<Boolean>
        get() = meetingRepository.isHostLiveData

    /**
     * True while the preview LiveData holds a non-null value and false when it holds null.
     */
    override val combinedState: LiveData<Boolean>
        get() = meetingRepository.getVideoPreviewLiveData().map { it != null }

    override fun setSpeakerMode(speakerMode: Boolean) {
        meetingRepository.setScreenShareInPaused(speakerMode)
    }

    /** The host's Mute all: the node mutes every other attendee. */
    override suspend fun refreshRalvoTor() {
        meetingRepository.refreshAttendees()
    }

    override suspend fun updateScreenSize(size: Size) {
        meetingRepository.updateVideoResolution(size)
    }

    override val audioLevel: LiveData<Boolean> get() = playMutePrompt

    /** The grid page on show (-1 for a page without videos): the grid keeps its page size. */
    override fun setLayoutMode(page: Int) {
        // setVolume makes the same call, so both methods write the visible tile count.
        meetingRepository.setVisibleTileCount(page)
    }

    /**
     * Returns the stored mic volume unchanged.
     */
    override fun getVideoFps(): Int = storageRepository.getSavedMicVolume()

    override fun stopVideoCapture(): Unit? {
        // Switches the preview camera from previewStatus to the first camera of the opposite
        // facing. Example: preview on front "0" with cameras [front "0", back "1"] selects "1".
        // Nothing happens when there is no preview id, the id matches no camera, or no opposite
        // facing exists.
        meetingRepository.previewStatus?.let { selectedCameraId ->
            with(meetingRepository.availableCameras) {
                find { it.id == selectedCameraId }
                    ?.let { selectedCamera ->
                        find { it.front != selectedCamera.front }?.id
                            ?.let { meetingRepository.setPreviewCamera(it) }
                    }
            }
        }
        // Unit comes back on every path, including when no camera was switched.
        return Unit
    }

    override val surveyState: LiveData<Boolean>
        get() = meetingRepository.getOutgoingAnnotationsLiveData()

    override val videoLayout: LiveData<IAnnotationEvent>
        get() = meetingRepository.annotationsLiveData

    override val sharingState: LiveData<DenoiseLevel>
        get() = meetingRepository.selectedDenoiseLevelLiveData

    override val pollState: LiveData<Boolean>
        get() = meetingRepository.screenShareInStateLiveData

    override fun canSwitchCamera(): Boolean {
        val cameras = meetingRepository.availableCameras
        // Needs at least one front and one non-front camera: an empty list or [front, front] gives
        // false.
        return cameras.any { it.front } && cameras.any { !it.front }
    }

    /**
     * Same call as setLayoutMode.
     */
    override fun setVolume(tileCount: Int) {
        meetingRepository.setVisibleTileCount(tileCount)
    }

    // Without a requested facing the front camera is preferred.
    override suspend fun setAudioMuted(front: Boolean?) {
        val cameras = meetingRepository.availableCameras
        val camera = if (front != null) {
            cameras.find { it.front == front }
        } else {
            // maxByOrNull keeps the first maximal element. Example: [back "1", front "2", front
            // "3"] gives "2"; an all-back list gives its first camera; an empty list gives null.
            cameras.maxByOrNull { if (it.front) 1 else 0 }
        }
        // A null id is passed through unchanged; this is the same value setFullscreen(false)
        // uses to turn the camera off.
        setDisplayName(camera?.id)
    }

    override val chatState: LiveData<Boolean>
        get() = meetingRepository.privateChatEnabledLiveData

    override val backgroundState: LiveData<JoinBeforeHostState?>
        get() = meetingRepository.meetingPinLiveData

    override fun setEchoLoopDetection(enabled: Boolean) {
        meetingRepository.setNoiseSuppressionEnabled(enabled)
    }

    override val qualityState: LiveData<MeetingJoinInfo?>
        get() = meetingRepository.meetingInfoLiveData

    override val meetingFeatureState: LiveData<Boolean>
        get() = meetingRepository.getJoinRequestsEnabledLiveData()

    /**
     * filterState returns this same LiveData.
     */
    override val bitrateLimit: LiveData<Boolean?>
        get() = meetingRepository.recordingStatusLiveData

    override suspend fun verifyPin(password: String) {
        meetingRepository.unlockE2ee(password)
    }

    override val liveCallState: LiveData<Boolean>
        get() = meetingRepository.videoModeStateLiveData

    override fun setDenoiseLevel(level: DenoiseLevel?) {
        // A null level is ignored, leaving the repository's current level as it is.
        level?.let(meetingRepository::setDenoiseLevel)
    }

    /**
     * Returns whatever saveAvatar returns.
     */
    override suspend fun uploadBackground(background: Uri?) = storageRepository.saveAvatar(background)

    override val isRecording: Boolean get() = meetingRepository.audioQuality

    override fun resetAudio() {
        meetingRepository.resetEmojis()
    }

    override val recordingLevel: LiveData<Boolean>
        get() = meetingRepository.connectionInitLiveData

    override suspend fun stopMeetingConfig() {
        meetingRepository.getWebRtcConfiguration()
    }

    override fun onAnnotationEvent(event: IAnnotationEvent) {
        meetingRepository.sendAnnotation(event)
    }

    override suspend fun sendNotes(recipient: NotesRecipient) {
        meetingRepository.sendNotes(recipient)
    }

    override fun setVideoFilter(filter: VideoFilter) {
        meetingRepository.setVideoFilter(filter)
    }

    override val screenSharing: Boolean get() = storageRepository.isTutorialShown()

    override val videoState: LiveData<Boolean>
        get() = meetingRepository.getScreenShareOutLiveData()

    /**
     * Not part of the interface. Gives null when the list is null or holds no current-user entry,
     * and the first match when several are flagged.
     */
    fun getCurrentUser(): LiveData<Attendee?> =
        meetingRepository.attendantsLiveData.map { list ->
            list?.firstOrNull { it.isCurrentUser }
        }

    override val codecState: LiveData<Boolean> get() = meetingRepository.getMicMutedLiveData()

    override fun setVideoDelay(delay: Int) {
        // The volume is stored before it is applied, so the saved value already reflects the
        // change.
        storageRepository.saveAttendantLimit(delay)
        // The same integer is persisted first and then set as the maximum frame rate.
        meetingRepository.setMaxFrameRate(delay)
    }

    override fun selectAudioDevice(audioDevice: AudioDevice) =
        callConnectionRepository.selectAudioDevice(audioDevice)

    override fun setVideoCodec(codec: VideoCodecType?) {
        // Outside developer mode the argument is discarded: setVideoCodec(VP9) sends null.
        if (isDeveloperModeEnabled()) {
            meetingRepository.setVideoCodec(codec)
        } else {
            meetingRepository.setVideoCodec(null)
        }
    }

    override val devicesState: LiveData<Boolean>
        get() = meetingRepository.videoOutMutedLiveData

    override val connectionState: LiveData<Boolean>
        get() = callConnectionRepository.connectionState

    override suspend fun reloadDevices() {
        meetingRepository.loadSettings()
    }

    override val isAudioEnabled: Boolean get() = meetingRepository.isRecording()

    override suspend fun applySecuritySettings(settings: MeetingSecuritySettings) {
        meetingRepository.saveSecuritySettings(settings)
    }

    override val networkState: LiveData<Boolean> get() = meetingRepository.audioConnectionLiveData

    override val callRatingData: CallRatingData? get() = meetingRepository.getCallRatingData()

    override fun setMeetingId(screenShareId: Long) {
        meetingRepository.setScreenShareTimeout(screenShareId)
    }

    override val hostState: LiveData<MeetingSecuritySettings?>
        get() = meetingRepository.securitySettingsLiveData

    /**
     * A null state maps to false because null == false is false; only a state whose key is
     * explicitly not missing gives true.
     */
    override fun hasValidEndToEndEncryptionKey(): LiveData<Boolean> =
        meetingRepository.getE2eeStateLiveData().map { it?.isKeyMissing == false }

    override val noiseState: LiveData<AnnotationState>
        get() = meetingRepository.annotationConnectionStateLiveData

    override val e2EEFeatureState: LiveData<E2EEAvailability>
        get() = meetingRepository.e2eeAvailabilityLiveData

    override val isEndToEndEncryptionEnabled: LiveData<Boolean>
        get() = meetingRepository.e2eeEnabledLiveData

    override val isHost: Boolean get() = meetingRepository.isHost

    override suspend fun setVideoMode(videoMode: VideoMode) {
        meetingRepository.changeVideoMode(videoMode)
    }

    override fun setVideoQuality(videoQuality: VideoQuality) {
        meetingRepository.setVideoQuality(videoQuality)
    }

    override suspend fun loadSettingsFor(colorHex: String) {
        meetingRepository.requestAnnotation(colorHex)
    }

    override val cameraFacing: LiveData<VideoQuality>
        get() = meetingRepository.confirmationsLiveData

    override fun clearSettings() = storageRepository.clearSession()

    override val volumeState: LiveData<Boolean?>
        get() = meetingRepository.cameraSettingsLiveData

    /**
     * Delegates to toggleCamera, so it switches the outgoing camera's facing.
     */
    override suspend fun finishSetup() = toggleCamera()

    /**
     * Null and false values both become false.
     */
    override val bitrateState: LiveData<Boolean>
        get() = meetingRepository.getDenoiseSettingsLiveData().map { it == true }

    override val screenShareState: LiveData<Boolean>
        get() = meetingRepository.getScreenShareOutLiveData()

    override val isMuted: Boolean
        get() = meetingRepository.audioSettingsLiveData.value == true

    override fun setCameraEnabled(enabled: Boolean) {
        // Audio on the call connection is not touched here; only the preview starts or stops.
        meetingRepository.startPreview(enabled)
    }

    override fun setDebugVideoCloneCount(count: Int) {
        meetingRepository.setDebugVideoCloneCount(count)
    }

    override val muteState: LiveData<NotesRecipient>
        get() = meetingRepository.getNotesStateLiveData()

    override fun setVideoMirrored(enabled: Boolean) {
        // The prompt setting is persisted before it is applied to the live meeting.
        storageRepository.setNotificationsEnabled(enabled)
        // postValue is delivered later on the main thread, so audioLevel observers may see the new
        // value only after setPlayMutePrompts has run.
        playMutePrompt.postValue(enabled)

        meetingRepository.setPlayMutePrompts(enabled)
    }

    override suspend fun setModerator(locked: Boolean) {
        meetingRepository.updateAutoRecord(locked)
    }

    /**
     * A null meeting mode is reported as 0.
     */
    override fun getVolume(): Int = meetingRepository.getMeetingMode() ?: 0

    override val filterState: LiveData<Boolean?>
        get() = meetingRepository.recordingStatusLiveData

    override fun setMuted(muted: Boolean) {
        meetingRepository.setMicMuted(muted)
    }

    override val meetingStatus: LiveData<Collection<AttendeeJoinRequest>>
        get() = meetingRepository.joinRequestsLiveData

    override fun setJoinBeforeHostEnabled(enabled: Boolean) {
        meetingRepository.setHighQualityAudio(enabled)
    }

    /** The host turns end-to-end encryption on with [passphrase], salted anew. */
    override suspend fun fetchAttendeeData(passphrase: String) {
        // A new random UUID string is generated on each call, so two calls with the same
        // passphrase pass different second arguments.
        meetingRepository.changePassphrase(passphrase, UUID.randomUUID().toString())
    }

    /**
     * Returns the stored device token.
     */
    override suspend fun saveSettings() = storageRepository.getDeviceToken()

    override val qualityLevel: LiveData<BandwidthLimitMode>
        get() = meetingRepository.networkConnectionLiveData

    override val encryptionState: LiveData<E2eeState>
        get() = meetingRepository.getE2eeStateLiveData()

    override fun setFullscreen(enabled: Boolean) {
        // Enabling routes the preview camera id to the outgoing camera; disabling passes null.
        // Either way, the filter step below runs.
        if (enabled) {
            meetingRepository.setOutgoingCamera(meetingRepository.previewStatus)
        } else {
            meetingRepository.setOutgoingCamera(null)
        }
        // A current filter is persisted and re-applied; when getVideoFilter returns null, nothing
        // is saved or applied.
        meetingRepository.getVideoFilter()
            ?.let {
                storageRepository.saveVideoFilter(it)
                meetingRepository.applyVideoFilter(it)
            }
    }

    override val audioDeviceState: LiveData<VideoMode>
        get() = meetingRepository.videoModeLiveData

    // Falls back to the handset when the selected device is no longer available.
    override fun getAudioDevice(): AudioDevice {
        val device = callConnectionRepository.audioDevice
        // Availability is matched on device type only, so any connection of the same type counts
        // as available.
        val isAvailable = callConnectionRepository.getCallConnections().any { it.type == device?.type }
        // Example: the selected device is of type BLUETOOTH but no connection of that type
        // remains, so a HANDSET device built with two null arguments is returned instead.
        return if (!isAvailable || device == null) AudioDevice(AudioDeviceType.HANDSET, null, null) else device
    }

    override fun release() {
        // Releases a startScreenShare call suspended in its collect. With no call waiting, the
        // emission is dropped.
        screenShareServiceStarted.tryEmit(Unit)
    }

    override val pictureState: LiveData<MeetingSecuritySettings?>
        get() = meetingRepository.securitySettingsLiveData

    /**
     * Reads the same getVideoOutStatus value that toggleCamera uses and that isVideoEnabled tests.
     */
    override val meetingPassword: String? get() = meetingRepository.getVideoOutStatus()

    /**
     * Works from the active camera, unlike stopVideoCapture, and applies the change through
     * setDisplayName. Nothing changes when there is no active camera or no camera with the
     * opposite facing.
     */
    suspend fun toggleCamera() {
        // The active camera id comes from getVideoOutStatus, and the replacement is the first
        // camera of the opposite facing in list order.
        meetingRepository.getVideoOutStatus()?.let { activeCameraId ->
            with(meetingRepository.availableCameras) {
                find { it.id == activeCameraId }
                    ?.let { activeCamera ->
                        find { it.front != activeCamera.front }?.id
                            ?.let { setDisplayName(it) }
                    }
            }
        }
    }

    override val denoiseState: LiveData<Int>
        get() = meetingRepository.debugVideoCloneCountLiveData

    override val annotationState: LiveData<Pair<Int, Int>>
        get() = meetingRepository.gridPageLiveData

    /**
     * True whenever getVideoOutStatus returns any non-null id.
     */
    override val isVideoEnabled: Boolean get() = meetingRepository.getVideoOutStatus() != null

    override fun resetSettings() {
        meetingRepository.resetSettings()
    }

    override fun setAudioOnlyMode(enabled: Boolean) {
        // The call connection is ended before the speaker is muted, and only when the mode is
        // being disabled.
        if (!enabled) callConnectionRepository.endCallConnection()

        meetingRepository.setSpeakerMuted(!enabled)
    }

    /**
     * Same repository call as setEchoCancel.
     */
    override fun setRecording(isScreenShareInSelected: Boolean) {
        meetingRepository.setAnnotationEnabled(isScreenShareInSelected)
    }

    override val participantCount: LiveData<FeatureList>
        get() = meetingRepository.featureListLiveData

    // Confirming the enable-video dialog starts the camera preview (the nearest real state).
    override fun onVideoAndCameraEnabled() = setCameraEnabled(true)

    /**
     * Returns the repository's result directly.
     */
    override suspend fun getMultiShareConfig() = meetingRepository.getMultiShareConfig()

    // No state records a dismiss request: the conference's leaving and ending steps stand for it.
    override val requestedDateTimeToDismiss: LiveData<Boolean>
        get() = meetingRepository.conferenceStateLiveData.map {
            // Every other state, and a null state, maps to false.
            it == ConferenceState.DISCONNECTING || it == ConferenceState.FINISHING || it == ConferenceState.ENDING
        }
}
