/*
 * Backs a meeting settings screen: most displayed values are LiveData mapped from
 * meetingConfigInteractor streams, and user actions become one-shot Events that the screen
 * observes to open dialogs or copy text. Every single-choice dialog request goes through isLoading
 * with a tag constant. The chosen item returns through onDialogItemSelected, which uses that tag
 * to pick which setter receives the item's index. Toggles and the title are written back through
 * the top-level apply* helpers. Volume changes are debounced through micVolumeJob, and onCleared
 * compares the last volume with the value read at construction.
 */
package net.evvotec.anymeeting.meeting.ui.features.settings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.common.ui.dialog.EditTextDialogData
import net.evvotec.anymeeting.common.ui.dialog.SingleChoiceDialogFragment
import net.evvotec.anymeeting.extensions.livedata.Event
import net.evvotec.anymeeting.extensions.livedata.map
import net.evvotec.anymeeting.extensions.livedata.postEvent
import net.evvotec.anymeeting.extensions.ui.resources.StringArrayElementResourceWrapper
import net.evvotec.anymeeting.extensions.ui.resources.StringObjectWrapper
import net.evvotec.anymeeting.extensions.ui.resources.StringResourceWrapper
import net.evvotec.anymeeting.extensions.ui.resources.StringWrapper
import net.evvotec.anymeeting.janus.data.model.settings.VideoQuality
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.IMeetingConfigInteractor
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.IMeetingInteractor
import net.evvotec.anymeeting.meeting.ui.features.common.livedata.UserEventAlertMediator
import net.evvotec.anymeeting.meeting.ui.features.settings.model.SettingsChoice
import net.evvotec.anymeeting.meeting.ui.model.ConferenceDataMapper
import net.evvotec.logger.Analytics

