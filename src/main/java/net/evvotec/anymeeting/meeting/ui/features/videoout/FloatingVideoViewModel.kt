/*
 * Exposes LiveData for a floating pair of video tiles, an outgoing one and an incoming one. Two
 * interactor streams are mapped into VideoData, and the view flags for mirroring and progress
 * spinners are derived from that data. The visibility mediators combine the video data with state
 * from the config interactor. The layout visibility is built from the two tile visibilities.
 */
package net.evvotec.anymeeting.meeting.ui.features.videoout

import am.webrtc.EglBase
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.evvotec.anymeeting.extensions.livedata.distinct
import net.evvotec.anymeeting.extensions.livedata.map
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.IMeetingConfigInteractor
import net.evvotec.anymeeting.meeting.ui.features.video.model.VideoData
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.IMeetingInteractor
import net.evvotec.anymeeting.meeting.domain.model.video.VideoMode
import net.evvotec.anymeeting.meeting.ui.features.pager.livedata.VideoLayoutVisibilityMediator
import net.evvotec.anymeeting.meeting.ui.features.pager.livedata.VideoViewVisibilityMediator
import net.evvotec.anymeeting.meeting.ui.model.ConferenceDataMapper

class FloatingVideoViewModel(
    interactor: IMeetingInteractor,
    val configInteractor: IMeetingConfigInteractor,
    private val conferenceDataMapper: ConferenceDataMapper,
    val eglBase: EglBase
) : ViewModel() {

    private val _localVideoData = interactor.videoStatus.distinct()
    private val _remoteVideoData = interactor.chatUnread.distinct()

    val videoOutHidden = MutableLiveData(false)
    /**
     * The mapper's flag is false for the outgoing tile and true for the incoming one.
     */
    val videoOutData: MediatorLiveData<VideoData?> = _localVideoData.map { with(ConferenceDataMapper) { it.toVideoData(false) } }
    val videoInData: MediatorLiveData<VideoData?> = _remoteVideoData.map { with(ConferenceDataMapper) { it.toVideoData(true) } }
    val videoInUserName = _remoteVideoData.map { it?.attendeeName }

    /**
     * While there is no data, the outgoing preview defaults to mirrored.
     */
    val isVideoOutMirrored = videoOutData.map { it?.isFrontFacing ?: true }
    val isProgressOutVisible = videoOutData.map {
        // Example: data that is connected but has isFeedSwitching true still shows the spinner.
        it == null || !it.isConnected || it.isFeedSwitching
    }
    val isProgressInVisible = videoInData.map { it == null || !it.isConnected }

    private val _isCancelVisible = configInteractor.devicesState
    private val _isDraging = configInteractor.screenShareState
    /**
     * This is true for every mode other than GRID, including a null value.
     */
    private val isVideoInMuted = configInteractor.audioDeviceState.map { !VideoMode.GRID.equals(it) }
    private val _isSideBySide = configInteractor.pollState
    private val _screenSharesWithUser = configInteractor.combinedState

    val videoOutVisibility = VideoViewVisibilityMediator(
        videoOutData,
        _isCancelVisible,
        _isDraging,
        videoOutHidden,
        _screenSharesWithUser
    )

    /**
     * Only the outgoing tile has a manual hide switch (videoOutHidden). The incoming tile passes
     * null for both trailing inputs.
     */
    val videoInVisibility = VideoViewVisibilityMediator(
        videoInData,
        isVideoInMuted,
        _isSideBySide,
        null,
        null
    )

    /**
     * This must be declared after both tile mediators, because Kotlin initialises properties in
     * order and they would still be null here.
     */
    val videoLayoutVisibility = VideoLayoutVisibilityMediator(
        videoInVisibility,
        videoOutVisibility
    )

    fun toggleCamera() {
        viewModelScope.launch(Dispatchers.Default) {
            // finishSetup runs only when the status is present and isDisabled is exactly false. A
            // null status skips it. The work runs on the Default dispatcher.
            if (_localVideoData.value?.isDisabled == false) {
                configInteractor.finishSetup()
            }
        }
    }
}
