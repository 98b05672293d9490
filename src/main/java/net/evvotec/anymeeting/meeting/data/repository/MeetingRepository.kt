/*
 * Serves the meeting screens by turning calls on the domain repository into calls on the meeting,
 * media, settings, chat, emoji, notes, e2ee and analytics managers, and by turning each manager's
 * Flow into LiveData, often through mapper extensions that receive this repository or one of its
 * mappers. Commands mostly go straight through, with small conversions such as Size to VideoSize,
 * domain enums and recipients to their node counterparts, or an action enum to Boolean flags.
 * startMeeting builds the node connection info and configuration before connecting, and
 * quitMeeting clears that shared state again, so isHost and the meeting info follow that order.
 * Part of the LiveData is built once when the object is created and shared by every reader; the
 * rest is built anew on each read of a getter or each call. setMeetingVisible keeps the one piece
 * of coroutine state, a pending delayed pause.
 */
package net.evvotec.anymeeting.meeting.data.repository

import android.content.Intent
import android.util.Size
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import androidx.lifecycle.LiveData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map as mapFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.evvotec.anymeeting.common.data.model.CallRatingData
import net.evvotec.anymeeting.extensions.livedata.map
import net.evvotec.anymeeting.extensions.livedata.obtainMutable
import net.evvotec.anymeeting.janus.data.datasource.android.webrtc.capture.models.MediaProjectionData
import net.evvotec.anymeeting.janus.data.model.analytics.MeetingStats
import net.evvotec.anymeeting.janus.data.model.chat.ChatMessageToSend
import net.evvotec.anymeeting.janus.data.model.meeting.VideoCodecType
import net.evvotec.anymeeting.janus.data.model.node.message.meeting.AttendantLoginInfo
import net.evvotec.anymeeting.janus.data.model.node.message.notes.data.NotesRecipient
import net.evvotec.anymeeting.janus.data.model.peer.PauseReason
import net.evvotec.anymeeting.janus.data.model.peer.VideoSize
import net.evvotec.anymeeting.janus.data.model.settings.DenoiseLevel
import net.evvotec.anymeeting.janus.data.model.settings.MeetingConfiguration
import net.evvotec.anymeeting.janus.data.model.settings.MeetingSecuritySettings
import net.evvotec.anymeeting.janus.data.model.settings.NodeConnectionInfo
import net.evvotec.anymeeting.janus.data.model.settings.VideoFilter
import net.evvotec.anymeeting.janus.data.model.settings.VideoQuality
import net.evvotec.anymeeting.janus.data.model.settings.WebRtcConfiguration
import net.evvotec.anymeeting.janus.features.analytics.IMeetingAnalyticsManager
import net.evvotec.anymeeting.janus.features.analytics.IMeetingStatsManager
import net.evvotec.anymeeting.janus.features.attendee.IAttendeeManager
import net.evvotec.anymeeting.janus.features.attendee.IJoinRequestsManager
import net.evvotec.anymeeting.janus.features.chat.IChatManager
import net.evvotec.anymeeting.janus.features.emoji.IEmojiManager
import net.evvotec.anymeeting.janus.features.media.IMediaManager
import net.evvotec.anymeeting.janus.features.media.annotation.IAnnotationInManager
import net.evvotec.anymeeting.janus.features.media.annotation.IAnnotationOutManager
import net.evvotec.anymeeting.janus.features.media.audio.IAudioManager
import net.evvotec.anymeeting.janus.features.media.video.IVideoInManager
import net.evvotec.anymeeting.janus.features.media.video.IVideoOutManager
import net.evvotec.anymeeting.janus.features.media.video.IVideoPreviewManager
import net.evvotec.anymeeting.janus.features.media.video.config.IVideoSubscriberConfigManager
import net.evvotec.anymeeting.janus.features.media.video.screenshare.IScreenshareInManager
import net.evvotec.anymeeting.janus.features.media.video.screenshare.IScreenshareOutManager
import net.evvotec.anymeeting.janus.features.meeting.IMeetingManager
import net.evvotec.anymeeting.janus.features.notes.INotesManager
import net.evvotec.anymeeting.janus.features.settings.IE2eeManager
import net.evvotec.anymeeting.janus.features.settings.IMeetingNetworkManager
import net.evvotec.anymeeting.janus.features.settings.ISettingsManager
import net.evvotec.anymeeting.meeting.data.datasource.hardware.CameraApi
import net.evvotec.anymeeting.meeting.data.model.mapper.AnnotationDataMapper
import net.evvotec.anymeeting.meeting.data.model.mapper.ApiDataMapper
import net.evvotec.anymeeting.meeting.data.model.mapper.HardwareDataMapper
import net.evvotec.anymeeting.meeting.data.model.mapper.MeetingChatDataMapper
import net.evvotec.anymeeting.meeting.data.model.mapper.SocketMapper
import net.evvotec.anymeeting.meeting.domain.hardware.CameraDescription
import net.evvotec.anymeeting.meeting.domain.model.annotation.ColorEvent
import net.evvotec.anymeeting.meeting.domain.model.annotation.DrawEvent
import net.evvotec.anymeeting.meeting.domain.model.annotation.IAnnotationEvent
import net.evvotec.anymeeting.meeting.domain.model.chat.ChatRecipient
import net.evvotec.anymeeting.meeting.domain.model.conference.AttendantConnectionInfo
import net.evvotec.anymeeting.meeting.domain.model.conference.ConferenceState
import net.evvotec.anymeeting.meeting.domain.model.conference.FeatureList
import net.evvotec.anymeeting.meeting.domain.model.conference.MeetingJoinInfo
import net.evvotec.anymeeting.meeting.domain.model.conference.ReactionType
import net.evvotec.anymeeting.meeting.domain.model.settings.RalvoTor
import net.evvotec.anymeeting.meeting.domain.model.video.VideoMode
import net.evvotec.anymeeting.meeting.domain.repository.IMeetingRepository
import net.evvotec.logger.Analytics
import okhttp3.internal.toLongOrDefault

