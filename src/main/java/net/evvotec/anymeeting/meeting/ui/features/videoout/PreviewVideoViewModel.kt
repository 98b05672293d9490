/*
 * Backs a video preview screen where the user picks a video filter (none, blur, a stock background
 * or an uploaded image), flips the camera and confirms. Taps go through onFilterClick to
 * applyFilter, which updates selectedFilter and passes a matching VideoFilter to the config
 * interactor at once. hasChanges records whether anything changed, and onApplyClick uses it to
 * decide whether to ask about the camera. updateFiltersList rebuilds the tile list in a coroutine
 * whenever the uploaded background may have changed. One-shot UI actions are sent as Event-wrapped
 * LiveData values.
 */
package net.evvotec.anymeeting.meeting.ui.features.videoout

import am.webrtc.EglBase
import android.net.Uri
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.common.ui.dialog.AlertMessage
import net.evvotec.anymeeting.extensions.livedata.Event
import net.evvotec.anymeeting.extensions.livedata.map
import net.evvotec.anymeeting.extensions.livedata.setEvent
import net.evvotec.anymeeting.janus.data.model.settings.FilterType
import net.evvotec.anymeeting.janus.data.model.settings.VideoFilter
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.IMeetingConfigInteractor
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.IMeetingInteractor
import net.evvotec.anymeeting.meeting.ui.features.videoout.model.VideoFilterItem
import net.evvotec.anymeeting.meeting.ui.model.ConferenceDataMapper
import net.evvotec.logger.Analytics

