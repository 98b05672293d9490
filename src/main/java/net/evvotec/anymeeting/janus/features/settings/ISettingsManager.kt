/*
 * Declares the meeting settings contract, combining the debug settings members with IManager so
 * that one implementation serves both. Reads go out as Flow or StateFlow streams of settings,
 * configuration, quality, denoise and mode values, many of them nullable. Writes go in through
 * plain setters or suspend functions, so saving and loading must run from a coroutine. The last
 * two members expose the meeting's feature list and multi-share rules.
 */
package net.evvotec.anymeeting.janus.features.settings

import net.evvotec.anymeeting.janus.data.model.settings.MultiShareConfig
import net.evvotec.anymeeting.janus.data.model.settings.RecordingState
import kotlinx.coroutines.flow.Flow
import net.evvotec.anymeeting.janus.data.model.settings.FeatureList
import net.evvotec.anymeeting.janus.data.model.meeting.VideoCodecType
import net.evvotec.anymeeting.janus.data.model.settings.JoinBeforeHostState
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import net.evvotec.anymeeting.janus.data.model.peer.VideoSize
import net.evvotec.anymeeting.janus.data.model.settings.DenoiseLevel
import net.evvotec.anymeeting.janus.data.model.settings.MeetingConfiguration
import net.evvotec.anymeeting.janus.data.model.settings.MeetingSecuritySettings
import net.evvotec.anymeeting.janus.data.model.settings.VideoQuality
import net.evvotec.anymeeting.janus.data.model.settings.WebRtcConfiguration
import net.evvotec.anymeeting.janus.features.IManager

/**
 * Inheriting IDebugSettingsManager means every implementer must also provide the codec, log level
 * and clone-count members declared there.
 */
interface ISettingsManager : IDebugSettingsManager, IManager {

    fun observeSettingsEvents(): Flow<VideoSize?>
    fun observeCameraSettings(): Flow<Boolean?>
    fun observeAudioSettings(): Flow<Boolean>
    fun observeVideoSizes(): Flow<DenoiseLevel>
    fun observeDeviceSettings(): Flow<Boolean>
    fun observeSecuritySettings(): Flow<MeetingSecuritySettings?>
    fun observeNetworkSettings(): Flow<String?>
    fun observeWebRtcConfiguration(): Flow<VideoCodecType?>
    fun observeMeetingConfiguration(): Flow<MeetingConfiguration?>
    fun observeMeetingPin(): Flow<JoinBeforeHostState?>
    fun observeConfirmations(): Flow<VideoQuality>
    fun observeVideoQuality(): Flow<MeetingSecuritySettings?>
    /**
     * These five return StateFlow rather than Flow, so callers can read a current value without
     * collecting.
     */
    fun observeAudioQuality(): StateFlow<Boolean>
    fun observeSelectedVideoQuality(): StateFlow<RecordingState>
    fun observeDenoiseLevel(): Flow<Boolean>
    fun observeVideoSizeChanges(): Flow<MeetingRole?>
    fun observeMeetingMode(): StateFlow<Int?>
    fun observeDenoiseSettings(): Flow<Boolean?>

    /**
     * Only loadSettings suspends here; the two clearing calls are synchronous, and the interface
     * fixes no order between them.
     */
    suspend fun loadSettings()
    fun clearCachedSettings()
    fun resetSettings()
    fun setVideoQuality(videoQuality: VideoQuality)
    fun setWebRtcConfiguration(configuration: WebRtcConfiguration)
    fun setMeetingConfiguration(configuration: MeetingConfiguration)
    suspend fun updateVideoSize(videoSize: VideoSize)
    /**
     * These two are synchronous reads; setAutoGain is the only setter declared with a matching
     * getter.
     */
    fun isVideoMirrored(): Boolean
    fun isAutoGainActive(): Boolean
    fun setAutoGain(enabled: Boolean)
    fun setDenoiseLevel(denoiseLevel: DenoiseLevel)
    fun setHighQualityAudio(enabled: Boolean)
    /**
     * The save call suspends but setNoiseSuppressionEnabled does not, so only the save can be
     * awaited inside a coroutine.
     */
    suspend fun saveNoiseSuppression(isEnabled: Boolean)
    fun setNoiseSuppressionEnabled(isEnabled: Boolean)
    suspend fun updateAutoRecord(isAutoRecord: Boolean)
    fun setMaxFrameRate(frameRate: Int)
    suspend fun saveSecuritySettings(securitySettings: MeetingSecuritySettings)
    suspend fun updateDeviceName(name: String)

    /** The features the meeting has on, from the connection info. */
    fun observeFeatureList(): Flow<FeatureList?>

    /** The meeting's multi-share rules, from the connection info's SFU payload. */
    fun observeMultiShareConfig(): Flow<MultiShareConfig?>
}
