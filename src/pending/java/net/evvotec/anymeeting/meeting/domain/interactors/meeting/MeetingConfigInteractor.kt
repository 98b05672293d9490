package net.evvotec.anymeeting.meeting.domain.interactors.meeting

import android.content.Intent
import android.net.Uri
import android.util.Size
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlin.random.Random
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.flow.take
import net.evvotec.anymeeting.common.data.model.CallRatingData
import net.evvotec.anymeeting.extensions.livedata.map
import net.evvotec.anymeeting.janus.data.model.meeting.VideoCodecType
import net.evvotec.anymeeting.janus.data.model.node.message.notes.data.NotesRecipient
import net.evvotec.anymeeting.janus.data.model.peer.PauseReason
import net.evvotec.anymeeting.janus.data.model.settings.DenoiseLevel
import net.evvotec.anymeeting.janus.data.model.settings.MeetingSecuritySettings
import net.evvotec.anymeeting.janus.data.model.settings.VideoFilter
import net.evvotec.anymeeting.janus.data.model.settings.VideoQuality
import net.evvotec.anymeeting.meeting.domain.hardware.AudioDevice
import net.evvotec.anymeeting.meeting.domain.hardware.AudioDeviceType
import net.evvotec.anymeeting.meeting.domain.model.annotation.IAnnotationEvent
import net.evvotec.anymeeting.meeting.domain.model.attendee.Attendee
import net.evvotec.anymeeting.meeting.domain.model.video.VideoMode
import net.evvotec.anymeeting.meeting.domain.repository.ICallConnectionRepository
import net.evvotec.anymeeting.meeting.domain.repository.IMeetingRepository
import net.evvotec.anymeeting.meeting.domain.repository.IMeetingStorageRepository

