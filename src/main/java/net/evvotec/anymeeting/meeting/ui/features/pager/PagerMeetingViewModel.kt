/*
 * Gathers meeting, configuration and chat state into LiveData and mediator objects that drive the
 * paged meeting screen, and turns user actions into interactor calls or one-shot UI events. Most
 * streams are read straight from the interactors, and several are shared by more than one
 * mediator. The fullscreen mediator is the main example: it is built first and then handed to the
 * talkers, mute-visibility, controls-visibility and paging-indicator mediators. Kotlin runs
 * property initializers in declaration order, so a mediator must be declared below every property
 * it takes. Page visibility callbacks keep a visible-page counter and two delayed jobs, cancelling
 * the pending job before scheduling the next one, so only the latest show or hide takes effect.
 * Alerts go through userEventAlertMediator, and tab and chat changes are posted as events for the
 * fragment.
 */
package net.evvotec.anymeeting.meeting.ui.features.pager

import android.graphics.RectF
import android.os.SystemClock
import android.telephony.PhoneNumberUtils
import android.util.Size
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.common.ui.dialog.AlertMessage
import net.evvotec.anymeeting.extensions.livedata.Event
import net.evvotec.anymeeting.extensions.livedata.distinct
import net.evvotec.anymeeting.extensions.livedata.map
import net.evvotec.anymeeting.extensions.livedata.postEvent
import net.evvotec.anymeeting.extensions.livedata.setEvent
import net.evvotec.anymeeting.extensions.livedata.toEventSource
import net.evvotec.anymeeting.extensions.ui.resources.StringResourceWrapper
import net.evvotec.anymeeting.meeting.domain.hardware.AudioDevice
import net.evvotec.anymeeting.meeting.domain.hardware.AudioDeviceType
import net.evvotec.anymeeting.meeting.domain.interactors.chat.IChatInteractor
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.IMeetingConfigInteractor
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.IMeetingInteractor
import net.evvotec.anymeeting.meeting.domain.model.conference.MeetingJoinInfo
import net.evvotec.anymeeting.meeting.domain.model.conference.ReactionType
import net.evvotec.anymeeting.meeting.domain.model.meetingnotification.MeetingNotificationsMapper
import net.evvotec.anymeeting.meeting.domain.model.video.VideoMode
import net.evvotec.anymeeting.meeting.ui.features.chat.features.emoji.model.EmojiMediator
import net.evvotec.anymeeting.meeting.ui.features.common.livedata.UserEventAlertMediator
import net.evvotec.anymeeting.meeting.ui.features.pager.livedata.AttendeeTabStateMediator
import net.evvotec.anymeeting.meeting.ui.features.pager.livedata.BatteryLowEventMediator
import net.evvotec.anymeeting.meeting.ui.features.pager.livedata.ChatTabStateMediator
import net.evvotec.anymeeting.meeting.ui.features.pager.livedata.DebugOverlayMediator
import net.evvotec.anymeeting.meeting.ui.features.pager.livedata.MeetingControlsVisibilityMediator
import net.evvotec.anymeeting.meeting.ui.features.pager.livedata.MeetingFullscreenMediator
import net.evvotec.anymeeting.meeting.ui.features.pager.livedata.MeetingNotificationsMediator
import net.evvotec.anymeeting.meeting.ui.features.pager.livedata.MuteVisibilityMediator
import net.evvotec.anymeeting.meeting.ui.features.pager.livedata.NotesTabStateMediator
import net.evvotec.anymeeting.meeting.ui.features.pager.livedata.OpenBackdropBadgeVisibilityMediator
import net.evvotec.anymeeting.meeting.ui.features.pager.livedata.OpenBackdropIconVisibilityMediator
import net.evvotec.anymeeting.meeting.ui.features.pager.livedata.PagingIndicatorVisibilityMediator
import net.evvotec.anymeeting.meeting.ui.features.pager.livedata.VideoMuteMediator
import net.evvotec.anymeeting.meeting.ui.features.pager.model.MeetingScreenType
import net.evvotec.anymeeting.meeting.ui.features.pager.model.MeetingTabDirection
import net.evvotec.anymeeting.meeting.ui.features.pager.model.VideoScreen
import net.evvotec.anymeeting.meeting.ui.features.pager.model.raisehand.RaiseHandsMediator
import net.evvotec.anymeeting.meeting.ui.features.pager.model.raisehand.RaisedHandItem
import net.evvotec.anymeeting.meeting.ui.features.talkingindicator.model.TalkersVisibilityMediator
import net.evvotec.anymeeting.meeting.ui.model.ConferenceDataMapper
import net.evvotec.logger.Analytics
import net.evvotec.logger.AppLogger
import net.evvotec.logger.LoggerFactory

