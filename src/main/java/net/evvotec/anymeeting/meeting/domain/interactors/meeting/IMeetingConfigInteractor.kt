package net.evvotec.anymeeting.meeting.domain.interactors.meeting

import android.content.Intent
import android.net.Uri
import android.util.Size
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import net.evvotec.anymeeting.common.data.model.CallRatingData
import net.evvotec.anymeeting.janus.data.model.meeting.VideoCodecType
import net.evvotec.anymeeting.janus.data.model.node.message.notes.data.NotesRecipient
import net.evvotec.anymeeting.janus.data.model.settings.DenoiseLevel
import net.evvotec.anymeeting.janus.data.model.settings.MeetingSecuritySettings
import net.evvotec.anymeeting.janus.data.model.settings.VideoFilter
import net.evvotec.anymeeting.janus.data.model.settings.VideoQuality
import net.evvotec.anymeeting.meeting.domain.hardware.AudioDevice
import net.evvotec.anymeeting.meeting.domain.model.annotation.IAnnotationEvent
import net.evvotec.anymeeting.meeting.domain.model.video.VideoMode

/**
 * Plain setters run synchronously. The suspend members need a coroutine, and nothing in this
 * interface says whether they may throw.
 */
interface IMeetingConfigInteractor {

    suspend fun applySecuritySettings(security: MeetingSecuritySettings)

    suspend fun setModerator(isModerator: Boolean)

    suspend fun stopMeetingConfig()

    fun setMeetingId(meetingId: Long)

    fun setDisplayName(name: String)

    fun setVideoCodec(codec: VideoCodecType)

    suspend fun finishSetup()

    fun clearSettings()

    /**
     * The interface enforces no range on the volume value.
     */
    fun setVolume(volume: Int)

    fun setMuted(isMuted: Boolean)

    fun setBitrate(bitrate: Int)

    fun setVideoQuality(videoQuality: VideoQuality)

    fun setEchoCancel(echoCancel: Boolean)

    fun setAutoMute(autoMute: Boolean)

    fun setSpeakerEnabled(isSpeakerEnabled: Boolean)

    fun setHandRaised(isHandRaised: Boolean)

    fun setRecording(isRecording: Boolean)

    suspend fun verifyPin(pin: String)

    suspend fun setVideoMode(videoMode: VideoMode)

    fun getVideoFps(): Int

    fun setPreviewSize(previewSize: Size)

    suspend fun updateVideoSize(newSize: Size)

    suspend fun updateVideoMuted(videoMuted: Boolean)

    fun setLayoutMode(layoutMode: Int)

    fun setCameraEnabled(isCameraEnabled: Boolean)

    fun setVideoDelay(videoDelay: Int)

    suspend fun reloadDevices()

    fun selectAudioDevice(audioDevice: AudioDevice)

    fun getVolume(): Int

    fun getAudioDevice(): AudioDevice?

    val devicesState: LiveData<*>

    val audioDeviceState: LiveData<*>

    val muteState: LiveData<*>

    val cameraState: LiveData<*>

    val speakerState: LiveData<*>

    val layoutState: LiveData<*>

    /**
     * Callers can write this, and null is a separate state from false.
     */
    val raiseHandState: MutableLiveData<Boolean?>

    val screenShareState: LiveData<*>

    /**
     * Unlike the other states here, this one has a concrete element type, so observers get a
     * Boolean with no cast.
     */
    val bitrateState: LiveData<Boolean>

    val micState: LiveData<*>

    val videoState: LiveData<*>

    /**
     * This may be null, so check it before use.
     */
    val meetingPassword: String?

    val isHost: Boolean

    val isVideoEnabled: Boolean

    val isAudioEnabled: Boolean

    val isRecording: Boolean

    val isScreenSharing: Boolean

    fun setVideoMirrored(isMirrored: Boolean)

    suspend fun startScreenShare(data: Intent, isAudioEnabled: Boolean)

    suspend fun stopScreenShare()

    suspend fun reconnect()

    fun setDenoiseLevel(level: DenoiseLevel)

    fun setVideoFilter(filter: VideoFilter)

    suspend fun uploadBackground(uri: Uri)

    fun release()

    val volumeState: LiveData<*>

    val recordingState: LiveData<*>

    val cameraFacing: LiveData<*>

    val handState: LiveData<*>

    val meetingStatus: LiveData<*>

    val streamState: LiveData<*>

    val audioLevel: LiveData<*>

    val chatState: LiveData<*>

    val encryptionState: LiveData<*>

    val networkState: LiveData<*>

    val qualityState: LiveData<*>

    val isEndToEndEncryptionEnabled: LiveData<*>

    /**
     * This is a function, not a property: keep the returned LiveData and observe that one instance
     * instead of calling again.
     */
    fun hasValidEndToEndEncryptionKey(): LiveData<*>

    val sharingState: LiveData<*>

    val isAnnotating: Boolean

    val annotationState: LiveData<*>

    val recordingLevel: LiveData<*>

    val pictureState: LiveData<*>

    val filterState: LiveData<*>

    val denoiseState: LiveData<*>

    val backgroundState: LiveData<*>

    fun onAnnotationEvent(event: IAnnotationEvent)

    fun setSharingEnabled(enabled: Boolean)

    fun resetAudio()

    /**
     * The Unit? values carry no data, so observers react only to the fact that it emitted.
     */
    val combinedState: MediatorLiveData<Unit?>

    val bitrateLimit: LiveData<*>

    val liveCallState: MediatorLiveData<Unit?>

    /**
     * This is a read-only List, so callers cannot add or remove attendees through it.
     */
    val attendeeList: List<Long>

    val surveyState: LiveData<*>

    suspend fun sendNotes(recipient: NotesRecipient)

    val micLevel: LiveData<*>

    val callRatingData: CallRatingData

    fun resetSettings()

    val pollState: LiveData<*>

    val broadcastState: LiveData<*>

    suspend fun saveSettings()

    suspend fun refreshRalvoTor()

    /**
     * The flag is nullable, so implementations must accept null as well as true and false.
     */
    suspend fun setAudioMuted(isMuted: Boolean?)

    /**
     * Conference ids are Strings here, while setMeetingId takes a Long.
     */
    suspend fun loadSettingsFor(conferenceId: String)

    suspend fun renameMeeting(title: String)

    val videoFilter: VideoFilter

    val isMeetingLocked: Boolean

    fun setLowBandwidthMode(enabled: Boolean)

    fun setAudioOnlyMode(enabled: Boolean)

    /**
     * The Unit? return means the result can be null, and callers can test for that.
     */
    fun restartVideo(): Unit?

    val lockState: LiveData<*>

    val waitingRoomState: LiveData<*>

    val captionsState: LiveData<*>

    val transcriptionState: LiveData<*>

    val reactionState: LiveData<*>

    val breakoutRoomsState: LiveData<*>

}
