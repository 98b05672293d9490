/*
 * Holds the meeting's settings in state flows, publishes them through observe methods, and sends
 * settings changes to the server over socketConnection. Callers must run setPeers first, because
 * it fills the lateinit collaborators that the other methods read. bindScope then starts
 * collectors in the given scope that feed server node events, connection info and the media,
 * network and attendee flows into the same state flows that the setter methods write. Some values
 * pass through several flows: for example, the network type and an explicit request together
 * decide videoQualityState. setMeetingConfiguration applies a whole configuration at once, to the
 * local fields and to the audio and video managers.
 */
package net.evvotec.anymeeting.janus.features.settings

import net.evvotec.anymeeting.janus.data.model.settings.MultiShareConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import net.evvotec.anymeeting.janus.data.model.settings.FeatureList
import kotlinx.coroutines.CoroutineScope
import net.evvotec.anymeeting.janus.data.datasource.network.socket.NodeMessageFilter
import net.evvotec.anymeeting.janus.data.datasource.network.socket.SocketConnection
import net.evvotec.anymeeting.janus.data.datasource.webrtc.IRtcPeerFactory
import net.evvotec.anymeeting.janus.data.model.attendee.Attendant
import net.evvotec.anymeeting.janus.data.model.errors.RequestError
import net.evvotec.anymeeting.janus.data.model.meeting.VideoCodecType
import net.evvotec.anymeeting.janus.data.model.node.message.settings.MessageScreenSizeChanged
import net.evvotec.anymeeting.janus.data.model.node.message.settings.RequestRecordingToggle
import net.evvotec.anymeeting.janus.data.model.node.message.settings.RequestSetAutoEchoDetection
import net.evvotec.anymeeting.janus.data.model.node.message.settings.RequestSetDenoiseLevel
import net.evvotec.anymeeting.janus.data.model.node.message.settings.RequestSetEchoDetection
import net.evvotec.anymeeting.janus.data.model.node.message.settings.RequestSetJoinBeforeHost
import net.evvotec.anymeeting.janus.data.model.node.message.settings.RequestSetMeetingLocked
import net.evvotec.anymeeting.janus.data.model.node.message.settings.RequestSetMeetingTitle
import net.evvotec.anymeeting.janus.data.model.node.message.settings.RequestSetSecuritySettings
import net.evvotec.anymeeting.janus.data.model.peer.VideoSize
import net.evvotec.anymeeting.janus.data.model.settings.DenoiseLevel
import net.evvotec.anymeeting.janus.data.model.settings.FeatureState
import net.evvotec.anymeeting.janus.data.model.settings.FilterType
import net.evvotec.anymeeting.janus.data.model.settings.JoinBeforeHostState
import net.evvotec.anymeeting.janus.data.model.settings.MeetingConfiguration
import net.evvotec.anymeeting.janus.data.model.settings.MeetingSecuritySettings
import net.evvotec.anymeeting.janus.data.model.settings.NetworkType
import net.evvotec.anymeeting.janus.data.model.settings.RecordingState
import net.evvotec.anymeeting.janus.data.model.settings.VideoQuality
import net.evvotec.anymeeting.janus.data.model.settings.WebRtcConfiguration
import net.evvotec.anymeeting.janus.features.IManager
import net.evvotec.anymeeting.janus.features.attendee.IAttendeeManager
import net.evvotec.anymeeting.janus.features.media.IMediaManager
import net.evvotec.anymeeting.janus.features.media.audio.IAudioManager
import net.evvotec.anymeeting.janus.features.media.video.IVideoOutManager
import net.evvotec.anymeeting.janus.util.collectIn
import net.evvotec.anymeeting.janus.util.collectMapped
import net.evvotec.anymeeting.janus.util.emitRequestErrors
import net.evvotec.anymeeting.janus.util.emitTo
import net.evvotec.anymeeting.janus.util.resetOnCompletion
import net.evvotec.anymeeting.janus.util.resetOnCompletionCurrent
import kotlinx.coroutines.flow.flatMapLatest
import net.evvotec.anymeeting.janus.util.onChange
import net.evvotec.anymeeting.janus.util.updateState
import net.evvotec.logger.AppLogger
import net.evvotec.logger.LoggerFactory