/**
 * Every dependency except mapper is kept as a public property; mapper is used only to build
 * meetingNotificationsMediator, whose own mapper setVideoMode later reads.
 */
class PagerMeetingViewModel(
    val meetingConfigInteractor: IMeetingConfigInteractor,
    val meetingInteractor: IMeetingInteractor,
    val conferenceDataMapper: ConferenceDataMapper,
    val chatInteractor: IChatInteractor,
    mapper: MeetingNotificationsMapper
) : ViewModel() {

    /**
     * Used for the debug line in onPageVisibilityChanged and the verbose line in setPagingLocked.
     */
    private val logger = LoggerFactory.createLogger("PagerMeetingFragmentViewModel", "UI")

    /**
     * Written only by onPageVisibilityChanged, where it is true while visibleVideoCount is above
     * zero. It is also fed into the fullscreen mediator.
     */
    val isVideoVisible = MutableLiveData(false)
    val devicesState = meetingConfigInteractor.devicesState
    val screenShareState = meetingConfigInteractor.screenShareState
    val pollState = meetingConfigInteractor.pollState

    val streamState = meetingConfigInteractor.streamState

    /* Fullscreen section livedata */
    val isPagingEnabled = MutableLiveData(false)
    /**
     * No setter in this class touches it; it is passed to the fullscreen mediator and the paging
     * indicator mediator.
     */
    val isFullscreen = MutableLiveData(false)
    private val isPagingVisible = MutableLiveData(false)

    /**
     * Maps each state emission to an attendee item through the mapper's toAttendeeItem extension.
     * distinctUntilChanged drops items equal to the previous one, so the emoji, raise-hand and
     * handRaised consumers do not fire for repeats.
     */
    val currentUser = meetingInteractor.stateMediator.map {
        with(conferenceDataMapper) { it.toAttendeeItem() }
    }.distinctUntilChanged()
    val isEndToEndEncrypted = meetingConfigInteractor.isEndToEndEncryptionEnabled

    /* Video section livedata */
    val incomingVideos = meetingInteractor.layoutStatus

    /**
     * Starts at the default direction and is changed only by openTab, which uses postValue, so the
     * new tab arrives on the main thread after the call returns.
     */
    val selectedTab = MutableLiveData(MeetingTabDirection.defaultDirection)
    /**
     * Emits null while participantCount is null, not false.
     */
    val notesFeatureAvailable = meetingConfigInteractor.participantCount
        .map { it?.hasNotes }
    val recordingLevelState = meetingConfigInteractor.recordingLevel
    val isContentShared = MutableLiveData(false)
    private val isScreenShareVisible = MutableLiveData(false)
    private val isVideoMuted = meetingInteractor.timerState
    val videoMode = meetingConfigInteractor.audioDeviceState
    /**
     * True only for DRIVING; a null mode maps to false.
     */
    val isDrivingMode = videoMode.map { it == VideoMode.DRIVING }

    val pageTitle = MutableLiveData("")
    val isControlsVisible = MutableLiveData(false)
    val isAttendeesVisible = MutableLiveData(false)
    val isRecording = meetingConfigInteractor.bitrateLimit
    val tabChangeEvent = MutableLiveData<Event<MeetingTabDirection>?>()
    val chatVisibilityEvent = MutableLiveData<Event<Boolean>?>()
    val chatFocusEvent = MutableLiveData<Event<Unit>?>()
    val isScreenShareInPage = MutableLiveData(false)
    val isSharingAllowed = meetingConfigInteractor.networkState.distinct()
    /**
     * Counts videos that are neither muted nor the current user's own. For example, three entries
     * with one muted and one the current user give 1; a null list gives null.
     */
    val incomingVideoCount = incomingVideos.map { videos -> videos?.count { !it.isVideoMuted && !it.isCurrentUser } }.distinctUntilChanged()
    val isHandRaiseAllowed = meetingInteractor.screenSharing.distinct()
    val isLocked = meetingConfigInteractor.micState
    private val annotationState = meetingConfigInteractor.annotationState
    /** The second number of the annotation state pair. */
    val gridPagesSize = annotationState.map {
        it?.second
    }
    /**
     * Must stay declared before the mediators that take it as an argument, or they would receive
     * an uninitialised value. Its fullscreen timer is restarted on every page visibility change.
     */
    private val fullscreen = MeetingFullscreenMediator(
        scope = viewModelScope,
        connectingVisibility = recordingLevelState,
        isConnecting = isVideoVisible,
        isScreenSharing = isScreenShareVisible,
        videoDelaySeconds = incomingVideoCount,
        screenShareDelaySeconds = isHandRaiseAllowed.map { it?.size },
        isVideoDisabled = pollState,
        isScreenShareDisabled = isRecording,
        hasParticipants = isAttendeesVisible,
        isAudioMuted = isFullscreen,
        hasPresenter = isContentShared,
        isOnHold = isVideoMuted
    )

    /**
     * Returns the same private instance, so outside code can read it but cannot replace the
     * reference.
     */
    val fullscreenMediator: MeetingFullscreenMediator get() = fullscreen

    /**
     * toList gives the talkers mediator a separate list for each emission; a null emission stays
     * null.
     */
    private val talkersVisibilityMediator =
        TalkersVisibilityMediator(fullscreen, incomingVideos.map { it?.toList() })

    val meetingSecuritySettings = meetingConfigInteractor.pictureState
    val isMicMuted = meetingConfigInteractor.codecState

    /**
     * Repeated equal visibility values are filtered out before any observer sees them.
     */
    private val muteVisibilityMediator: LiveData<Boolean> =
        MuteVisibilityMediator(fullscreen, isMicMuted, isVideoMuted, isDrivingMode)
            .distinctUntilChanged()

    /* Meeting notifications section */
    private val videoMuteMediator = VideoMuteMediator(devicesState, screenShareState)

    /**
     * Shares selectedTab and isAttendeesVisible with other mediators. setVideoMode posts
     * video-mode notifications through it.
     */
    val meetingNotificationsMediator: MeetingNotificationsMediator =
        MeetingNotificationsMediator(
            mapper,
            viewModelScope,
            meetingInteractor.notificationEvents,
            recordingLevelState,
            isAttendeesVisible,
            selectedTab
        )

    private val batteryLowEventMediator: BatteryLowEventMediator =
        BatteryLowEventMediator(
            videoInData = meetingInteractor.muteHistory,
            videoOutData = meetingInteractor.videoStatus,
            isVideoDisabled = pollState,
            hasEnabledScreenShare = meetingInteractor.chatMessages
        )

    private val isOpenBackdropAvailable =
        meetingInteractor.recordingWarning.distinct()

    private val downLinkLowBandwidthModeEnabled: LiveData<Boolean> =
        streamState.map {
            it?.isAudioOnly()
        }

    /**
     * Wraps each speakerState value as an event for the UI.
     */
    val chatEnabledEvent: LiveData<Event<Boolean?>?> = meetingConfigInteractor.speakerState
        .toEventSource()

    private val meetingControlsVisibilityMediator: MeetingControlsVisibilityMediator =
        MeetingControlsVisibilityMediator(
            fullscreen, isDrivingMode, isControlsVisible, isVideoMuted
        )
    val shareText = MutableLiveData<Event<StringResourceWrapper>?>()
    val minimiseEvent = MutableLiveData<Event<Unit>?>()
    val showAudioSelector = MutableLiveData<Event<List<AudioDevice>>?>()
    val isPagingLocked = MutableLiveData(false)
    val alertEvent = MutableLiveData<Event<AlertMessage>?>()
    /**
     * Receives every AlertMessage built in this class: chat-not-available, chat-not-allowed, leave
     * and mute-all.
     */
    val userEventAlertMediator = UserEventAlertMediator(
        conferenceDataMapper,
        meetingInteractor.combinedStatus,
        meetingInteractor.connectionError
    )

    val emojiMediator = EmojiMediator(meetingInteractor.leaveRequest, currentUser, isDrivingMode)

    // Hand-raise section
    val raiseHandsMediator = RaiseHandsMediator(
        meetingInteractor.pollState,
        incomingVideos,
        currentUser,
        isDrivingMode
    )

    /**
     * Checks whether the pollState collection contains the current user's id parsed as a Long; for
     * example, id "42" is looked up as 42L. currentUser.value is read only when pollState emits,
     * so a later user change is picked up on the next pollState emission. A null pollState gives
     * null.
     */
    val handRaised = meetingInteractor.pollState.map {
        it?.contains(currentUser.value?.id?.toLongOrNull())
    }

    val isMeetingRecordingAllowed = meetingConfigInteractor.connectionState
    val isChatOpen = MutableLiveData<Boolean>()
    val isNotesOpen = MutableLiveData<Boolean>()

    /**
     * The first source is true only while the ATTENDEE tab is selected.
     */
    val attendeeTabStateMediator = AttendeeTabStateMediator(
        selectedTab.map { it == MeetingTabDirection.ATTENDEE },
        meetingConfigInteractor.meetingStatus,
        incomingVideos,
        meetingInteractor.pollState,
        isAttendeesVisible
    )

    /**
     * A null unread count is treated as 0, so the flag is true only for one or more unread
     * messages.
     */
    val chatTabStateMediator = ChatTabStateMediator(
        chatInteractor.unreadCount.map { (it ?: 0) > 0 },
        meetingSecuritySettings,
        isEndToEndEncrypted,
        selectedTab.map { it == MeetingTabDirection.CHAT }
    )

    val notesTabStateMediator = NotesTabStateMediator(
        meetingSecuritySettings,
        isEndToEndEncrypted,
        notesFeatureAvailable,
        selectedTab
    )

    val openBackdropBadgeVisibilityMediator = OpenBackdropBadgeVisibilityMediator(
        chatInteractor.unreadCount,
        meetingSecuritySettings,
        isEndToEndEncrypted,
        meetingConfigInteractor.meetingStatus,
        meetingInteractor.pollState
    )

    val debugOverlayMediator = DebugOverlayMediator(
        conferenceDataMapper,
        viewModelScope,
        meetingInteractor.isConnected,
        meetingInteractor.meetingTitle
    )

    private val pagingEvent = MutableLiveData<Event<Pair<Int, Int>>?>()

    /**
     * Takes the private pagingEvent stream along with the fullscreen mediator.
     * onPageVisibilityChanged calls its updateVisibility(true) on every page change.
     */
    val pagingIndicatorVisibilityMediator = PagingIndicatorVisibilityMediator(
        viewModelScope,
        recordingLevelState,
        fullscreen,
        isPagingEnabled,
        pagingEvent,
        isFullscreen
    )

    val currentPage = MutableLiveData(0)

    /**
     * Only PHONE, BLUETOOTH and HEADPHONES get their own label. Every other type, including
     * HANDSET, EARPIECE and a null device, shows the speaker string.
     */
    val deviceName = meetingConfigInteractor.recordingState.map {
        when (it?.type) {
            AudioDeviceType.PHONE -> StringResourceWrapper(R.string.dialog_switch_device_handset)
            AudioDeviceType.BLUETOOTH -> StringResourceWrapper(R.string.dialog_switch_device_bluetooth)
            AudioDeviceType.HEADPHONES -> StringResourceWrapper(R.string.dialog_switch_device_headphones)
            else -> StringResourceWrapper(R.string.dialog_switch_device_speaker)
        }
    }

    // Open backdrop icon section
    val openBackdropIconVisibilityMediator = OpenBackdropIconVisibilityMediator(
        isAttendeesVisible, isDrivingMode
    )

    /**
     * isHost is read again on each emission. A host is always allowed; anyone else needs
     * canMuteOthers to be exactly true, so a null state gives false.
     */
    val muteOthersAllowed = meetingConfigInteractor.pictureState.map {
        meetingConfigInteractor.isHost || (it?.canMuteOthers == true)
    }

    val isMuteAllPending = MutableLiveData<Boolean>()

    /**
     * Launches on Dispatchers.Default and returns at once without waiting for the call.
     */
    fun hostLowerHand(participantId: Long) {
        viewModelScope.launch(Dispatchers.Default) {
            meetingInteractor.removeAttendee(participantId)
        }
    }

    /**
     * Same fire-and-forget pattern on Dispatchers.Default, calling endCall.
     */
    fun lowerHand() {
        viewModelScope.launch(Dispatchers.Default) {
            meetingInteractor.endCall()
        }
    }

    /**
     * The checks run in order: end-to-end encryption blocks chat first, then unloaded security
     * settings, then an explicit canUseChat of false. Only when all of them pass does the chat tab
     * open.
     */
    fun openChat() {
        when {
            // This alert wins even when the security settings would allow chat.
            isEndToEndEncrypted.value == true -> userEventAlertMediator.postEvent(
                AlertMessage(
                    "dialog_chat_not_available_in_e2ee_mode",
                    message = R.string.dialog_chat_not_available_in_e2ee_mode_message,
                    title = R.string.dialog_chat_not_available_in_e2ee_mode_title,
                    acceptButton = android.R.string.ok
                )
            )

            // Settings not yet loaded: the tap is ignored with no alert.
            meetingSecuritySettings.value == null -> Unit

            meetingSecuritySettings.value?.canUseChat == false -> userEventAlertMediator.postEvent(
                AlertMessage(
                    "dialog_chat_not_allowed",
                    message = R.string.dialog_chat_not_allowed_message,
                    title = R.string.dialog_chat_not_allowed_title,
                    acceptButton = android.R.string.ok
                )
            )

            else -> {
                // Resets the recipient to everyone (null) before the tab and panel open.
                chatInteractor.recipientState.postValue(null)
                // The tab switch is posted before the visibility and focus events, so the chat tab
                // is selected when the panel opens.
                openTab(MeetingTabDirection.CHAT)
                setChatVisible(true)
            }
        }
    }

    fun showLeaveDialog() {
        // A host gets three buttons, where accept ends the meeting for everyone. Other users get a
        // two-button leave-or-cancel dialog.
        val alertMessage = if (meetingConfigInteractor.isHost) {
            AlertMessage(
                "dialog_leave_meeting_host",
                style = R.style.AppDialogBase_RedPositiveButton,
                message = R.string.leave_end_confirmation_message,
                title = R.string.leave_meeting,
                acceptButton = R.string.label_end,
                cancelButton = R.string.label_leave,
                neutralButton = R.string.label_cancel
            )
        } else {
            AlertMessage(
                "dialog_leave_meeting",
                message = R.string.leave_confirmation_message,
                title = R.string.leave_meeting,
                acceptButton = R.string.label_leave,
                cancelButton = R.string.label_cancel
            )
        }
        // Posted rather than set, so this can be called from any thread.
        userEventAlertMediator.postEvent(alertMessage)
    }

    /**
     * Launched on viewModelScope's default dispatcher; the preview size is applied asynchronously.
     */
    fun onMaxVideoSizeChanged(size: Size) {
        viewModelScope.launch {
            meetingConfigInteractor.setPreviewSize(size)
        }
    }

    /**
     * Number of VIDEOS pages currently reported visible. It is only accurate if every visible=true
     * callback is matched by a later visible=false.
     */
    @VisibleForTesting
    private var visibleVideoCount = 0

    /**
     * Pending delayed speaker-enable change for the video pages; cancelled before a new one is
     * scheduled.
     */
    @VisibleForTesting
    private var incomingVideoJob: Job? = null

    /**
     * Pending delayed speaker-mode change for the screen-share page, handled like
     * incomingVideoJob.
     */
    @VisibleForTesting
    private var contentVideoJob: Job? = null

    companion object {

        /**
         * Milliseconds to wait after pages hide before the hide-side call runs.
         */
        @VisibleForTesting
        const val HIDE_INCOMING_VIDEO_DELAY = 3000L

        /**
         * Milliseconds to wait after a page shows before the show-side call runs.
         */
        @VisibleForTesting
        const val SHOW_INCOMING_VIDEO_DELAY = 500L
    }

    /**
     * Only shows the confirmation; the mute-all request itself is sent by onMuteAllConfirmed.
     */
    fun showMuteAllDialog() {
        userEventAlertMediator.postEvent(
            AlertMessage(
                "dialog_mute_all_confirmation",
                message = R.string.confirmation_mute_all_text,
                title = R.string.confirmation_mute_all_title,
                acceptButton = R.string.confirmation_button_mute_all,
                cancelButton = R.string.label_cancel
            )
        )
    }

    /**
     * Uses the value setter, so it must run on the main thread.
     */
    fun onPageVisibilityChanged(type: MeetingScreenType, page: Int, visible: Boolean) {
        when (type) {
            MeetingScreenType.VIDEOS -> {
                // For example, two visible video pages with one hiding leaves the count at 1, so
                // the videos still count as visible.
                visibleVideoCount += if (visible) 1 else -1

                val isVisible = visibleVideoCount > 0
                logger.d("Video fragment visible: $isVisible")
                isVideoVisible.value = isVisible
                // Showing any video page unlocks paging; hiding one does not lock it.
                if (isVisible) {
                    setPagingLocked(false)
                }

                // Cancelling first means a hide followed by a show within 3000 ms drops the
                // pending setSpeakerEnabled(true). Only setSpeakerEnabled(false) then runs, 500 ms
                // after the show.
                incomingVideoJob?.cancel()
                // Resume incoming video shortly after the page shows, pause it later once hidden
                incomingVideoJob = if (isVisible) {
                    viewModelScope.launch(Dispatchers.Default) {
                        delay(SHOW_INCOMING_VIDEO_DELAY)
                        meetingConfigInteractor.setSpeakerEnabled(false)
                    }
                } else {
                    viewModelScope.launch(Dispatchers.Default) {
                        delay(HIDE_INCOMING_VIDEO_DELAY)
                        meetingConfigInteractor.setSpeakerEnabled(true)
                    }
                }
            }
            MeetingScreenType.SCREEN_SHARE_IN -> {
                isScreenShareVisible.value = visible
                // Only page 0 updates isScreenShareInPage, while isScreenShareVisible follows
                // every page.
                if (page == 0) {
                    isScreenShareInPage.value = visible
                }
                logger.d("ScreenShare visible: $visible, page: $page")

                // Same cancel-then-schedule rule as the video job, using the separate
                // contentVideoJob so the two do not cancel each other.
                contentVideoJob?.cancel()
                contentVideoJob = if (visible) {
                    viewModelScope.launch(Dispatchers.Default) {
                        delay(SHOW_INCOMING_VIDEO_DELAY)
                        meetingConfigInteractor.setSpeakerMode(false)
                    }
                } else {
                    viewModelScope.launch(Dispatchers.Default) {
                        delay(HIDE_INCOMING_VIDEO_DELAY)
                        meetingConfigInteractor.setSpeakerMode(true)
                    }
                }
            }
            else -> {
                // No-op
            }
        }
        // Runs for every screen type, including the no-op branch, and for both shows and hides.
        pagingIndicatorVisibilityMediator.updateVisibility(true)
        fullscreen.updateFullscreenTimer()

        if (visible) {
            // Reports the screen type name lowercased with Locale.ROOT so the result does not
            // depend on the device language; VIDEOS becomes "videos".
            meetingInteractor.setPassword(type.name.lowercase(Locale.ROOT))
        }
    }

    fun onLeaveConfirmed(end: Boolean) {
        logger.d("User confirmed meeting ${if (end) "end" else "quit"}")
        // The meeting is quit before the analytics event is logged.
        meetingInteractor.quitMeeting(end)
        if (end) {
            Analytics.logEvent("Press End meeting from dialog")
        } else {
            Analytics.logEvent("Press Leave meeting from dialog")
        }
    }

    fun onScreenSelected(screen: VideoScreen?) {
        // Runs before the null check, so a null screen still calls setRecording(false).
        meetingConfigInteractor.setRecording(screen?.screenType == MeetingScreenType.SCREEN_SHARE_IN)

        if (screen == null) {
            return
        }

        viewModelScope.launch {
            // A VIDEOS screen passes its page, or -1 when the page is null; any other type passes
            // -1. For example, VIDEOS page 2 gives setLayoutMode(2) and setMeetingId(-1).
            val videoScreen = if (screen.screenType == MeetingScreenType.VIDEOS) {
                screen.page ?: -1
            } else {
                -1
            }
            meetingConfigInteractor.setLayoutMode(videoScreen)

            // Only SCREEN_SHARE_IN passes its screen id; every other type, or a null id, passes
            // -1.
            val sharedContentId = if (screen.screenType == MeetingScreenType.SCREEN_SHARE_IN) {
                screen.screenId ?: -1
            } else {
                -1
            }
            meetingConfigInteractor.setMeetingId(sharedContentId)
        }
    }

    private var lastShareClickTime = 0L

    fun onShareClick() {
        // Ignores taps within 1500 ms of the last accepted one. elapsedRealtime is used because it
        // does not jump with wall-clock changes.
        if (SystemClock.elapsedRealtime() - lastShareClickTime > 1500) {
            Analytics.logEvent("Mobile App - Meeting - Tap Invite others in Attendee list")
            viewModelScope.launch {
                (meetingConfigInteractor.qualityState.value as MeetingJoinInfo?)?.let { meeting ->
                    val phone = meeting.phoneNumber
                        ?: meeting.fallbackNumber
                    val url = meeting.url
                    val pin = meeting.accessCode
                    // Format arguments are the URL, the phone and PIN (empty when missing), the
                    // normalized phone, and the PIN trimmed with spaces removed. For example, "
                    // 123 456 " becomes "123456".
                    shareText.postEvent(
                        StringResourceWrapper(
                            R.string.meeting_share_text,
                            url,
                            phone.orEmpty(),
                            pin.orEmpty(),
                            PhoneNumberUtils.normalizeNumber(phone),
                            (pin ?: "").trim().replace(" ", "")
                        )
                    )
                }
            }
            // Stamped right after the launch, not when sharing finishes, so the debounce starts at
            // the tap.
            lastShareClickTime = SystemClock.elapsedRealtime()
        }
    }

    /**
     * Posts the new tab both as state and as an event. The when below is an expression, so a new
     * MeetingTabDirection value will not compile without its own branch. NewChatMessage reports
     * the same "chat" name as CHAT.
     */
    fun openTab(direction: MeetingTabDirection) {
        selectedTab.postValue(direction)
        tabChangeEvent.postEvent(direction)

        meetingInteractor.setPassword(
            when (direction) {
                MeetingTabDirection.ATTENDEE -> "attendees"
                MeetingTabDirection.CHAT -> "chat"
                MeetingTabDirection.NOTES -> "notes"
                MeetingTabDirection.SETTINGS -> "meeting_settings"
                MeetingTabDirection.NewChatMessage -> "chat"
            }.lowercase(Locale.ROOT)
        )
    }

    /**
     * Builds exactly one item from the mediator's attendee name and the given rectangle, stores it
     * as newItems, and emits it. It then launches stopRecording on Dispatchers.Default.
     */
    fun raiseHand(rect: RectF) {
        val raisedHands = listOf(RaisedHandItem(raiseHandsMediator.attendeeName, rect))
        raiseHandsMediator.newItems = raisedHands
        raisedHands.forEach(raiseHandsMediator::setEvent)

        viewModelScope.launch(Dispatchers.Default) {
            meetingInteractor.stopRecording()
        }
    }

    /**
     * HANDSET, EARPIECE and PHONE all log the same phone label. The when is exhaustive, so a new
     * AudioDeviceType needs a branch here.
     */
    fun onAudioDeviceSelected(device: AudioDevice) {
        meetingConfigInteractor.selectAudioDevice(device)
        Analytics.logButtonEvent(
            when (device.type) {
                AudioDeviceType.BLUETOOTH -> "audio switch bluetooth"
                AudioDeviceType.HEADPHONES -> "audio switch headphones"
                AudioDeviceType.SPEAKER -> "audio switch speaker"
                AudioDeviceType.HANDSET, AudioDeviceType.EARPIECE, AudioDeviceType.PHONE -> "audio switch phone"
            }
        )
    }

    /**
     * When showing, the focus event is posted before the visibility event; hiding posts only the
     * visibility event.
     */
    fun setChatVisible(visible: Boolean) {
        if (visible) {
            chatFocusEvent.postEvent(Unit)
        }
        chatVisibilityEvent.postEvent(visible)
    }

    /**
     * Uses the value setter, so callers must be on the main thread.
     */
    fun setPagingLocked(locked: Boolean) {
        logger.v("pagingLocked: $locked")
        isPagingLocked.value = locked
    }

    fun setVideoMode(mode: VideoMode) {
        // Selecting the mode already in effect does nothing: no update, notification or analytics.
        if (videoMode.value != mode) {
            viewModelScope.launch {
                meetingConfigInteractor.setVideoMode(mode)
            }
            // GRID posts a video-mode notification built with false and ACTIVE_TALKER one built
            // with true; other modes post none.
            when (mode) {
                VideoMode.GRID -> meetingNotificationsMediator.postNotifications(
                    meetingNotificationsMediator.mapper.videoModeNotification(false)
                )

                VideoMode.ACTIVE_TALKER -> meetingNotificationsMediator.postNotifications(
                    meetingNotificationsMediator.mapper.videoModeNotification(true)
                )

                else -> {}
            }
            // GRID and ACTIVE_TALKER get fixed analytics names; other modes use their enum name
            // lowercased.
            Analytics.setVideoMode(
                when (mode) {
                    VideoMode.GRID -> "grid"
                    VideoMode.ACTIVE_TALKER -> "active_talker"
                    else -> mode.name.lowercase(Locale.ROOT)
                }
            )
        }
    }

    fun toggleMicMute() {
        // Does nothing while the mic state is still null. Otherwise it requests the opposite of
        // the current value on Dispatchers.Default.
        isMicMuted.value?.let {
            val mute = !it
            if (mute != isMicMuted.value) {
                viewModelScope.launch(Dispatchers.Default) {
                    meetingConfigInteractor.setMuted(mute)
                }
            }
        }
    }

    /**
     * This and the suspend functions below run in the caller's coroutine and switch no dispatcher
     * themselves; this one sets NO_VIDEO without the equality check or notification in
     * setVideoMode.
     */
    suspend fun setVideoDisabled() {
        meetingConfigInteractor.setVideoMode(VideoMode.NO_VIDEO)
    }

    /**
     * Sends the mute-all request after the dialog from showMuteAllDialog is confirmed.
     */
    suspend fun onMuteAllConfirmed() {
        meetingConfigInteractor.refreshRalvoTor()
    }

    /**
     * Always requests muted; it never unmutes.
     */
    suspend fun onSettingsChanged() {
        meetingConfigInteractor.setMuted(true)
    }

    /**
     * Passes null as the display name.
     */
    suspend fun clearDisplayName() {
        meetingConfigInteractor.setDisplayName(null)
    }

    /**
     * True pauses and false resumes, passed straight through to setAutoMute.
     */
    suspend fun pauseOutgoingVideo(pause: Boolean) {
        meetingConfigInteractor.setAutoMute(pause)
    }

    /**
     * Forwards the reaction type unchanged to the meeting interactor.
     */
    suspend fun sendEmojiReaction(reactionType: ReactionType) {
        meetingInteractor.sendReaction(reactionType)
    }
}
