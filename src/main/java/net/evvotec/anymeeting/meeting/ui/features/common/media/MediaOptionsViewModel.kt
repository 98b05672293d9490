/*
 * Turns the media panel's option taps into interactor calls, analytics logs and Event-wrapped
 * LiveData values that the view layer observes. The view pushes lists of option ids into the two
 * input fields. Each list is switched onto the MediaOptionsMediator's option list and filtered to
 * visible matches, and hasSpecialOption is derived from the primary result. onMediaOptionClick
 * dispatches on the option id and reads the option's isTurnedOn state to choose both the log text
 * and the action. Camera changes are launched on viewModelScope with the IO dispatcher, so they
 * are cancelled when the ViewModel is cleared.
 */
package net.evvotec.anymeeting.meeting.ui.features.common.media

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.common.ui.dialog.AlertMessage
import net.evvotec.anymeeting.extensions.livedata.Event
import net.evvotec.anymeeting.extensions.livedata.postEvent
import net.evvotec.anymeeting.extensions.ui.resources.StringResourceWrapper
import net.evvotec.anymeeting.janus.data.model.settings.BandwidthLimitMode
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.IMeetingConfigInteractor
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.IMeetingInteractor
import net.evvotec.anymeeting.meeting.ui.features.common.media.livedata.MediaOptionsMediator
import net.evvotec.anymeeting.meeting.ui.features.common.media.model.MediaOption
import net.evvotec.anymeeting.meeting.ui.features.common.media.model.MediaOptionsMapper
import net.evvotec.anymeeting.meeting.ui.model.ConferenceDataMapper
import net.evvotec.logger.Analytics