class RalvoTorViewModel(
    val meetingConfigInteractor: IMeetingConfigInteractor,
    val meetingInteractor: IMeetingInteractor,
    val conferenceDataMapper: ConferenceDataMapper
) : ViewModel(), SingleChoiceDialogFragment.Listener {
    /**
     * Holds the pending debounced volume apply; onVolumeChanged cancels it before replacing it, so
     * at most one is waiting.
     */
    var micVolumeJob: Job? = null
    /**
     * Its ordinal is the preselected row of the video-quality dialog and the index into the text
     * array.
     */
    private val videoQuality = meetingConfigInteractor.cameraFacing
    /** Toasts to show. */
    val mediatorState = MutableLiveData<Event<StringWrapper>?>()
    val userEventAlertMediator = UserEventAlertMediator(
        conferenceDataMapper,
        meetingInteractor.combinedStatus,
        meetingInteractor.connectionError
    )
    val meetingTitleInput = MutableLiveData<Event<EditTextDialogData>?>()
    /** Single-choice dialogs to show. */
    val isLoading = MutableLiveData<Event<SettingsChoice>?>()
    val dialogState = meetingConfigInteractor.layoutState
    /** Texts to share. */
    val dialogEvents = MutableLiveData<Event<StringWrapper>?>()
    /** Texts to copy. */
    val toastEvents = MutableLiveData<Event<StringWrapper>?>()
    /**
     * Null stays null; otherwise the ordinal becomes an array element index, e.g. ordinal 2
     * selects element 2.
     */
    val videoQualityText = videoQuality.map { it?.let { StringArrayElementResourceWrapper(it.ordinal) } }

    /**
     * Read once at construction; it seeds microphoneVolumeLive and is the baseline onCleared
     * compares against.
     */
    private val microphoneVolume = meetingConfigInteractor.getVideoFps()
    /**
     * Changed only by applyMicVolume, after its debounce delay.
     */
    val microphoneVolumeLive: MutableLiveData<Int> = MutableLiveData(microphoneVolume)
    val videoCodec = meetingConfigInteractor.cameraState
    val videoCodecName = videoCodec.map { it?.name }
    /**
     * Each value is cast to Int and shown as decimal text.
     */
    val debugVideoCloneCount = meetingConfigInteractor.denoiseState.map { (it as Int).toString() }
    val meetingJoinInfo = meetingConfigInteractor.qualityState
    val meetingTitle = meetingJoinInfo.map { it?.title }
    /**
     * A missing join info or host name yields an empty name argument.
     */
    val meetingHost = meetingJoinInfo.map { StringResourceWrapper(R.string.settings_host_name, it?.hostName ?: "")}
    // Join URL without scheme, "www." prefix and query string
    val meetingUrl = meetingJoinInfo.map { it?.url?.replace("https://", "")?.replace("www.", "")?.split("?")?.first() }
    /**
     * isHost is read only when participantCount emits, so a change in isHost alone does not
     * re-emit.
     */
    val hasDenoise = meetingConfigInteractor.participantCount.map { it?.hasDenoise == true && meetingConfigInteractor.isHost }
    /**
     * Seeded once from isMuted; toggling writes through the interactor but does not update this
     * value.
     */
    val echoLoopDetection = MutableLiveData<Boolean>(meetingConfigInteractor.isMuted)
    val playMutePrompt = meetingConfigInteractor.audioLevel
    private val backgroundState = meetingConfigInteractor.backgroundState
    /**
     * Same rule as hasDenoise: available only to a host, and isHost is read only on emission.
     */
    val joinBeforeHostAvailable = backgroundState.map {
        it?.joinBeforeHostAvailable == true && meetingConfigInteractor.isHost
    }
    val joinBeforeHostEnabled = backgroundState.map { it?.joinBeforeHostSettingValue }
    val denoiseLevel = meetingConfigInteractor.sharingState
    val denoiseLevelText = denoiseLevel.map {
        // A null level makes the whole text null instead of a label.
        val label = ConferenceDataMapper.getDenoiseLevelLabel(it ?: return@map null)

        // Only the default level wraps its label in the "default" string resource; other levels
        // show the bare label.
        if (it == ConferenceDataMapper.DEFAULT_DENOISE_LEVEL) {
            StringResourceWrapper(R.string.settings_denoise_default, label)
        } else {
            label
        }
    }

    /**
     * Logs only a changed volume: starting at 50 and ending at 70 logs 70, while returning to 50
     * logs nothing.
     */
    override fun onCleared() {
        val lastVolume = microphoneVolumeLive.value

        if (lastVolume != null && microphoneVolume != lastVolume) {
            Analytics.logEvent("Mobile App - Meeting Settings - Set Microphone Volume") {
                putInt("value", lastVolume)
            }
        }
    }

    /**
     * The dialog opens with the current title, which may be null, and limits input to
     * TITLE_MAX_LENGTH.
     */
    fun onEditTitle() {
        meetingTitleInput.postEvent(
            EditTextDialogData(
                id = "dialog_edit_title",
                title = R.string.settings_edit_title,
                initialText = meetingTitle.value,
                hint = R.string.settings_edit_title,
                positiveButton = android.R.string.ok,
                maxTextLength = TITLE_MAX_LENGTH
            )
        )
    }

    /**
     * Passes meetingId and title, in that order, as the two strings applyTitleUpdate forwards.
     */
    suspend fun onUpdateTitle(meetingId: String, title: String) = applyTitleUpdate(this, meetingId, title)

    /**
     * Copies the full url, not the shortened meetingUrl; nothing is posted when the url is null.
     */
    fun onCopyMeetingUrl() {
        meetingJoinInfo.value?.url?.let { toastEvents.postEvent(StringObjectWrapper(it)) }
    }

    fun onMutePromptToggled(enabled: Boolean) = applyPlayMutePromptChanged(this, enabled)

    fun onEchoLoopDetectionToggled(enabled: Boolean) = applyEchoLoopDetection(this, enabled)

    fun onJoinBeforeHostToggled(enabled: Boolean) = applyJoinBeforeHostChanged(this, enabled)

    /** Only the last of quick changes is applied, once the slider rests. */
    fun onVolumeChanged(volume: Int) {
        // With changes 10, 20 and 30 inside 500 ms, the first two are cancelled and only 30 is
        // applied.
        micVolumeJob?.cancel()
        // Passing the launched coroutine as scope lets applyMicVolume see this cancellation after
        // its delay.
        micVolumeJob = viewModelScope.launch { applyMicVolume(this, this@RalvoTorViewModel, volume) }
    }

    fun onVideoQualityClicked() {
        // No current value gives a null preselection; the list is read from the string array with
        // the context supplied.
        isLoading.postEvent(SettingsChoice(VIDEO_QUALITY_DIALOG, videoQuality.value?.ordinal) {
            it.resources.getStringArray(R.array.dialog_video_quality_list).toList()
        })
    }

    fun onVideoCodecClicked() {
        val codecs = conferenceDataMapper.videoCodecTypes
        // indexOf returns -1 when the current codec is null or not in the list.
        isLoading.postEvent(SettingsChoice(CODEC_DIALOG, codecs.indexOf(videoCodec.value)) { codecs.map { it.name } })
    }

    fun onDenoiseLevelClicked() {
        // No level means no dialog opens.
        val level = denoiseLevel.value ?: return
        val options = ConferenceDataMapper.getDenoiseLevelOptions(level)
        // The option list is rebuilt from the current level when the answer arrives, so indexes
        // match only while the level is unchanged.
        isLoading.postEvent(SettingsChoice(DENOISE_DIALOG, options.indexOf(level)) { context ->
            options.map { ConferenceDataMapper.getDenoiseLevelLabel(it).resolve(context) }
        })
    }

    override fun onDialogItemSelected(tag: String?, item: SingleChoiceDialogFragment.Item?) {
        when (tag) {
            VIDEO_QUALITY_DIALOG -> {
                // A null item or id selects the first VideoQuality constant.
                val value = VideoQuality.values()[item?.id ?: 0]
                meetingConfigInteractor.setVideoQuality(value)
                Analytics.logButtonEvent("video quality ${value.name.lowercase()}")
            }
            CODEC_DIALOG -> {
                // A null or out-of-range id leaves the codec unchanged.
                val value = item?.id?.let {
                    conferenceDataMapper.videoCodecTypes.getOrNull(it)
                }

                if (value != null) {
                    meetingConfigInteractor.setVideoCodec(value)
                }
            }
            DENOISE_DIALOG -> {
                // The option list is rebuilt from the current level, and an index outside it is
                // ignored.
                val value = item?.id?.let {
                    denoiseLevel.value?.let(ConferenceDataMapper::getDenoiseLevelOptions)?.getOrNull(it)
                }

                if (value != null) {
                    meetingConfigInteractor.setDenoiseLevel(value)
                }
            }
        }
    }

    /**
     * The tags must match between the SettingsChoice requests and onDialogItemSelected.
     */
    companion object {
        const val VIDEO_QUALITY_DIALOG = "video_quality_chooser"
        const val CODEC_DIALOG = "codec_chooser"
        const val DENOISE_DIALOG = "denoise_chooser"
        const val TITLE_MAX_LENGTH = 100
    }
}