/**
 * socketMapper alone is internal, so other code in this module can read it from the repository;
 * every other dependency stays private.
 */
internal class MeetingRepository(
    private val meetingManager: IMeetingManager,
    private val mediaManager: IMediaManager,
    private val audioManager: IAudioManager,
    private val videoPreviewManager: IVideoPreviewManager,
    private val videoOutManager: IVideoOutManager,
    private val videoInManager: IVideoInManager,
    private val screenShareInManager: IScreenshareInManager,
    private val screenShareOutManager: IScreenshareOutManager,
    private val annotationOutManager: IAnnotationOutManager,
    private val annotationInManager: IAnnotationInManager,
    private val settingsManager: ISettingsManager,
    private val e2eeManager: IE2eeManager,
    private val attendeeManager: IAttendeeManager,
    private val subscriberConfigManager: IVideoSubscriberConfigManager,
    private val joinRequestsManager: IJoinRequestsManager,
    private val notesManager: INotesManager,
    private val chatManager: IChatManager,
    private val emojiManager: IEmojiManager,
    private val analyticsManager: IMeetingAnalyticsManager,
    private val statsManager: IMeetingStatsManager,
    private val networkManager: IMeetingNetworkManager,
    private val cameraApi: CameraApi,
    private val apiDataMapper: ApiDataMapper,
    private val annotationDataMapper: AnnotationDataMapper,
    private val hardwareDataMapper: HardwareDataMapper,
    internal val socketMapper: SocketMapper,
    private val meetingChatDataMapper: MeetingChatDataMapper,
) : IMeetingRepository {

    /**
     * This holds the delayed pause launched by setMeetingVisible, so the next call can cancel it.
     */
    private var job: Job? = null
    /**
     * This stays null until startMeeting has a url, and returns to null on quit. isHost and
     * isHostLiveData read it.
     */
    private val connectionInfoFlow = MutableStateFlow<NodeConnectionInfo?>(value = null)

    /**
     * Built once with the repository and shared by networkConnectionLiveData; like every
     * asLiveData result, it collects the flow only while it has an active observer and stops after
     * a timeout once the last observer leaves.
     */
    private val networkConnectionLive = networkManager
        .observeConnectionState()
        .asLiveData()

    /**
     * Shared by bandwidthLiveData; the preview and outgoing-video combines call observeBandwidth
     * again instead of reusing this, so each of them runs its own collection.
     */
    private val networkBandwidthLive = networkManager
        .observeBandwidth()
        .asLiveData()

    /**
     * Holds the join info given to startMeeting when its url was non-null; it is null before that
     * and after quitMeeting. As a StateFlow it emits its current value at once, so meetingInfoLive
     * never waits for a join.
     */
    private val joinInfoFlow = MutableStateFlow<MeetingJoinInfo?>(value = null)

    /**
     * combine emits only after all four sources have emitted once, then again on each change of
     * any of them, passing the latest four values to the combiner from apiDataMapper. Since
     * joinInfoFlow always has a value, the first result waits only on the three settings flows.
     */
    private val meetingInfoLive = combine(
        flow = joinInfoFlow,
        flow2 = settingsManager.observeMeetingConfiguration(),
        flow3 = settingsManager.observeSecuritySettings(),
        flow4 = settingsManager.observeNetworkSettings(),
        transform = apiDataMapper.meetingInfoCombiner(),
    ).asLiveData()

    /**
     * Built once and shared by attendantsLiveData and the internal attendants getter, so the
     * mappers that take this repository read the same LiveData that observers see.
     */
    private val attendantsLive = attendeeManager
        .attendants
        .attendantsMapper(this)
        .asLiveData()

    /** The attendees as last mapped; the video and screen-share mappings name videos after them. */
    internal val attendants get() = attendantsLive

    /**
     * Built once; getInvitedAttendeesLiveData returns this same instance on every call.
     */
    private val invitedAttendeesLive = attendeeManager
        .invitedAttendees
        .invitedAttendeesMapper(socketMapper)
        .asLiveData()

    /**
     * Built once and shared by getChatMessagesLiveData, so every observer reads the same mapped
     * message list.
     */
    private val chatMessagesLive = chatManager
        .observeMessages()
        .chatMessagesMapper(meetingChatDataMapper)
        .asLiveData()

    /**
     * Shared by chatTypingLiveData.
     */
    private val chatTypingLive = chatManager
        .observeTyping()
        .chatTypingMapper(meetingChatDataMapper)
        .asLiveData()

    /**
     * Built once and shared by joinRequestsLiveData; the manager's requests are mapped with
     * socketMapper.
     */
    private val joinRequestsLive = joinRequestsManager
        .joinRequests
        .joinRequestsMapper(socketMapper)
        .onEach { }
        .asLiveData()

    /**
     * Exposed as conferenceStateLiveData; setConferenceState posts into this same instance, so its
     * values reach the same observers as the states mapped from the manager's conferenceState.
     */
    private val conferenceStateLive = meetingManager
        .conferenceState
        .conferenceMapper(apiDataMapper)
        .asLiveData()
        .obtainMutable { it }

    /**
     * Repeated equal video-mode states are dropped after the LiveData conversion, so observers of
     * videoModeStateLiveData only see changes.
     */
    private val callStateLive = mediaManager
        .getVideoModeState()
        .asLiveData()
        .distinctUntilChanged()

    /**
     * This flow is cold. Each collection, such as each read of connectionInitLiveData, subscribes to both
     * states separately.
     */
    private val connectionInitFlow = mediaManager.getVideoState()
        .combine(audioManager.getAudioState(), apiDataMapper::transformConnectionInitState)

    /**
     * Shared by audioConnectionLiveData; it collects getAudioState apart from connectionInitFlow,
     * which subscribes to the same state on its own.
     */
    private val audioStatusLive = audioManager
        .getAudioState()
        .audioStatusMapper()
        .asLiveData()

    /**
     * Shared by videoSizeChangesLiveData.
     */
    private val videoSizeLive = settingsManager
        .observeVideoSizeChanges()
        .videoSizeMapper(apiDataMapper)
        .asLiveData()

    private val denoiseSettingsLive = settingsManager
        .observeDenoiseSettings()
        .asLiveData()

    /**
     * Shared by gridPageLiveData; the value from gridPageState is passed on as it is.
     */
    private val gridPageLive = videoInManager
        .gridPageState
        .asLiveData()
        .map { it }

    /**
     * Equal consecutive capture values are dropped on the flow side before conversion;
     * getScreenShareOutStateLiveData reads the same observeCapture source with another mapper and
     * no such filter.
     */
    private val screenShareOutLive = screenShareOutManager
        .observeCapture()
        .screenShareOutMapper()
        .distinctUntilChanged()
        .asLiveData()

    private val deviceSettingsLive = settingsManager
        .observeDeviceSettings()
        .asLiveData()

    /**
     * Shared by annotationsLiveData; incoming annotation events are mapped with
     * annotationDataMapper.
     */
    private val annotationsLive = annotationInManager
        .getAnnotationEvents()
        .annotationsMapper(annotationDataMapper)
        .asLiveData()

    /**
     * Takes width and height from the Android Size; unlike updateVideoResolution it does not
     * suspend and goes to the subscriber config manager instead of the settings.
     */
    override fun setLocalVideoSize(size: Size) {
        subscriberConfigManager.setResolution(size.width, size.height)
    }

    override val deviceSettingsLiveData
        get() = deviceSettingsLive

    /**
     * A new LiveData is built on each call, so callers that need one shared stream must keep the
     * returned instance.
     */
    override fun getJoinRequestsEnabledLiveData() = joinRequestsManager
        .observeJoinRequests()
        .asLiveData()

    override fun stopOutgoingVideo() {
        videoOutManager.stopVideo()
    }

    /**
     * combine emits only once all three flows have emitted, then on each change, and builds a new
     * VideoPreviewDataTransform for every emission. Each call returns a new LiveData with its own
     * collection of the three flows.
     */
    override fun getVideoPreviewLiveData() = combine(
        videoPreviewManager.videoState,
        videoPreviewManager.previewEnabled,
        networkManager.observeBandwidth(),
    ) { videoMode, isPreviewEnabled, networkBandwidth ->
        VideoPreviewDataTransform(socketMapper)(videoMode, isPreviewEnabled, networkBandwidth)
    }
        .asLiveData()

    override suspend fun refreshAttendee(pin: String) {
        attendeeManager.refreshAttendee(pin)
    }

    override suspend fun saveNoiseSuppression(isAutoChange: Boolean) {
        settingsManager.saveNoiseSuppression(isAutoChange)
    }

    /**
     * A getter, not a field: each read builds a new LiveData over observeAudioSettings, so two
     * reads are two separate subscriptions.
     */
    override val audioSettingsLiveData
        get() = settingsManager
            .observeAudioSettings()
            .asLiveData()

    override fun startPreview(isEnabled: Boolean) {
        // maxByOrNull over the front flag picks the first front camera, since true ranks above
        // false and ties keep the first; with no front camera it takes the first camera, and with
        // none at all the id is null. For cameras [back 0, front 1, front 2] it picks 1.
        val cameraId = availableCameras.maxByOrNull(CameraDescription::front)?.id
        videoPreviewManager.startPreview(cameraId, isEnabled)
    }

    override fun getScreenShareOutLiveData() = screenShareOutLive

    override val e2eeErrorLiveData
        get() = e2eeManager
            .observeE2eeErrors()
            .asLiveData()

    override suspend fun acceptJoinRequest(attendeeId: String?, emailAddress: String) {
        joinRequestsManager.acceptJoinRequest(attendeeId, emailAddress)
    }

    override fun clearSelectedEmoji() {
        emojiManager.selectEmoji(null)
    }

    override val videoSizeChangesLiveData
        get() = videoSizeLive

    override suspend fun cancelInvitation(email: String) {
        attendeeManager.cancelInvitation(email)
    }

    override val annotationErrorLiveData
        get() = annotationOutManager
            .observeAnnotationErrors()
            .asLiveData()

    override fun setPreviewCamera(password: String?) {
        // The front flag comes from the camera list as it is at the moment of the call; the
        // password value itself is passed on unchanged with that flag.
        val isFrontCamera = hardwareDataMapper.isFrontCamera(password, cameraApi.cameras.value)
        videoPreviewManager.setCamera(password, isFrontCamera)
    }

    /**
     * Each read builds a new LiveData; the mapper receives this repository along with the
     * annotation state.
     */
    override val annotationConnectionStateLiveData
        get() = annotationOutManager
            .getState()
            .annotationConnectionStateMapper(this)
            .asLiveData()

    override fun setLocalVideoEnabled(isSurveyShown: Boolean) {
        mediaManager.setLocalVideoEnabled(isSurveyShown)
    }

    override fun setIncomingVideoEnabled(isRaised: Boolean) {
        videoInManager.setIncomingVideoEnabled(isRaised)
    }

    override val recentEmojisLiveData
        get() = emojiManager
            .observeRecentEmojis()
            .asLiveData()

    /**
     * postValue may be called off the main thread; the value is delivered later on the main
     * thread, and of several posts made before then only the last reaches observers.
     */
    override fun setConferenceState(state: ConferenceState) {
        conferenceStateLive.postValue(state)
    }

    override fun setLastMessageId(meetingId: Long) {
        chatManager.selectMessage(meetingId)
    }

    override fun setHighQualityAudio(isEnabled: Boolean) {
        settingsManager.setHighQualityAudio(isEnabled)
    }

    override fun handleScreenCaptureResult(data: Intent, isCallStart: Boolean) {
        // Wraps the projection-permission Intent and the isCallStart flag into MediaProjectionData
        // before capture starts.
        val mediaProjectionData = MediaProjectionData(data, isCallStart)
        screenShareOutManager.startCapture(mediaProjectionData)
    }

    override fun getPrimaryScreenShareLiveData() = screenShareInManager
        .observeState()
        .primaryScreenShareMapper(this)
        .asLiveData()

    override suspend fun updateVideoResolution(size: Size) {
        // Converts the Android Size into the node's VideoSize with the same width and height, then
        // suspends while the settings manager stores it.
        val videoSize = VideoSize(size.width, size.height)
        settingsManager.updateVideoSize(videoSize)
    }

    override fun getAudioStatusLiveData() = audioManager
        .getAudioStatusState()
        .asLiveData()

    override fun setGridPage(pageNumber: Int) {
        videoInManager.setGridPage(pageNumber)
    }

    override fun getIncomingVideoLiveData() = videoInManager
        .videoState
        .videoInDataMapper(this)
        .asLiveData()

    override fun startMeeting(
        info: MeetingJoinInfo,
        attendantInfo: AttendantConnectionInfo,
        settings: RalvoTor,
    ) {
        // Uses toLongOrNull, so a non-numeric attendant id leaves the chat mapper with null, while
        // the login info below turns the same input into 0.
        meetingChatDataMapper.currentAttendantId = attendantInfo.attendantId.toLongOrNull()
        // Everything that follows depends on the url: with a null url connectInfo is null, nothing
        // is configured or connected, joinInfoFlow keeps its old value, and connectionInfoFlow is
        // set back to null.
        val connectInfo = info.url
            ?.let {
                // attendantId "42" becomes 42 and a non-numeric one becomes 0, while a null or
                // non-numeric login id becomes null. In the email each whitespace character is
                // replaced by a plus sign before it goes to the node.
                val joinInfo = AttendantLoginInfo(
                    attendantId = attendantInfo.attendantId.toLongOrDefault(0L),
                    attendantLoginId = attendantInfo.attendantLoginId?.toLongOrNull(),
                    attendantName = attendantInfo.attendantName,
                    email = attendantInfo.attendantEmail.replace("\\s".toRegex(), "+"),
                    location = attendantInfo.attendantLocation,
                    attendantType = attendantInfo.attendantType,
                    token = attendantInfo.token,
                    isTrusted = attendantInfo.isTrusted,
                    isExternal = attendantInfo.isExternal,
                )
                // isHost is true only for the exact attendantType "host"; any other spelling or
                // letter case gives a non-host.
                NodeConnectionInfo(
                    url = it,
                    meetingCode = info.meetingCode,
                    isHost = attendantInfo.attendantType == "host",
                    isPresenter = attendantInfo.isPresenter,
                    attendantLoginInfo = joinInfo
                )
            }
        connectInfo?.let {
            // Copies the four WebRTC flags from the settings into one configuration that goes to
            // both the stats object and the settings manager.
            val webRtcConfig = WebRtcConfiguration(
                enableDSCP = settings.enableDSCP,
                enableHardwareAEC = settings.enableHardwareAEC,
                iceTransportsRelay = settings.iceTransportsRelay,
                useHWCodecs = settings.useHWCodecs,
            )
            // isMuted is the inverse of isHost, so a host joins with the mic on and everyone else
            // joins muted; the lock state comes from the join info and the rest from the settings.
            val ralvoTor = MeetingConfiguration(
                videoQualityWifi = settings.videoQualityWifi,
                videoQualityCellular = settings.videoQualityCellular,
                playMutePrompts = settings.playPrompt,
                isMuted = !it.isHost,
                micVolume = settings.micVolume,
                isMeetingLocked = info.isMeetingLocked,
                filter = settings.videoFilter,
            )
            // Set only on this path, so meetingInfoLive sees join info only once a url is present.
            joinInfoFlow.value = info
            // A new MeetingStats instance is created for this call and given the WebRTC config,
            // the login info and the meeting code.
            MeetingStats().applyConfiguration(webRtcConfig, it.attendantLoginInfo, info.meetingCode)
            Analytics.setIsHost(it.isHost)
            // Both configurations are stored in the settings manager before connect is called two
            // lines below.
            settingsManager.setMeetingConfiguration(ralvoTor)
            settingsManager.setWebRtcConfiguration(webRtcConfig)
            meetingManager.connect(it)
        }
        // Set after connect has been called, so isHost and isHostLiveData keep their previous
        // value while connect runs; a null url clears it.
        connectionInfoFlow.value = connectInfo
    }

    override fun unsuspendAudio(isOn: Boolean) {
        // isOn is passed on unchanged as the muted flag.
        audioManager.setMuted(isOn)
    }

    override fun setMicMuted(isEnabled: Boolean) {
        // The audio manager's member that keeps the mic's mute (as getMicMutedLiveData reads it) and tells the node.
        audioManager.setSpeakerEnabled(isEnabled)
    }

    /**
     * Each read builds a new LiveData; connectionInfoFlow is a StateFlow, so a new observer gets
     * the current connection info at once, including null before startMeeting.
     */
    override val isHostLiveData
        get() = connectionInfoFlow
            .isHostMapper()
            .asLiveData()

    override val conferenceStateLiveData
        get() = conferenceStateLive

    override val meetingInfoLiveData
        get() = meetingInfoLive

    override val gridPageLiveData
        get() = gridPageLive

    override fun setVideoPaused(paused: Boolean, reason: PauseReason) {
        videoInManager.setPaused(paused, reason)
    }

    /**
     * The mode value is passed on unchanged as the visible tile count.
     */
    override fun setVisibleTileCount(mode: Int) {
        videoInManager.setVisibleTileCount(mode)
    }

    override fun getMeetingErrorLiveData() = meetingManager
        .observeMeetingErrors()
        .meetingErrorMapper(this)
        .asLiveData()

    override fun getE2eeStateLiveData() = e2eeManager
        .observeE2eeKeyIds()
        .asLiveData()

    override suspend fun setJoinRequestsEnabled(isMuted: Boolean) {
        joinRequestsManager.setJoinRequestsEnabled(isMuted)
    }

    override fun getOutgoingAnnotationsLiveData() = annotationOutManager
        .observeAnnotations()
        .asLiveData()

    override val availableCameras: ArrayList<CameraDescription>
        get() {
            // Reads the camera list as it is now on every access, and returns a new ArrayList each
            // time, so changes to the result do not reach cameraApi.
            val cameraInfoList = cameraApi.cameras.value
            val cameraDescriptions = cameraInfoList.map { cameraInfo ->
                with(cameraInfo) {
                    // Labels are "Front" or "Back", with the id appended only when there are more
                    // than two cameras: two cameras give "Front" and "Back", while three with ids
                    // 0, 1, 2 might give "Back 0", "Front 1", "Back 2".
                    CameraDescription(
                        id = id,
                        front = front,
                        description = (if (front) "Front" else "Back") + if (cameraInfoList.size > 2) " $id" else ""
                    )
                }
            }
            return ArrayList(cameraDescriptions)
        }

    override fun trackEvent(title: String) {
        analyticsManager.trackEvent(title)
    }

    /**
     * Each call builds a LiveData that the mapper narrows to the given attendantId.
     */
    override fun getScreenShareLiveData(attendantId: Long) = screenShareInManager
        .mutableState
        .screenShareDataMapper(this, attendantId)
        .asLiveData()

    override fun getMuteActionLiveData() = attendeeManager
        .invitedAttendeeEvents
        .muteActionMapper(this)
        .asLiveData()

    override fun sendReaction(reaction: ReactionType) {
        // Sends the emoji carried by the reaction type, not the enum constant itself.
        emojiManager.sendEmoji(reaction.emoji)
    }

    override fun getScreenShareOutStateLiveData() = screenShareOutManager
        .observeCapture()
        .screenShareOutStateMapper()
        .asLiveData()

    /**
     * When the security settings are null, the flag handed to privateChatEnabledMapper is null as
     * well.
     */
    override val privateChatEnabledLiveData
        get() = settingsManager
            .observeSecuritySettings()
            .mapFlow { it?.canUseMeetingPrivateChat }
            .privateChatEnabledMapper()
            .asLiveData()

    /**
     * Returns the status value as it is now; it is not an observation.
     */
    override val previewStatus: String?
        get() = videoPreviewManager.previewStatus.value

    override val emojisLiveData
        get() = emojiManager
            .observeEmojis()
            .asLiveData()

    override val lastReceivedChatMessageLiveData
        get() = chatManager
            .getMessageEvents()
            .lastReceivedChatMessageMapper(meetingChatDataMapper)
            .asLiveData()

    override suspend fun requestAnnotation(approverId: String) {
        annotationOutManager.sendAnnotation(approverId)
    }

    override val peerVideoLiveData
        get() = videoInManager
            .peerVideoFlow
            .asLiveData()

    override fun setOutgoingVideoPaused(paused: Boolean, reason: PauseReason) {
        videoOutManager.setPaused(paused, reason)
    }

    override fun setDenoiseLevel(level: DenoiseLevel) {
        settingsManager.setDenoiseLevel(level)
    }

    override fun getReactionsLiveData() = emojiManager
        .getEmojiEvents()
        .emojiReactionMapper(this)
        .asLiveData()

    override val screenShareInStateLiveData
        get() = screenShareInManager
            .mappedState
            .asLiveData()

    override fun getChatRecipientLiveData() = chatManager
        .observeRecipients()
        .chatRecipientMapper(socketMapper)
        .asLiveData()

    /**
     * Reads the selected video quality once; recordingStatusLiveData follows the same flow over
     * time.
     */
    override fun isRecording(): Boolean {
        return settingsManager
            .observeSelectedVideoQuality()
            .value
            .hasRecording
    }

    override val chatErrorLiveData
        get() = chatManager
            .getErrorEvents()
            .clearChatNotifyEventMapper()
            .asLiveData()

    override fun clearAnnotations() {
        annotationOutManager.clearAnnotations()
    }

    override fun clearChatMessages() {
        chatManager.clearMessages()
    }

    override val activeTalkerVideoLiveData
        get() = videoInManager
            .videoFlow
            .activeTalkerVideoDataMapper(this)
            .asLiveData()

    /**
     * Combines the raw attendant list with the e2ee session and status; e2eeAvailability runs only
     * after all three have emitted, then again on each change. Each read builds a new LiveData.
     */
    override val e2eeAvailabilityLiveData
        get() = combine(
            attendeeManager.attendants,
            e2eeManager.observeE2eeSession(),
            e2eeManager.observeE2eeStatus()
        ) { attendants, session, status ->
            e2eeAvailability(attendants, session, status)
        }
            .asLiveData()

    override suspend fun refreshAttendees() {
        attendeeManager.refreshAttendees()
    }

    override fun sendAnnotation(annotationData: IAnnotationEvent) {
        // The when has no else branch, so it compiles only because ColorEvent and DrawEvent cover
        // every IAnnotationEvent; a new event type needs its own branch here. For a DrawEvent
        // exactly one mouse flag is true when the action is DOWN, UP or MOVE, and all three are
        // false for any other action.
        val event = when (annotationData) {
            is ColorEvent -> net.evvotec.anymeeting.janus.data.model.node.event.annotation.ColorEvent(
                updatedColor = annotationData.updatedColor,
                viewerAttendantId = annotationData.viewerAttendantId,
            )
            is DrawEvent -> net.evvotec.anymeeting.janus.data.model.node.event.annotation.DrawEvent(
                clientX = annotationData.clientX,
                clientY = annotationData.clientY,
                canvasWidth = annotationData.canvasWidth,
                canvasHeight = annotationData.canvasHeight,
                mouseDown = annotationData.mouseEvent == DrawEvent.Action.DOWN,
                mouseUp = annotationData.mouseEvent == DrawEvent.Action.UP,
                mouseMove = annotationData.mouseEvent == DrawEvent.Action.MOVE,
                viewerAttendantId = annotationData.viewerAttendantId,
            )
        }
        annotationOutManager.publishAnnotation(event)
    }

    override suspend fun sendNotes(note: NotesRecipient) {
        notesManager.sendNotes(note)
    }

    override fun setVideoFilter(filter: VideoFilter) {
        videoPreviewManager.setFilter(filter)
    }

    override suspend fun sendChatMessage(message: String, recipient: ChatRecipient?) {
        // Swap each mapped value in the text back to its key before sending
        var text = message
        // Replaces values with keys in the map's iteration order and with exact case, so the order
        // of entries can change the result when values overlap; an empty map sends the text
        // unchanged. For an entry from key K to value V, "hi V" is sent as "hi K".
        for ((key, value) in meetingChatDataMapper.emojiCodes) {
            text = text.replace(value, key, false)
        }
        // The timestamp is the device's current time in milliseconds since the epoch, and a null
        // recipient leaves both recipient fields null.
        val messageToSend = ChatMessageToSend(
            text = text,
            timestamp = Date().time,
            recipientId = recipient?.id,
            recipientName = recipient?.name
        )
        chatManager.sendMessage(messageToSend)
    }

    override val videoModeLiveData
        get() = mediaManager
            .observeVideoMode()
            .videoModeMapper(socketMapper)
            .asLiveData()

    override fun getAttendeeNotificationLiveData() = attendeeManager
        .attendants
        .attendeeChanges()
        .attendeeNotificationMapper(this)
        .asLiveData()

    /**
     * Each read wraps the chat state flow in a new UndeliveredChatMessagesFlow that uses the chat
     * mapper.
     */
    override val chatStateLiveData
        get() = UndeliveredChatMessagesFlow(chatManager.getChatState(), meetingChatDataMapper)
            .asLiveData()

    override fun updateMeetingState(pageNumber: Int) {
        analyticsManager.updateMeetingState(pageNumber)
    }

    override val cameraSettingsLiveData
        get() = settingsManager
            .observeCameraSettings()
            .asLiveData()

    override fun setMaxFrameRate(bitrate: Int) {
        settingsManager.setMaxFrameRate(bitrate)
    }

    override fun resetSettings() {
        settingsManager.resetSettings()
    }

    override val videoModeStateLiveData
        get() = callStateLive

    override fun setVideoCodec(codec: VideoCodecType?) {
        settingsManager.setVideoCodec(codec)
    }

    override val chatRecipientsLiveData
        get() = chatManager
            .observeRecipients()
            .asLiveData()

    override fun getMicMutedLiveData() = audioManager
        .observeAudioStatus()
        .micMutedMapper(hardwareDataMapper)
        .asLiveData()

    override fun applyVideoFilter(filter: VideoFilter) {
        videoOutManager.setFilter(filter)
    }

    override suspend fun refreshE2eeKeys() {
        e2eeManager.refreshE2eeKeys()
    }

    /**
     * Reads the current value once instead of observing it.
     */
    override val audioQuality: Boolean
        get() {
            return settingsManager
                .observeAudioQuality()
                .value
        }

    override val analyticsEventLiveData
        get() = analyticsManager
            .eventFlow
            .asLiveData()

    override fun resetEmojis() {
        emojiManager.resetEmojis()
    }

    override suspend fun updateDeviceName(passcode: String) {
        settingsManager.updateDeviceName(passcode)
    }

    override suspend fun saveSecuritySettings(settings: MeetingSecuritySettings) {
        settingsManager.saveSecuritySettings(settings)
    }

    override val networkConnectionLiveData
        get() = networkConnectionLive

    override fun getUnreadCountLiveData() = chatManager
        .observeUnreadCount()
        .asLiveData()

    override fun setScreenShareTimeout(duration: Long) {
        screenShareInManager.setTimeout(duration)
    }

    override val e2eeKeysLiveData
        get() = e2eeManager
            .observeE2eeKeys()
            .asLiveData()

    override fun getSelectedEmojiLiveData() = emojiManager
        .observeSelectedEmoji()
        .asLiveData()

    override val raisedHandsLiveData
        get() = emojiManager.observeRaisedHands().asLiveData()

    override val joinRequestsLiveData
        get() = joinRequestsLive

    override fun getScreenShareInUpdatesLiveData() = screenShareInManager
        .stateUpdates
        .asLiveData()

    override fun getGridPageDataLiveData(pageNumber: Int) = videoInManager
        .getGridPageData(pageNumber)
        .videoInPagedDataMapper(this)
        .asLiveData()

    override val chatTypingLiveData
        get() = chatTypingLive

    override suspend fun changeVideoMode(videoMode: VideoMode) {
        // Maps by ordinal: the domain value at position n becomes the node VideoMode at position
        // n, so both enums must list their modes in the same order, and a domain ordinal past the
        // end of the node enum throws ArrayIndexOutOfBoundsException.
        val pagerMode = net.evvotec.anymeeting.janus.data.model.pager.VideoMode.values()[videoMode.ordinal]
        mediaManager.setVideoMode(pagerMode)
    }

    override fun setVideoQuality(videoQuality: VideoQuality) {
        settingsManager.setVideoQuality(videoQuality)
    }

    override suspend fun unlockE2ee(passphrase: String) {
        e2eeManager.unlockE2ee(passphrase)
    }

    override val connectionInitLiveData
        get() = connectionInitFlow.asLiveData()

    override suspend fun changePassphrase(oldPassphrase: String, newPassphrase: String) {
        e2eeManager.changePassphrase(oldPassphrase, newPassphrase)
    }

    override fun clearCachedSettings() {
        settingsManager.clearCachedSettings()
    }

    override val outgoingVideoLiveData
        get() = videoOutManager
            .outgoingFlow
            .asLiveData()

    /**
     * first suspends until the configuration flow emits once, returns that value and stops
     * collecting.
     */
    override suspend fun getWebRtcConfiguration() = settingsManager
        .observeWebRtcConfiguration()
        .first()

    override val annotationsLiveData
        get() = annotationsLive

    override val meetingPinLiveData
        get() = settingsManager
            .observeMeetingPin()
            .asLiveData()

    override fun getInvitedAttendeesLiveData() = invitedAttendeesLive

    override val notesLiveData
        get() = notesManager
            .observeNotes()
            .firebaseInfoMapper(this)
            .asLiveData()

    /**
     * Returns whatever the join requests manager returns for the message.
     */
    override suspend fun sendWaitingRoomMessage(message: String) = joinRequestsManager.sendWaitingRoomMessage(message)

    override fun getChatMessagesLiveData() = chatMessagesLive

    override suspend fun acceptAllJoinRequests() {
        joinRequestsManager.acceptAllJoinRequests()
    }

    override fun setSpeakerMuted(isMuted: Boolean) {
        // Inverts the flag: setSpeakerMuted(true) disables the speaker and false enables it.
        audioManager.setSpeakerEnabled(!isMuted)
    }

    override val recordingStatusLiveData
        get() = settingsManager
            .observeSelectedVideoQuality()
            .recordingStatusMapper()
            .asLiveData()

    override fun setLoggingEnabled(isAutoMute: Boolean) {
        analyticsManager.setLoggingEnabled(isAutoMute)
    }

    override suspend fun fetchChatHistory() {
        chatManager.fetchHistory()
    }

    override fun setChatRecipient(chatRecipient: ChatRecipient?) {
        // Converts the domain recipient into the node-side ChatRecipient with the same id and
        // name; a null recipient stays null and is still passed on.
        val recipient = chatRecipient?.let {
            net.evvotec.anymeeting.janus.data.model.chat.ChatRecipient(
                id = chatRecipient.id,
                name = chatRecipient.name
            )
        }
        chatManager.setRecipient(recipient)
    }

    override fun selectEmoji(time: Long) {
        emojiManager.selectEmoji(time)
    }

    override fun setNoiseSuppressionEnabled(isEnabled: Boolean) {
        settingsManager.setNoiseSuppressionEnabled(isEnabled)
    }

    override suspend fun updateAutoRecord(isVideo: Boolean) {
        settingsManager.updateAutoRecord(isVideo)
    }

    override suspend fun setMeetingVisible(locked: Boolean) {
        // Showing (locked true) resumes incoming video with no delay, while hiding (false) waits
        // 3000 ms before pausing, so a screen hidden and shown again within three seconds never
        // pauses.
        val delayTime = if (locked) 0L else 3000L
        analyticsManager.setTrackingEnabled(locked)
        // Cancelling the pending job first means only the latest visibility call can still change
        // the pause state; an earlier 3000 ms pause is dropped if the screen becomes visible in
        // time.
        job?.cancel()
        // When the screen becomes visible and the hardware mapper reports the microphone as muted,
        // the speaker is turned on.
        if (locked && hardwareDataMapper.isMicrophoneMute) {
            audioManager.setSpeakerEnabled(true)
        }
        // withContext waits for every coroutine launched inside it, so this call suspends until
        // the delayed step has run or been cancelled, up to about 3000 ms when hiding.
        withContext(Dispatchers.IO) {
            job = launch {
                delay(delayTime)
                // Pauses incoming video when hidden and resumes it when shown, with
                // SCREEN_VISIBILITY as the reason, through this class's own setVideoPaused.
                setVideoPaused(!locked, PauseReason.SCREEN_VISIBILITY)
            }
        }
    }

    override fun stopScreenShare() {
        screenShareOutManager.stopCapture()
    }

    /**
     * Returns the current value only; null when the settings hold no meeting mode.
     */
    override fun getMeetingMode(): Int? {
        return settingsManager
            .observeMeetingMode()
            .value
    }

    /**
     * Same shape as getVideoPreviewLiveData but over the outgoing video state: a new
     * VideoOutDataTransform per emission and a new LiveData per read.
     */
    override val videoOutLiveData
        get() = combine(
            videoOutManager.videoState,
            videoOutManager.previewEnabled,
            networkManager.observeBandwidth(),
        ) { videoMode, isPreviewEnabled, networkBandwidth ->
            VideoOutDataTransform(socketMapper)(videoMode, isPreviewEnabled, networkBandwidth)
        }
            .asLiveData()

    override fun getAudioEventsLiveData() = audioManager
        .getAudioEvents()
        .asLiveData()

    override suspend fun loadSettings() {
        settingsManager.loadSettings()
    }

    override val confirmationsLiveData
        get() = settingsManager
            .observeConfirmations()
            .asLiveData()

    override fun setScreenShareInPaused(isEnabled: Boolean) {
        // isEnabled is passed on as the paused flag, with SCREEN_VISIBILITY as the reason.
        screenShareInManager.setPaused(isEnabled, PauseReason.SCREEN_VISIBILITY)
    }

    /**
     * Two mapping stages: errors are first mapped with socketMapper, then passed through
     * requestErrorNotNullMapper before conversion.
     */
    override fun getRequestErrorLiveData() = meetingManager
        .observeRequestErrors()
        .requestErrorMapper(socketMapper)
        .requestErrorNotNullMapper()
        .asLiveData()

    override val videoOutMutedLiveData
        get() = videoOutManager
            .statusState
            .videoOutMutedMapper()
            .asLiveData()

    override val bandwidthLiveData
        get() = networkBandwidthLive

    override fun getDenoiseLevelLiveData() = settingsManager
        .observeDenoiseLevel()
        .asLiveData()

    override val e2eeEnabledLiveData
        get() = e2eeManager
            .observeE2eeEnabled()
            .asLiveData()

    override fun setAnnotationEnabled(isEnabled: Boolean) {
        annotationInManager.setAnnotationEnabled(isEnabled)
    }

    override fun getNotesStateLiveData() = notesManager
        .observeNotesState()
        .asLiveData()

    override val audioConnectionLiveData
        get() = audioStatusLive

    override fun getVideoDisableLiveData() = mediaManager
        .getLocalVideoEvents()
        .videoDisableNotificationMapper(socketMapper)
        .asLiveData()

    override val attendantsLiveData
        get() = attendantsLive

    /**
     * Reads the same peerVideoFlow as peerVideoLiveData but builds its own LiveData on each read.
     */
    override val videoSizeLiveData
        get() = videoInManager
            .peerVideoFlow
            .asLiveData()

    override fun getVideoFilter(): VideoFilter? {
        // Returns the preview state's current value, without observing later changes.
        return videoPreviewManager.previewState.value
    }

    override suspend fun rejectJoinRequest(attendeeId: String?, emailAddress: String) {
        joinRequestsManager.rejectJoinRequest(attendeeId, emailAddress)
    }

    /** The manager drops answered requests itself; the unanswered ones stay to be shown again. */
    override suspend fun clearJoinRequests() = Unit

    override suspend fun rejectAllJoinRequests() {
        joinRequestsManager.rejectAllJoinRequests()
    }

    override val screenShareInNotificationLiveData
        get() = screenShareInManager
            .eventFlow
            .screenShareInNotificationMapper(this)
            .asLiveData()

    override fun getDenoiseSettingsLiveData() = denoiseSettingsLive

    /**
     * Returns the outgoing video status as it is now.
     */
    override fun getVideoOutStatus(): String? {
        return videoOutManager.statusState.value
    }

    override fun setOutgoingCamera(token: String?) {
        // Same front-camera lookup as setPreviewCamera, but the result goes to the outgoing video
        // manager instead of the preview.
        val isFrontCamera = hardwareDataMapper.isFrontCamera(token, cameraApi.cameras.value)
        videoOutManager.setCamera(token, isFrontCamera)
    }

    override fun getCallRatingData(): CallRatingData? {
        // Returns null when there are no stats, no meeting code or no email; only when all three
        // exist is CallRatingData built. isHostEmail is true only for the exact role "host".
        val statsData = statsManager.callRatingData ?: return null
        val meetingCode = statsData.meetingCode ?: return null
        return statsData.email?.let {
            CallRatingData(
                usedHwCodecs = statsData.wasConnected,
                meetingId = meetingCode,
                deviceId = statsData.attendantId,
                deviceName = statsData.attendantLoginId,
                email = it,
                accountName = statsData.name,
                isHostEmail = statsData.role == "host",
                usingOutgoingVideo = statsData.usedOutgoingVideo,
                usingBlur = statsData.usedBlur,
                shareScreen = statsData.usedScreenShare,
                maxIncomingVideoCount = statsData.maxIncomingVideoCount,
            )
        }
    }

    override val isHost: Boolean
        get() {
            // false before startMeeting receives a url and after quitMeeting, since the connection
            // info is null then.
            return connectionInfoFlow.value?.isHost ?: false
        }

    override val isVideoMirrored: Boolean
        get() {
            return settingsManager.isVideoMirrored()
        }

    override fun quitMeeting(sendRequest: Boolean) {
        // The manager quits first; only then are the join and connection info cleared, which makes
        // isHost false and gives meetingInfoLive a null join info.
        meetingManager.quitMeeting(sendRequest)
        joinInfoFlow.value = null
        connectionInfoFlow.value = null
    }

    // The debug flow carries the combined security settings.
    @Suppress("UNCHECKED_CAST")
    override val securitySettingsLiveData: LiveData<MeetingSecuritySettings?>
        get() = (settingsManager.observeDebugSettings() as Flow<MeetingSecuritySettings?>).asLiveData()

    override val videoCodecLiveData
        get() = settingsManager.observeWebRtcConfiguration().asLiveData()

    override val selectedDenoiseLevelLiveData
        get() = settingsManager.observeVideoSizes().asLiveData()

    override val debugVideoCloneCountLiveData
        get() = settingsManager.getDebugVideoCloneCount().asLiveData()

    override fun setDebugVideoCloneCount(count: Int) {
        settingsManager.setDebugVideoCloneCount(count)
    }

    override fun setPlayMutePrompts(enabled: Boolean) {
        settingsManager.setAutoGain(enabled)
    }

    /**
     * Each read wraps the feature list flow in a new FeatureListFlow that uses the api mapper.
     */
    override val featureListLiveData: LiveData<FeatureList>
        get() = FeatureListFlow(settingsManager.observeFeatureList(), apiDataMapper).asLiveData()

    /**
     * Suspends until the multi-share config flow emits once and returns that value.
     */
    override suspend fun getMultiShareConfig() = settingsManager.observeMultiShareConfig().first()
}