class MediaOptionsViewModel(
    internal val meetingConfigInteractor: IMeetingConfigInteractor,
    internal val meetingInteractor: IMeetingInteractor,
    internal val mediaOptionsMapper: MediaOptionsMapper,
    private val conferenceDataMapper: ConferenceDataMapper
) : ViewModel() {

    /**
     * One mediator backs both filtered lists and the host-only and security-settings checks, and
     * it lives as long as the ViewModel.
     */
    private val mediator = MediaOptionsMediator(mediaOptionsMapper, meetingConfigInteractor)

    /**
     * The list order sets the display order, and ids without a visible match are dropped. Until a
     * value is set, filteredOptions emits nothing, because switchMap has no source value to map.
     */
    val optionsInput = MutableLiveData<List<Int>>()
    /**
     * This feeds only filteredSecondaryOptions, so hasSpecialOption ignores the secondary list.
     */
    val secondaryOptionsInput = MutableLiveData<List<Int>>()
    val filteredOptions: LiveData<List<MediaOption>>
    val filteredSecondaryOptions: LiveData<List<MediaOption>>
    val hasSpecialOption: LiveData<Boolean>

    init {
        // Keeps the visible options whose ids were requested, in the requested order
        filteredOptions = optionsInput.switchMap { optionIds ->
            mediator.map { options ->
                optionIds.mapNotNull { optionId -> options.find { it.id == optionId && it.isVisible } }
            }
        }
        // Each new id list replaces the previous inner mapping, so only the latest request is
        // tracked. A repeated id yields its option twice: ids [a, a] give two entries of option a.
        filteredSecondaryOptions = secondaryOptionsInput.switchMap { optionIds ->
            mediator.map { options ->
                optionIds.mapNotNull { optionId -> options.find { it.id == optionId && it.isVisible } }
            }
        }
        // This is true only when the mediator holds security settings and at least one shown
        // primary option is disabled, so an empty list gives false. securitySettings is read only
        // when filteredOptions emits, so a change to it alone does not update this value.
        hasSpecialOption = filteredOptions.map { options ->
            mediator.securitySettings != null && options.any { !it.isEnabled }
        }
    }

    /**
     * Every write to the event fields below goes through postEvent in this class.
     */
    val alertMessage = MutableLiveData<Event<AlertMessage>?>()
    val maxVideoFeedsMessage = MutableLiveData<Event<StringResourceWrapper>?>()
    val screenShareEvent = MutableLiveData<Event<Boolean>?>()
    val cameraToggleEvent = MutableLiveData<Event<Unit>?>()
    val moreMenuEvent = MutableLiveData<Event<View>?>()
    val emojiMenuEvent = MutableLiveData<Event<View>?>()
    val pendingEvent = MutableLiveData<Event<Unit>?>()
    val settingsEvent = MutableLiveData<Event<Unit>?>()
    val startRecordingEvent = MutableLiveData<Event<Unit>?>()
    val stopRecordingEvent = MutableLiveData<Event<Unit>?>()
    val inviteEvent = MutableLiveData<Event<Unit>?>()
    val callRatingEvent = MutableLiveData<Event<Any?>?>()
    val virtualBackgroundEvent = MutableLiveData<Event<View?>?>()

    /**
     * While the config interactor reports recording, this returns false and posts a message built
     * from getVolume(). Otherwise it posts nothing and returns true. The camera branch posts its
     * toggle event only on true.
     */
    fun canAddVideoFeed(): Boolean {
        val isRecordingOn = meetingConfigInteractor.isRecording

        if (isRecordingOn) {
            // The count is passed as the format argument of the string resource.
            val maxFeeds: Int = meetingConfigInteractor.getVolume()
            maxVideoFeedsMessage.postEvent(StringResourceWrapper(R.string.message_max_video_feeds, maxFeeds)
            )
        }
        return !isRecordingOn
    }

    /**
     * shouldRecord is passed straight to updateVideoMuted, so this must be called from a
     * coroutine.
     */
    internal suspend fun continueRecording(shouldRecord: Boolean) {
        meetingConfigInteractor.updateVideoMuted(shouldRecord)
    }

    internal suspend fun toggleRecording() {
        meetingConfigInteractor.reloadDevices()
    }

    /** Turns the camera on once the permission is granted (the fragment asks for it first). */
    fun toggleCamera() {
        // The call returns before the launched work finishes, and that work stops if the ViewModel
        // is cleared.
        viewModelScope.launch(Dispatchers.IO) { setCameraEnabled(true) }
    }

    /**
     * true calls setAudioMuted(null) and false calls setDisplayName(null). Both callers reach this
     * from coroutines launched on Dispatchers.IO.
     */
    private suspend fun setCameraEnabled(enabled: Boolean) {
        when {
            enabled -> {
                meetingConfigInteractor.setAudioMuted(null)
            }
            else -> {
                meetingConfigInteractor.setDisplayName(null)
            }
        }
    }

    /**
     * Ids not listed here fall through and do nothing. v is forwarded only to the more, emoji and
     * virtual background events. This is suspend because setMuted and setModerator are called
     * directly rather than launched.
     */
    internal suspend fun onMediaOptionClick(option: MediaOption, v: View) {
        when (option.id) {
            R.id.option_more -> {
                Analytics.logEvent("Mobile App - Meeting - Tap More Menu")
                moreMenuEvent.postEvent(v)
            }
            R.id.option_emoji -> {
                Analytics.logEvent("Mobile App - Meeting - Tap More Menu")
                emojiMenuEvent.postEvent(v)
            }
            R.id.option_microphone -> {
                Analytics.logEvent(when {
                    option.isTurnedOn -> "Mobile App - Meeting - Mute myself"
                    else -> "Mobile App - Meeting - Unmute myself"
                })
                // The current state is passed as is, so a turned-on microphone gets setMuted(true)
                // and a muted one gets setMuted(false).
                meetingConfigInteractor.setMuted(option.isTurnedOn)
            }
            R.id.option_camera -> {
                Analytics.logEvent(when {
                    option.isTurnedOn -> "Mobile App - Meeting - Disable Video"
                    else -> "Mobile App - Meeting - Enable Video"
                })

                // Order matters here. Turning the camera off always wins. When turning it on, the
                // host-only dialog is checked first, so in that case canAddVideoFeed never runs
                // and no max-feeds message is posted.
                when {
                    // This is launched rather than awaited, so the method returns before the
                    // camera is disabled.
                    option.isTurnedOn -> viewModelScope.launch(Dispatchers.IO) { setCameraEnabled(false) }
                    mediator.isHostOnly -> {
                        alertMessage.postEvent(AlertMessage(
                                "dialog_video_and_camera_enable",
                                null,
                                R.string.dialog_enable_outgoing_video_message,
                                R.string.dialog_enable_outgoing_video_title,
                                null,
                                R.string.dialog_enable_video_button,
                                null,
                                android.R.string.cancel
                            )
                        )
                    }
                    else -> {
                        if (canAddVideoFeed())
                            cameraToggleEvent.postEvent(Unit)
                    }
                }
            }
            R.id.option_screen_share -> {
                Analytics.logEvent(when {
                    option.isTurnedOn -> "Mobile App - Screen share - Tap Stop Screen Sharing in Media panel"
                    else -> "Mobile App - Screen share - Tap Share Screen"
                })

                when {
                    option.isTurnedOn -> screenShareEvent.postEvent(false)
                    // When sharing is off and the quality level is AUDIO_ONLY, a hint dialog is
                    // posted instead of a start event. Any other level posts true.
                    meetingConfigInteractor.qualityLevel.value == BandwidthLimitMode.AUDIO_ONLY -> {
                        alertMessage.postEvent(AlertMessage(
                                "dialog_enable_screen_share_in_low_bandwidth",
                                null,
                                R.string.screen_share_enable_in_low_bandwidth_hint_message,
                                R.string.screen_share_enable_in_low_bandwidth_hint_title,
                                null,
                                R.string.screen_share_enable_in_low_bandwidth_hint_accept,
                                null,
                                android.R.string.cancel
                            )
                        )
                    }
                    else -> screenShareEvent.postEvent(true)
                }
            }
            R.id.option_settings -> {
                Analytics.logEvent("Mobile App - Meeting Settings - Tap Meeting Settings in More menu")
                settingsEvent.postEvent(Unit)
            }
            R.id.option_invite -> {
                inviteEvent.postEvent(Unit)
            }
            R.id.option_lock -> {
                Analytics.logEvent(when {
                    option.isTurnedOn -> "Mobile App - Meeting Settings - Unlock meeting"
                    else -> "Mobile App - Meeting Settings - Lock meeting"
                })
                // The opposite of the current state is sent, so a turned-on lock yields
                // setModerator(false).
                meetingConfigInteractor.setModerator(!option.isTurnedOn)
            }
            R.id.option_recording -> {
                // isAudioEnabled is read once, before the log, and decides only the branches where
                // the option is off.
                val hasRecording = meetingConfigInteractor.isAudioEnabled
                Analytics.logEvent(when {
                    option.isTurnedOn -> "Mobile App - Meeting Recording - Tap Stop recording in Meeting Settings"
                    else -> "Mobile App - Meeting Recording - Tap Start recording in Meeting Settings"
                })
                // While recording is on, the stop-recording alert is always shown instead of an
                // event. Otherwise, an earlier recording of the meeting is offered to append or
                // overwrite, else the start-recording event is posted.
                when {
                    // Trace: with the option off and hasRecording true, stopRecordingEvent is
                    // posted; with it off and false, startRecordingEvent is posted. With the
                    // option on, the alert is posted whatever hasRecording holds, and it is built
                    // by calling ConferenceDataMapper directly rather than the injected mapper.
                    !option.isTurnedOn && hasRecording -> stopRecordingEvent.postEvent(Unit)
                    !option.isTurnedOn -> startRecordingEvent.postEvent(Unit)
                    else -> alertMessage.postEvent(ConferenceDataMapper.buildStopRecordingAlert())
                }
            }
            R.id.option_problem -> {
                // Whatever callRatingData holds is posted, and the event type allows it to be
                // null.
                callRatingEvent.postEvent(meetingConfigInteractor.callRatingData
                )
            }
            R.id.option_virtual_background -> {
                // Here the event is posted before the analytics log, the reverse of the other
                // logged branches.
                virtualBackgroundEvent.postEvent(v)
                Analytics.logEvent("Mobile App - More menu - Open Virtual Background")
            }
        }
    }
}