class MeetingConfigInteractor(
    private val callConnectionRepository: ICallConnectionRepository,
    private val meetingRepository: IMeetingRepository,
    private val storageRepository: IMeetingStorageRepository
) : IMeetingConfigInteractor {

    /**
     * postValue makes the request safe from any thread. Several posts before the main thread
     * dispatches collapse into one observed value.
     */
    private val screenShareServiceStart = MutableLiveData<Unit>()
    /**
     * tryEmit never fails or suspends with this buffer. There is no replay, so a signal sent while
     * no startScreenShare is collecting is dropped and never seen later.
     */
    private val screenShareServiceStarted =
        MutableSharedFlow<Unit>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    override fun setVideoSize(size: Size) {
        meetingRepository.setVideoSize(size)
    }

    override fun getAudioDevices(): List<AudioDevice> =
        callConnectionRepository.getAudioDevices()

    override fun pauseByUser(paused: Boolean) {
        meetingRepository.setOutgoingVideoPaused(paused, PauseReason.USER)
    }

    override fun reconnect() {
        meetingRepository.clearCachedSettings()
    }

    override fun getSavedVideoFilter(): VideoFilter? = storageRepository.getSavedVideoFilter()

    override fun getScreenShareServiceStart(): MutableLiveData<Unit> = screenShareServiceStart

    override suspend fun updateVideoMuted(muted: Boolean) {
        meetingRepository.updateVideoMuted(muted)
    }

    override fun getRecordingState(): LiveData<Boolean> =
        meetingRepository.getRecordingState()

    override fun setCamera(cameraId: String?) {
        meetingRepository.setActiveCamera(cameraId)
    }

    override fun getMicState(): LiveData<Boolean> =
        meetingRepository.getMicState()

    override fun getCameraState(): LiveData<Boolean> =
        meetingRepository.getCameraState()

    override fun setHandRaised(raised: Boolean) {
        meetingRepository.raiseHand(raised)
    }

    override fun isDiagnosticsEnabled(): Boolean = storageRepository.isDiagnosticsEnabled()

    // Waits until the screen share service reports that it is running, then starts sharing.
    override suspend fun startScreenShare(intent: Intent?, audio: Boolean) {
        // The start request is posted only once the collector is subscribed, so the started signal
        // cannot arrive before anyone listens. take(1) ends the wait on the first signal. If the
        // service never reports back, this suspends until the caller is cancelled.
        screenShareServiceStarted
            .onSubscription { screenShareServiceStart.postValue(Unit) }
            .take(1)
            .collect {
                meetingRepository.startScreenShare(intent, audio)
            }
    }

    override fun getSpeakerState(): LiveData<Boolean> =
        meetingRepository.getSpeakerState()

    override suspend fun stopScreenShare() {
        meetingRepository.stopOutgoingVideo()
    }

    override fun getHandState(): LiveData<Boolean> =
        meetingRepository.getHandState()

    override fun getStreamState(): LiveData<Boolean> =
        meetingRepository.getStreamState()

    override fun pauseByScreenVisibility(paused: Boolean) {
        meetingRepository.setVideoPaused(paused, PauseReason.SCREEN_VISIBILITY)
    }

    override fun setEchoCancel(echoCancel: Boolean) {
        meetingRepository.setEchoCancel(echoCancel)
    }

    override fun getLayoutState(): LiveData<Int> =
        meetingRepository.getLayoutState()

    override fun getVideoPreviewEnabled(): MediatorLiveData<Boolean> =
        map(meetingRepository.getLocalVideoData()) { it != null }

    override fun setSpeakerMode(speakerMode: Boolean) {
        meetingRepository.setSpeakerMode(speakerMode)
    }

    /**
     * Makes 16 random values in the signed 16-bit range -32768..32767, since the upper bound of
     * nextInt is exclusive. They are joined as one comma-separated string such as
     * "-120,4051,...,32767".
     */
    override suspend fun sendRandomSequence(id: String?) {
        (1..16)
            .map { Random.nextInt(-32768, 32768) }
            .joinToString(",")
            .let { meetingRepository.sendSequence(id, it) }
    }

    override suspend fun updateVideoSize(size: Size?) {
        meetingRepository.updateVideoSize(size)
    }

    override fun getAudioLevel(): LiveData<Int> =
        meetingRepository.getAudioLevelLiveData()

    override fun setMicVolume(volume: Int) {
        meetingRepository.setGridPage(volume)
    }

    override fun getVolume(): Int = storageRepository.getVolume()

    /**
     * Works from the selected camera id, not the active one. Picks the first listed camera whose
     * facing differs from the selected camera. Nothing changes when there is no selected id, the
     * id is not in the list, or every camera faces the same way. Unit is returned in every case.
     */
    override fun switchSelectedCamera(): Unit? {
        meetingRepository.getSelectedCameraId()?.let { selectedCameraId ->
            with(meetingRepository.getCameras()) {
                find { it.id == selectedCameraId }
                    ?.let { selectedCamera ->
                        find { it.front != selectedCamera.front }?.id
                            ?.let { meetingRepository.setSelectedCamera(it) }
                    }
            }
        }
        return Unit
    }

    override fun getSurveyState(): LiveData<Boolean> =
        meetingRepository.getSurveyState()

    override fun getVideoLayout(): LiveData<Int> =
        meetingRepository.getVideoLayoutLiveData()

    override fun getSharingState(): LiveData<Boolean> =
        meetingRepository.getSharingState()

    override fun getPollState(): LiveData<Boolean> =
        meetingRepository.getPollState()

    override fun hasFrontAndBackCameras(): Boolean {
        val cameras = meetingRepository.getCameras()
        // Needs at least one front camera and at least one non-front camera; a single-facing or
        // empty list gives false.
        return cameras.any { it.front } && cameras.any { !it.front }
    }

    override fun setLayoutMode(layoutMode: Int) {
        meetingRepository.setVisibleTileCount(layoutMode)
    }

    // Without a requested facing the front camera is preferred.
    override suspend fun selectCameraByFacing(front: Boolean?) {
        val cameras = meetingRepository.getCameras()
        val camera = if (front != null) {
            // With a requested facing and no camera that matches, this is null.
            cameras.find { it.front == front }
        } else {
            // Scoring front as 1 picks the first front camera, or else the first camera of any
            // facing. An empty list gives null.
            cameras.maxByOrNull { if (it.front) 1 else 0 }
        }
        // A null id is passed through unchanged; this is the same value setVideoEnabled(false)
        // uses to turn the camera off.
        setCamera(camera?.id)
    }

    override fun getChatState(): LiveData<Boolean> =
        meetingRepository.getChatState()

    override fun getBackgroundState(): LiveData<Boolean> =
        meetingRepository.getBackgroundState()

    override fun setNoiseSuppressionEnabled(enabled: Boolean) {
        meetingRepository.setNoiseSuppressionEnabled(enabled)
    }

    override fun getQualityState(): LiveData<Boolean> =
        meetingRepository.getQualityState()

    override fun getBroadcastState(): LiveData<Boolean> =
        meetingRepository.getBroadcastState()

    override fun getBitrateLimit(): LiveData<Boolean> =
        meetingRepository.getBitrateLimit()

    override suspend fun verifyPassword(password: String?) {
        meetingRepository.verifyPassword(password)
    }

    override fun getSurveyResult(): LiveData<Boolean> =
        meetingRepository.getSurveyResult()

    override fun setDenoiseLevel(level: DenoiseLevel?) {
        meetingRepository.setDenoiseLevel(level)
    }

    override suspend fun uploadBackground(background: Uri?) = storageRepository.uploadBackground(background)

    override fun isConnected(): Boolean = meetingRepository.audioQuality

    override fun resetAudio() {
        meetingRepository.resetAudio()
    }

    override fun getMeetingState(): LiveData<Boolean> =
        meetingRepository.getMeetingState()

    override suspend fun fetchMeetingDetails() {
        meetingRepository.getWebRtcConfiguration()
    }

    override fun sendAnnotationEvent(event: IAnnotationEvent?) {
        meetingRepository.sendAnnotationEvent(event)
    }

    override suspend fun sendNotes(recipient: NotesRecipient?) {
        meetingRepository.sendNotes(recipient)
    }

    override fun setVideoFilter(filter: VideoFilter?) {
        meetingRepository.setVideoFilter(filter)
    }

    override fun isVideoCodecSelectionEnabled(): Boolean = storageRepository.isVideoCodecSelectionEnabled()

    override fun getVideoState(): LiveData<Boolean> =
        meetingRepository.getVideoState()

    override fun getCurrentUser(): MediatorLiveData<Attendee?> =
        map(meetingRepository.getAttendees()) { list ->
            list.firstOrNull { it.isCurrentUser }
        }

    override fun getChatResult(): LiveData<Int> = meetingRepository.getChatResult()

    override fun setVideoDelay(delay: Int) {
        // The delay is stored before it is applied, so the saved value already reflects the
        // change.
        storageRepository.setVideoDelay(delay)
        meetingRepository.setVideoDelay(delay)
    }

    override fun selectAudioDevice(audioDevice: AudioDevice) =
        callConnectionRepository.selectAudioDevice(audioDevice)

    override fun setVideoCodec(codec: VideoCodecType?) {
        // The requested codec is honoured only while codec selection is enabled. Otherwise null is
        // sent, whatever the caller asked for.
        if (isVideoCodecSelectionEnabled()) {
            meetingRepository.setVideoCodec(codec)
        } else {
            meetingRepository.setVideoCodec(null)
        }
    }

    override fun getDevicesState(): LiveData<Boolean> =
        meetingRepository.getDevicesState()

    override fun getConnectionState(): LiveData<Boolean> =
        callConnectionRepository.getConnectionState()

    override suspend fun fetchMeetingSummary() {
        meetingRepository.loadSettings()
    }

    override fun isAudioEnabled(): Boolean = meetingRepository.isRecording()

    override suspend fun updateSecuritySettings(settings: MeetingSecuritySettings?) {
        meetingRepository.updateSecuritySettings(settings)
    }

    override fun getNetworkState(): LiveData<Int> = meetingRepository.getNetworkState()

    override fun getCallRatingData(): CallRatingData = meetingRepository.getCallRatingData()

    override fun setMeetingStartTime(time: Long) {
        meetingRepository.setLastMessageId(time)
    }

    override fun getCodecState(): LiveData<Boolean> =
        meetingRepository.getCodecState()

    override fun hasValidEndToEndEncryptionKey(): LiveData<Boolean> =
        meetingRepository.getE2EEncryptionValidLiveData()

    override fun getNoiseState(): LiveData<Boolean> =
        meetingRepository.getNoiseState()

    override fun getSpeakerResult(): LiveData<Boolean> = meetingRepository.getSpeakerLiveData()

    override fun isEndToEndEncryptionEnabled(): LiveData<Boolean> =
        meetingRepository.getEncryptionLiveData()

    override fun isHost(): Boolean = meetingRepository.isHost

    override suspend fun setVideoMode(videoMode: VideoMode?) {
        meetingRepository.setVideoMode(videoMode)
    }

    override fun setVideoQuality(videoQuality: VideoQuality) {
        meetingRepository.setVideoQuality(videoQuality)
    }

    override suspend fun requestJoinApproval(id: String?) {
        meetingRepository.requestAnnotation(id)
    }

    override fun getRemoteResult(): LiveData<Boolean> =
        meetingRepository.getRemoteResult()

    override fun clearSettings() = storageRepository.clearSettings()

    override fun getVolumeState(): LiveData<Boolean> =
        meetingRepository.getVolumeState()

    override suspend fun loadSettings() = meetingRepository.loadSettings()

    override fun getBitrateState(): LiveData<Boolean> =
        meetingRepository.getBitrateState()

    override fun getStreamingState(): LiveData<Boolean> =
        meetingRepository.getStreamingState()

    override fun isTutorialShown(): Boolean =
        storageRepository.isTutorialShown()

    override fun setAudioEnabled(enabled: Boolean) {
        // Audio on the call connection is stopped before the meeting is told to disable it.
        // Enabling does not restart it here.
        if (!enabled) callConnectionRepository.stopAudio()

        meetingRepository.setAudioEnabled(enabled)
    }

    override fun setPageSize(pageSize: Int) {
        meetingRepository.setPageSize(pageSize)
    }

    override fun getMessagesState(): LiveData<Int> = meetingRepository.getChatResult()

    override fun setVideoMirrored(enabled: Boolean) {
        // The mirror setting is persisted before it is applied to the live meeting.
        storageRepository.saveVideoMirrored(enabled)

        meetingRepository.setVideoMirrored(enabled)
    }

    override suspend fun setModerator(moderator: Boolean) {
        meetingRepository.setModerator(moderator)
    }

    override fun getCurrentPage(): Int = meetingRepository.getCurrentPage()

    override fun getFilterState(): LiveData<Boolean> =
        meetingRepository.getFilterState()

    override fun setStreamingEnabled(enabled: Boolean) {
        meetingRepository.setStreamingEnabled(enabled)
    }

    override fun getMuteState(): LiveData<Boolean> =
        meetingRepository.getMuteState()

    override fun getMeetingStatus(): LiveData<Boolean> =
        meetingRepository.getMeetingStatus()

    override fun setAutoMute(mute: Boolean) {
        meetingRepository.setLoggingEnabled(mute)
    }

    override suspend fun reloadSettings() {
        meetingRepository.reloadSettings()
    }

    override suspend fun getBackgrounds() = storageRepository.loadBackgrounds()

    override fun getQualityLevel(): LiveData<Boolean> =
        meetingRepository.getQualityLevel()

    override fun getDevicesResult(): LiveData<Boolean> =
        meetingRepository.getDevicesResult()

    override fun setVideoEnabled(enabled: Boolean) {
        if (enabled) {
            // Re-enabling activates whatever id is currently selected, which may itself be null.
            meetingRepository.setActiveCamera(meetingRepository.getSelectedCameraId())
        } else {
            meetingRepository.setActiveCamera(null)
        }
        // When a filter is set, it is saved and reapplied after every camera change, whether video
        // was turned on or off.
        meetingRepository.getVideoFilter()
            ?.let {
                storageRepository.saveVideoFilter(it)
                meetingRepository.applyVideoFilter(it)
            }
    }

    override fun getSpeakerData(): LiveData<Boolean> =
        meetingRepository.getSpeakerData()

    // Falls back to the handset when the selected device is no longer available.
    override fun getCurrentAudioDevice(): AudioDevice {
        val device = callConnectionRepository.getSelectedAudioDevice()
        // Availability is matched by device type only, so any available device of the same type
        // counts.
        val isAvailable = callConnectionRepository.getAudioDevices().any { it.type == device?.type }
        // The fallback handset carries null for both of its other fields.
        return if (!isAvailable || device == null) AudioDevice(AudioDeviceType.HANDSET, null, null) else device
    }

    override fun onScreenShareServiceStarted() {
        // If no startScreenShare call is waiting, this signal is lost rather than kept for the
        // next call.
        screenShareServiceStarted.tryEmit(Unit)
    }

    override fun getParticipantCount(): LiveData<Boolean> =
        meetingRepository.getParticipantCount()

    override fun getActiveCameraId(): String? = meetingRepository.getActiveCameraId()

    /**
     * Works from the active camera, unlike switchSelectedCamera, and applies the change through
     * setCamera. Nothing changes when there is no active camera or no camera with the opposite
     * facing.
     */
    override suspend fun toggleCamera() {
        meetingRepository.getActiveCameraId()?.let { activeCameraId ->
            with(meetingRepository.getCameras()) {
                find { it.id == activeCameraId }
                    ?.let { activeCamera ->
                        find { it.front != activeCamera.front }?.id
                            ?.let { setCamera(it) }
                    }
            }
        }
    }
}
