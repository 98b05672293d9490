/*
 * Looks up attendee state from the meeting interactor for the current tick value and exposes it to
 * the screen-share view as several derived LiveData streams: video data, attendee name, a
 * switching flag and a progress flag. Setting tick starts a new lookup only when the value differs
 * from the last one.
 */
package net.evvotec.anymeeting.meeting.ui.features.screensharein

import am.webrtc.EglBase
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import net.evvotec.anymeeting.extensions.livedata.map
import net.evvotec.anymeeting.extensions.livedata.switchMap
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.IMeetingInteractor
import net.evvotec.anymeeting.meeting.ui.model.ConferenceDataMapper

class ScreenShareInViewModel(
    private val meetingInteractor: IMeetingInteractor,
    private val conferenceDataMapper: ConferenceDataMapper,
    val eglBase: EglBase
) : ViewModel() {

    var retryCount = 0

    val tick = MutableLiveData<Long>(0L)
    /**
     * A null tick falls back to 0L, and switchMap stops observing the previous lookup once a new
     * one starts.
     */
    private val screenShareData =
        tick.distinctUntilChanged().switchMap { meetingInteractor.getAttendeeState(it ?: 0L) }

    val screenShareVideoData =
        screenShareData.map { with(ConferenceDataMapper) { it.toVideoData(false) } }
    val userName = screenShareData.map { it?.attendeeName }
    /**
     * A null state maps to false.
     */
    val screenShareSwitching = screenShareData.map { it?.isDisabled ?: false }.distinctUntilChanged()
    /**
     * Progress stays true until the state reports connected, so a null state also shows progress.
     */
    val screenShareProgress = screenShareData.map { it?.isConnected != true }
}
