/*
 * Derives the driving screen's mic and talking state as LiveData from the meeting config and
 * meeting interactors. canUnmuteMic feeds the icon mediator directly and the hint mediator
 * inverted, while micMuted is a local flag that starts false. Every exposed stream passes through
 * distinctUntilChanged, so observers only see real changes.
 */
package net.evvotec.anymeeting.meeting.ui.features.driving

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import net.evvotec.anymeeting.extensions.livedata.map
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.IMeetingConfigInteractor
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.IMeetingInteractor
import net.evvotec.anymeeting.meeting.ui.features.driving.model.MicHintMediator
import net.evvotec.anymeeting.meeting.ui.features.driving.model.MicIconMediator

class DrivingViewModel(
    val configInteractor: IMeetingConfigInteractor,
    interactor: IMeetingInteractor
) : ViewModel() {

    private val codecState = configInteractor.codecState

    val micMuted = MutableLiveData(false)

    // The host may always unmute; others only when the security settings allow it
    val canUnmuteMic = configInteractor
        .pictureState
        .map {
            // isHost is read only when pictureState emits, so a host change on its own does not
            // re-emit.
            configInteractor.isHost || it?.canUnmuteAudio ?: false
        }
        .distinctUntilChanged()

    val micIcon = MicIconMediator(codecState, canUnmuteMic).distinctUntilChanged()

    val micHint = MicHintMediator(codecState, micMuted, canUnmuteMic.map { it != true }).distinctUntilChanged()

    /**
     * A null state counts as not talking.
     */
    val talking = interactor.stateMediator.map { it?.isTalking ?: false }.distinctUntilChanged()
}