/**
 * Each method that touches a lateinit collaborator depends on setPeers having run before it. The
 * suspend request methods return only once collect() has drained the request flow.
 */
internal class SettingsManager(
    val socketConnection: SocketConnection,
    val rtcPeerFactory: IRtcPeerFactory
) : ISettingsManager {

    /**
     * This field and the four below are assigned only in setPeers. Reading any of them earlier
     * throws UninitializedPropertyAccessException, so bindScope, setMeetingConfiguration and
     * updateVideoSize all need setPeers to have run.
     */
    private lateinit var attendeeList: Flow<Collection<Attendant>>
    private lateinit var networkType: Flow<*>
    private lateinit var freeSwitchState: Flow<*>
    private lateinit var videoOutManager: IVideoOutManager
    private lateinit var audioManager: IAudioManager

    val logger: AppLogger = LoggerFactory.createLogger("SettingsManager", "Meeting connection")

    /**
     * Plain var with no flow behind it, so changes made here or in setMeetingConfiguration (from
     * playMutePrompts) reach only callers of isAutoGainActive.
     */
    private var adaptiveBitrate: Boolean = true
    private val connectionState: Flow<Boolean> =
        socketConnection.connected
    /**
     * Stays null until the first setMeetingConfiguration call.
     */
    private val meetingStateFlow = MutableStateFlow<MeetingConfiguration?>(null)
    /**
     * Yields null whenever the connection info is null. securityFlow below has the same mapping:
     * this one is re-read into securitySettingsState in bindScope, while securityFlow is the
     * fallback in combinedSecuritySettings.
     */
    private val sessionFlow: Flow<MeetingSecuritySettings?> =
        socketConnection.janusConnectionInfo.map { it?.securitySettings }
    private val meetingTitle = MutableStateFlow<String?>(null)
    private val filterType = MutableStateFlow(FilterType.NONE)
    private val securityFlow: Flow<MeetingSecuritySettings?> =
        socketConnection.janusConnectionInfo.map { it?.securitySettings }
    /**
     * Written by two collectors in bindScope, sessionFlow restarts and security-settings-updated
     * events, so whichever emits last wins.
     */
    private val securitySettingsState = MutableStateFlow<MeetingSecuritySettings?>(null)

    // Explicitly updated settings take precedence over the ones from the connection info
    private val combinedSecuritySettings =
        combine(securitySettingsState, securityFlow) { settings, fromConnection -> settings ?: fromConnection }
    /**
     * Together with cellularVideoQuality, changed only by setMeetingConfiguration and read only
     * when the combine in bindScope re-runs.
     */
    private var videoQuality: VideoQuality = VideoQuality.DEFAULT
    private var cellularVideoQuality: VideoQuality = VideoQuality.DEFAULT
    /**
     * Null means no explicit choice. Both setMeetingConfiguration and every networkType change
     * through onChange clear it.
     */
    private val requestedVideoQuality = MutableStateFlow<VideoQuality?>(null)
    /**
     * Holds DEFAULT until the combine in bindScope first emits.
     */
    private val videoQualityState = MutableStateFlow(VideoQuality.DEFAULT)
    private val meetingRoleFlow: Flow<MeetingRole?> =
        socketConnection.nodeConnectionInfo.map { it?.let(MeetingRole::of) }
    /**
     * Starts at 12, and each max-video-limit-reached event replaces it with the event's limit.
     */
    private val maxVideoFeeds = MutableStateFlow(12)
    /**
     * Set true on max-video-feed-reached and false on below-max-video-feed. It also becomes false
     * whenever videoLimit emits under the current freeSwitchState value.
     */
    private val micMutedState = MutableStateFlow(false)
    /**
     * Null until a configuration or a meeting-locked-updated event supplies a value.
     */
    private val meetingLockedState = MutableStateFlow<Boolean?>(null)
    private val recordingState = MutableStateFlow(RecordingState())
    private val needsRefresh = MutableStateFlow(false)
    private val echoDetectionEnabled = MutableStateFlow(false)
    /**
     * First argument is availability and second is the setting value, matching how bindScope
     * builds it from connection info.
     */
    private val joinBeforeHostState = MutableStateFlow(JoinBeforeHostState(false, false))
    /**
     * True only for FeatureState.ENABLED and false for any other state. Null when there is no info
     * or no feature list.
     */
    private val denoiseFlow: Flow<Boolean?> =
        socketConnection.janusConnectionInfo.map { it?.featureList?.let { list -> list.denoise == FeatureState.ENABLED } }
    private val denoiseLevel = MutableStateFlow(DenoiseLevel.defaultLevel)
    /**
     * Each value goes to setMicVolume through the bindScope collector while a freeSwitchState
     * value is active.
     */
    private val micVolume = MutableStateFlow(0)
    private val videoCodec = MutableStateFlow<VideoCodecType?>(null)

    /**
     * Written by setLogLevel and published by observeVideoCodec.
     */
    private val videoLimit = MutableStateFlow(0)

    private val debugVideoCloneCount = MutableStateFlow(0)

    /**
     * Default MutableSharedFlow has no replay or buffer: emit suspends until every current
     * subscriber takes the value, and a value emitted with no subscribers is lost.
     */
    private val screenSizeEvents = MutableSharedFlow<VideoSize>()

    /**
     * True from resetSettings until the next setMeetingConfiguration, and reported by
     * isVideoMirrored.
     */
    private var configPending: Boolean = false

    override fun observeMeetingMode(): StateFlow<Int?> = maxVideoFeeds

    override fun observeSelectedVideoQuality(): StateFlow<RecordingState> = recordingState

    /**
     * Active sends RequestRecordingToggle(true) and inactive sends RequestRecordingToggle(null).
     * Failures go through emitRequestErrors tagged USER_ACTION_FAILED.
     */
    override suspend fun saveNoiseSuppression(isActive: Boolean) {
        socketConnection.sendRequestWithoutResponse(
            if (isActive) RequestRecordingToggle(true) else RequestRecordingToggle(null), false
        )
            .emitRequestErrors(socketConnection.janusEventsFlow, RequestError.Type.USER_ACTION_FAILED)
            .collect()
    }

    override fun observeVideoQuality(): Flow<MeetingSecuritySettings?> = securityFlow

    override fun observeVideoSizeChanges(): Flow<MeetingRole?> = meetingRoleFlow

    override fun observeDenoiseSettings(): Flow<Boolean?> {
        return denoiseFlow
    }

    override fun observeVideoSizes(): Flow<DenoiseLevel> = denoiseLevel

    override fun observeVideoCodec(): Flow<Int> = videoLimit

    override fun observeMeetingConfiguration(): Flow<MeetingConfiguration?> = meetingStateFlow

    override fun observeDenoiseLevel(): Flow<Boolean> = needsRefresh

    override fun observeWebRtcConfiguration(): Flow<VideoCodecType?> {
        return videoCodec
    }

    override fun observeCameraSettings(): Flow<Boolean?> = meetingLockedState

    override fun isAutoGainActive(): Boolean = adaptiveBitrate

    override fun setAutoGain(active: Boolean) {
        adaptiveBitrate = active
    }

    override fun setVideoQuality(quality: VideoQuality) {
        requestedVideoQuality.value = quality
    }

    /**
     * Because this calls audioManager and videoOutManager, setPeers must have run first. Clearing
     * the explicit quality request lets the configured Wi-Fi and cellular qualities apply the next
     * time the combine in bindScope re-evaluates.
     */
    override fun setMeetingConfiguration(meetingConfiguration: MeetingConfiguration) {
        requestedVideoQuality.value = null
        meetingStateFlow.value = meetingConfiguration
        videoQuality = meetingConfiguration.videoQualityWifi
        cellularVideoQuality = meetingConfiguration.videoQualityCellular
        adaptiveBitrate = meetingConfiguration.playMutePrompts
        audioManager.setSpeakerEnabled(meetingConfiguration.isMuted)
        micVolume.value = meetingConfiguration.micVolume
        meetingLockedState.value = meetingConfiguration.isMeetingLocked
        videoOutManager.setFilter(meetingConfiguration.filter)
        configPending = false
    }

    override fun isVideoMirrored(): Boolean = configPending

    override suspend fun updateDeviceName(deviceName: String) {
        socketConnection.sendRequestWithoutResponse(
            RequestSetMeetingTitle(deviceName), false
        ).collect()
    }

    /**
     * The local event goes out first, then a single snapshot of the attendee list is taken with
     * first(). Attendees who join later are not notified by this call.
     */
    override suspend fun updateVideoSize(videoSize: VideoSize) {
        screenSizeEvents.emit(videoSize)
        // Tell every other attendee about the new screen size
        attendeeList.first().filter { !it.isCurrentUser }.forEach { attendant ->
            val resolverId = attendant.attendantId.toLongOrNull()
            // Ids that do not parse as a Long are skipped silently: with ids "12" and "x7", only
            // 12 gets a message.
            if (resolverId != null) {
                socketConnection.sendMessage(MessageScreenSizeChanged(resolverId))
            }
        }
    }

    override fun resetSettings() {
        configPending = true
    }

    /**
     * Failures are tagged SECURITY_SETTINGS_UPDATE, unlike the USER_ACTION_FAILED used by the
     * other requests.
     */
    override suspend fun saveSecuritySettings(securitySettings: MeetingSecuritySettings) {
        socketConnection.sendRequestWithoutResponse(
            RequestSetSecuritySettings(securitySettings), false
        )
            .emitRequestErrors(socketConnection.janusEventsFlow, RequestError.Type.SECURITY_SETTINGS_UPDATE)
            .collect()
    }

    override fun observeDeviceSettings(): Flow<Boolean> = connectionState

    override fun observeConfirmations(): Flow<VideoQuality> = videoQualityState

    /**
     * The configuration is applied before the current codec. When no codec is selected, only the
     * configuration reaches the factory.
     */
    override fun setWebRtcConfiguration(configuration: WebRtcConfiguration) {
        rtcPeerFactory.setWebRtcConfiguration(configuration)
        videoCodec.value?.let(rtcPeerFactory::setVideoCodec)
    }

    /**
     * Each call starts a new set of collectors, so calling it twice on live scopes duplicates
     * every subscription. Call it once per scope, after setPeers.
     */
    override fun bindScope(scope: CoroutineScope) {
        // The callback ignores both values and drops any explicit request, so a network switch
        // falls back to that network's configured quality.
        networkType
            .onChange { _, _ -> requestedVideoQuality.value = null }
            .launchIn(scope)
        // The explicit request wins, otherwise the last configured quality of the network type in
        // use is: the cellular one on a cellular network, videoQuality on any other. This
        // re-evaluates only when networkType or requestedVideoQuality emits, so assigning
        // videoQuality alone publishes nothing.
        combine(networkType, requestedVideoQuality) { type, requested ->
            requested ?: if (type == NetworkType.CELLULAR) cellularVideoQuality else videoQuality
        }
            .emitTo(videoQualityState)
            .launchIn(scope)

        // Null codec selections are filtered out here, so setting null leaves the factory's codec
        // as it was.
        videoCodec.filterNotNull().collectIn(scope, rtcPeerFactory::setVideoCodec)

        securitySettingsState.resetOnCompletionCurrent().launchIn(scope)

        // The emitted value is ignored. Each new freeSwitchState value cancels the previous inner
        // collection and starts reading sessionFlow again.
        freeSwitchState
            .flatMapLatest { sessionFlow }
            .emitTo(securitySettingsState)
            .launchIn(scope)

        socketConnection.listenNodeEvent<MeetingSecuritySettings>(
            NodeMessageFilter("security-settings-updated")
        )
            .emitTo(securitySettingsState)
            .launchIn(scope)

        // micVolume is a StateFlow, so each freeSwitchState emission re-applies the current
        // volume: with volume 5 set, a new video state calls setMicVolume(5) again.
        freeSwitchState
            .flatMapLatest { micVolume }
            .collectIn(scope) { volume -> setMicVolume(volume) }

        // The event string is stored in meetingTitle unchanged.
        socketConnection.listenNodeEvent<String>(
            NodeMessageFilter("meeting-title-updated")
        )
            .collectMapped(meetingTitle, scope) { it }

        // The lambda keeps the current value when the info or its field is null. This one and the
        // denoise collector below never reset to a default on their own.
        socketConnection.janusConnectionInfo
            .updateState(echoDetectionEnabled) { info, enabled -> info?.echoDetectionSettingValue ?: enabled }
            .launchIn(scope)

        socketConnection.janusConnectionInfo
            .updateState(denoiseLevel) { info, level -> info?.denoiseSettingValue ?: level }
            .launchIn(scope)

        // Null info keeps the previous state; any non-null info replaces both the availability and
        // the setting value.
        socketConnection.janusConnectionInfo
            .updateState(joinBeforeHostState) { info, state -> info?.let { JoinBeforeHostState(it.joinBeforeHostAvailable, it.joinBeforeHostSettingValue) } ?: state }
            .launchIn(scope)

        meetingLockedState
            .resetOnCompletion(null)
            .launchIn(scope)
        // The previous value is ignored, so each event overwrites any value that came from the
        // configuration.
        socketConnection.listenNodeEvent<Boolean>(
            NodeMessageFilter("meeting-locked-updated")
        )
            .updateState(meetingLockedState) { locked, _ -> locked }
            .launchIn(scope)

        needsRefresh.resetOnCompletionCurrent().launchIn(scope)

        recordingState.resetOnCompletionCurrent().launchIn(scope)
        socketConnection.listenNodeEvent<RecordingState>(NodeMessageFilter("recording-status"))
            .emitTo(recordingState)
            .launchIn(scope)

        // flowOf emits once, so each freeSwitchState value resets recordingState to a default
        // RecordingState until the next recording-status event.
        freeSwitchState
            .flatMapLatest { flowOf(RecordingState()) }
            .emitTo(recordingState)
            .launchIn(scope)

        micMutedState.resetOnCompletionCurrent().launchIn(scope)

        maxVideoFeeds.resetOnCompletionCurrent().launchIn(scope)

        // Since videoLimit is a StateFlow, each freeSwitchState value immediately clears
        // micMutedState, as does every later distinct setLogLevel value.
        freeSwitchState
            .flatMapLatest { videoLimit }
            .collectIn(scope) { micMutedState.value = false }

        // The Int payload is discarded, so any such event sets the state to true.
        socketConnection.listenNodeEvent<Int>(NodeMessageFilter("max-video-feed-reached"))
            .map { true }
            .collectIn(scope) { reached -> micMutedState.value = reached }
        socketConnection.listenNodeMessages("below-max-video-feed")
            .collectIn(scope) { micMutedState.value = false }

        socketConnection.listenNodeEvent<Int>(NodeMessageFilter("max-video-limit-reached"))
            .collectIn(scope) { limit -> maxVideoFeeds.value = limit }
    }

    override fun observeAudioQuality(): StateFlow<Boolean> = micMutedState

    /**
     * Stores the value in micVolume, which the bindScope collector passes to setMicVolume.
     */
    override fun setMaxFrameRate(frameRate: Int) {
        micVolume.value = frameRate
    }

    override fun observeAudioSettings(): Flow<Boolean> = echoDetectionEnabled

    override fun getDebugVideoCloneCount() = debugVideoCloneCount

    override fun setDebugVideoCloneCount(count: Int) {
        debugVideoCloneCount.value = count
    }

    override fun setLogLevel(logLevel: Int) {
        videoLimit.value = logLevel
    }

    /**
     * Sends the same RequestRecordingToggle(null) as saveNoiseSuppression(false).
     */
    override suspend fun loadSettings() {
        socketConnection.sendRequestWithoutResponse(
            RequestRecordingToggle(null), false
        )
            .emitRequestErrors(socketConnection.janusEventsFlow, RequestError.Type.USER_ACTION_FAILED)
            .collect()
    }

    /**
     * Local state changes before sending. Enabling sends two messages, while disabling sends only
     * RequestSetEchoDetection.
     */
    override fun setNoiseSuppressionEnabled(enabled: Boolean) {
        echoDetectionEnabled.value = enabled
        socketConnection.sendMessage(RequestSetEchoDetection(enabled))
        if (enabled) socketConnection.sendMessage(RequestSetAutoEchoDetection(enabled))
    }

    override fun setVideoCodec(videoCodecType: VideoCodecType?) {
        videoCodec.value = videoCodecType
    }

    /**
     * The local level is set whatever happens to the message, and later non-null connection info
     * may overwrite it.
     */
    override fun setDenoiseLevel(denoiseLevel: DenoiseLevel) {
        socketConnection.sendMessage(RequestSetDenoiseLevel(denoiseLevel))
        this.denoiseLevel.value = denoiseLevel
    }

    /**
     * Only IManager elements are searched, and the first match of each kind is taken, so one
     * object may fill several roles. If any kind is missing, its cast of null throws.
     */
    override fun setPeers(peers: List<*>) {
        val list = peers.filterIsInstance<IManager>()
        freeSwitchState = (list.firstOrNull { it is IMediaManager } as IMediaManager).getVideoState()
        attendeeList = (list.firstOrNull { it is IAttendeeManager } as IAttendeeManager).attendants
        networkType = (list.firstOrNull { it is IMeetingNetworkManager } as IMeetingNetworkManager).observeNetworkQuality()
        videoOutManager = list.firstOrNull { it is IVideoOutManager } as IVideoOutManager
        audioManager = list.firstOrNull { it is IAudioManager } as IAudioManager
    }

    override fun observeSecuritySettings(): Flow<MeetingSecuritySettings?> = sessionFlow

    override fun observeDebugSettings(): Flow<MeetingSecuritySettings?> = combinedSecuritySettings

    override fun observeNetworkSettings(): Flow<String?> = meetingTitle

    override fun observeMeetingPin(): Flow<JoinBeforeHostState?> = joinBeforeHostState

    /**
     * The availability flag is kept and only the setting value is replaced, locally, before the
     * message is sent. Later non-null connection info overwrites both.
     */
    override fun setHighQualityAudio(enabled: Boolean) {
        joinBeforeHostState.value = JoinBeforeHostState(joinBeforeHostState.value.joinBeforeHostAvailable, enabled)
        socketConnection.sendMessage(RequestSetJoinBeforeHost(enabled))
    }

    override fun observeSettingsEvents(): Flow<VideoSize?> {
        return screenSizeEvents
    }

    override fun clearCachedSettings() {
        needsRefresh.value = true
    }

    /**
     * meetingLockedState is not touched here. It changes only through configuration or
     * meeting-locked-updated events.
     */
    override suspend fun updateAutoRecord(enabled: Boolean) {
        socketConnection.sendRequestWithoutResponse(RequestSetMeetingLocked(enabled), false)
            .emitRequestErrors(socketConnection.janusEventsFlow, RequestError.Type.USER_ACTION_FAILED)
            .collect()
    }

    /**
     * Each call returns a new mapped flow, which is null when the info or its feature list is
     * null.
     */
    override fun observeFeatureList(): Flow<FeatureList?> =
        socketConnection.janusConnectionInfo.map { it?.featureList }

    /**
     * Copies the three multishare fields of sfuPayload, and yields null when the info or its
     * payload is null.
     */
    override fun observeMultiShareConfig(): Flow<MultiShareConfig?> =
        socketConnection.janusConnectionInfo.map { info ->
            info?.sfuPayload?.let { MultiShareConfig(it.multishare, it.multisharePrompt, it.multishareRecord) }
        }
}