class PreviewVideoViewModel(
    val meetingInteractor: IMeetingInteractor,
    val meetingConfigInteractor: IMeetingConfigInteractor,
    private val conferenceDataMapper: ConferenceDataMapper,
    val eglBase: EglBase
) : ViewModel() {

    private var backgroundUploadJob: Job? = null
    /**
     * Set by a real filter change or a camera flip and never cleared here, so once true it stays
     * true for this ViewModel's lifetime.
     */
    private var hasChanges = false

    val videoData = meetingInteractor.statusLiveData
        .map {
            with(ConferenceDataMapper) { it.toVideoData(false) }
        }

    /**
     * Falls back to mirrored (true) while there is no video data yet.
     */
    val isVideoOutMirrored = videoData.map { videoData ->
        videoData?.isFrontFacing ?: true
    }
    /**
     * Seeded from the stored filter, folding six FilterType values into four tile types.
     * applyFilter maps tiles back to only four FilterTypes, so re-applying such a tile stores BLUR
     * or BACKGROUND_CUSTOM rather than FACE_BLUR or IMAGE.
     */
    val selectedFilter = MutableLiveData(
        meetingConfigInteractor.videoFilter.let { filter ->
            VideoFilterItem(
                type = when (filter.type) {
                    FilterType.NONE -> VideoFilterItem.Type.NONE
                    FilterType.BLUR -> VideoFilterItem.Type.BLUR
                    FilterType.BACKGROUND -> VideoFilterItem.Type.BACKGROUND
                    FilterType.BACKGROUND_CUSTOM -> VideoFilterItem.Type.CUSTOM
                    // A face blur shows as blur; an image file (an uploaded background) as the custom tile
                    FilterType.FACE_BLUR -> VideoFilterItem.Type.BLUR
                    FilterType.IMAGE -> VideoFilterItem.Type.CUSTOM
                },
                resource = filter.resource
            )
        }
    )
    val filters = MutableLiveData<List<VideoFilterItem>>(emptyList())
    val alertMessage = MutableLiveData<Event<AlertMessage>?>()
    val applyEvent = MutableLiveData<Event<Unit>?>()
    val pickBackgroundEvent = MutableLiveData<Event<Unit>?>()
    val optionsMenuEvent = MutableLiveData<Event<View>?>()

    /**
     * Hosts may always unmute. Other users depend on canUnmuteWebcam, which counts as false while
     * pictureState holds no settings.
     */
    val canUnmuteCamera = meetingConfigInteractor.pictureState
        .map { settings ->
            if (!meetingInteractor.isHost) settings?.canUnmuteWebcam ?: false else true
        }
        .distinctUntilChanged()

    init {
        // The first list has no upload in progress, so the custom tile starts without a loading
        // state.
        updateFiltersList(false)
    }

    /**
     * A null item means "no filter". hasChanges is set only when the item differs from the current
     * one, but setVideoFilter is still called on every tap.
     */
    fun applyFilter(item: VideoFilterItem?) {
        val newItem = item ?: VideoFilterItem(VideoFilterItem.Type.NONE)
        if (newItem != selectedFilter.value) {
            hasChanges = true
        }
        selectedFilter.value = newItem
        meetingConfigInteractor.setVideoFilter(
            VideoFilter(
                when (newItem.type) {
                    VideoFilterItem.Type.NONE -> FilterType.NONE
                    VideoFilterItem.Type.BLUR -> FilterType.BLUR
                    VideoFilterItem.Type.BACKGROUND -> FilterType.BACKGROUND
                    VideoFilterItem.Type.CUSTOM -> FilterType.BACKGROUND_CUSTOM
                },
                newItem.resource
            )
        )
    }

    /**
     * Checks run in order. With no changes it only logs and closes. If a meeting password is set,
     * the camera is allowed. If the camera cannot be unmuted or the meeting is recording, it is
     * not allowed. Otherwise the user is asked to enable or disable the camera.
     */
    fun onApplyClick() {
        viewModelScope.launch {
            if (!hasChanges) {
                Analytics.logEvent("Mobile App - Virtual Background - Apply the changes")
                applyEvent.setEvent(Unit)
            } else if (meetingConfigInteractor.meetingPassword != null) {
                applyChanges(true)
            } else if (canUnmuteCamera.value != true || meetingConfigInteractor.isRecording) {
                applyChanges(false)
            } else {
                alertMessage.setEvent(
                    AlertMessage(
                        "DIALOG_APPLY_PREVIEW",
                        R.style.AppDialogBase,
                        R.string.dialog_preview_camera_message,
                        R.string.dialog_preview_camera_title,
                        null,
                        R.string.dialog_preview_enable_camera,
                        null,
                        R.string.dialog_preview_disable_camera
                    )
                )
            }
        }
    }

    /**
     * isCameraAllowed is passed straight to setFullscreen before the screen is told to close.
     */
    fun applyChanges(isCameraAllowed: Boolean) {
        Analytics.logEvent("Mobile App - Virtual Background - Apply the changes")
        meetingConfigInteractor.setFullscreen(isCameraAllowed)
        applyEvent.setEvent(Unit)
    }

    /**
     * The list refresh waits for the coroutine to complete. invokeOnCompletion fires on
     * cancellation too. applyFilter(null) does not wait for the upload call.
     */
    fun onCustomBackgroundDelete() {
        viewModelScope.launch {
            meetingConfigInteractor.uploadBackground(null)
        }.invokeOnCompletion {
            updateFiltersList(false)
        }
        applyFilter(null)
        Analytics.logEvent("Mobile App - Virtual Background - Tap on Uploaded background") {
            putString("option", "delete")
        }
    }

    fun onCustomBackgroundReplace() {
        pickBackgroundEvent.setEvent(Unit)
        Analytics.logEvent("Mobile App - Virtual Background - Tap on Uploaded background") {
            putString("option", "replace")
        }
    }

    /**
     * Cancelling the earlier job lets only the latest pick go on. The filter drops to NONE and the
     * custom tile shows loading during the upload. If uploadBackground returns null, the filter
     * stays NONE, and the list refresh still clears the loading state.
     */
    fun onCustomBackgroundSelected(uri: Uri) {
        backgroundUploadJob?.cancel()
        backgroundUploadJob = viewModelScope.launch {
            applyFilter(null)
            updateFiltersList(true)
            meetingConfigInteractor.uploadBackground(uri)?.let { backgroundFile ->
                applyFilter(
                    VideoFilterItem(
                        type = VideoFilterItem.Type.CUSTOM,
                        resource = backgroundFile
                    )
                )
            }
            updateFiltersList(false)
        }
    }

    /**
     * The first when only logs analytics. The second one performs the action.
     */
    fun onFilterClick(item: VideoFilterItem, anchor: View) {
        when (item.type) {
            VideoFilterItem.Type.NONE -> {
                Analytics.logEvent("Mobile App - Virtual Background - Tap on None")
            }
            VideoFilterItem.Type.BLUR -> {
                Analytics.logEvent("Mobile App - Virtual Background - Tap on Blur")
            }
            VideoFilterItem.Type.BACKGROUND -> {
                Analytics.logEvent("Mobile App - Virtual Background - Tap on Background")
            }
            VideoFilterItem.Type.CUSTOM -> {
                when {
                    item.resource != null -> {
                        // Re-tapping the uploaded background that is already selected logs nothing
                        // here, because that tap opens the options menu instead.
                        if (item != selectedFilter.value) {
                            Analytics.logEvent("Mobile App - Virtual Background - Tap on Uploaded background") {
                                putString("option", "current")
                            }
                        }
                    }
                    else -> {
                        Analytics.logEvent("Mobile App - Virtual Background - Tap on Uploaded background") {
                            putString("option", "new")
                        }
                    }
                }
            }
        }
        when (item.type) {
            VideoFilterItem.Type.CUSTOM -> when {
                // For an empty custom tile, a tap opens the image picker. On the selected custom
                // tile it opens the delete/replace menu anchored at the tapped view. Any other
                // tile is applied.
                item.resource == null -> pickBackgroundEvent.setEvent(Unit)
                item == selectedFilter.value -> optionsMenuEvent.setEvent(anchor)
                else -> applyFilter(item)
            }
            else -> applyFilter(item)
        }
    }

    /**
     * Runs in a coroutine because setCameraEnabled is called from viewModelScope. Nothing here
     * waits for its result.
     */
    fun setEnabled(isEnabled: Boolean) {
        viewModelScope.launch {
            meetingConfigInteractor.setCameraEnabled(isEnabled)
        }
    }

    fun toggleCamera() {
        // Counts as a change even if the flip is skipped below.
        hasChanges = true
        viewModelScope.launch(Dispatchers.Default) {
            val videoData = videoData.value
            // Nothing happens when there is no video data or a feed switch is already under way,
            // so repeated taps do not stack capture stops.
            if (videoData != null && !videoData.isFeedSwitching) {
                meetingConfigInteractor.stopVideoCapture()
                Analytics.logEvent("Mobile App - Virtual Background - Tap on Flip Camera")
            }
        }
    }

    /**
     * Tiles are always ordered NONE, BLUR, then the custom tile, then one BACKGROUND tile per name
     * in backgroundImageNames. For example, three names give six tiles. The custom tile's resource
     * is the value returned by saveSettings, and postValue hands the list to observers.
     */
    private fun updateFiltersList(isUploadInProgress: Boolean) {
        viewModelScope.launch {
            val uploadedBackground = meetingConfigInteractor.saveSettings()
            filters.postValue(
                listOf(
                    VideoFilterItem(type = VideoFilterItem.Type.NONE),
                    VideoFilterItem(type = VideoFilterItem.Type.BLUR),
                    VideoFilterItem(
                        type = VideoFilterItem.Type.CUSTOM,
                        resource = uploadedBackground,
                        isLoading = isUploadInProgress
                    )
                ).plus(
                    ConferenceDataMapper.backgroundImageNames.map { backgroundName ->
                        VideoFilterItem(
                            type = VideoFilterItem.Type.BACKGROUND,
                            resource = backgroundName
                        )
                    }
                )
            )
        }
    }
}
