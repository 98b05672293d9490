/*
 * Exposes host meeting-screen state from the two interactors as LiveData: whether an E2EE key is
 * missing, whether picture-in-picture is active, whether the conference has ended, and whether
 * audio is on the handset. The E2EE and PiP sources also feed MeetingScreenModeMediator, so
 * setPipActive changes screen mode as well. pipExitEvent emits a one-shot Event only when the
 * conference turns idle or closed while PiP is active.
 */
package net.evvotec.anymeeting.meeting.ui.features

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import net.evvotec.anymeeting.extensions.livedata.Event
import net.evvotec.anymeeting.extensions.livedata.map
import net.evvotec.anymeeting.meeting.api.ConferenceServiceConnectionObserver
import net.evvotec.anymeeting.meeting.domain.hardware.AudioDeviceType
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.IMeetingConfigInteractor
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.IMeetingInteractor
import net.evvotec.anymeeting.meeting.domain.model.conference.ConferenceState
import net.evvotec.anymeeting.meeting.ui.features.common.livedata.MeetingScreenModeMediator

class MeetingHostViewModel(
    val configInteractor: IMeetingConfigInteractor,
    val meetingInteractor: IMeetingInteractor
) : ViewModel() {

    /**
     * Set by setPipActive to whether the last call actually changed the PiP flag.
     */
    var valueChanged = false
    var handsetSwitchPending = false

    // Encryption E2EE data

    private val _e2eeKeyRequired = configInteractor.encryptionState.map { it?.isKeyMissing == true }
    val e2eeKeyRequired: LiveData<Boolean> get() = _e2eeKeyRequired

    // PiP data

    private val _pipActive = MutableLiveData(false)
    val pipActive: LiveData<Boolean> get() = _pipActive

    // Meeting state data

    val isMeetingFinished: LiveData<Boolean> =
        meetingInteractor.conferenceState.map {
            // Only IDLE and CLOSED count as finished; any other state, or null, maps to false.
            it in arrayOf(ConferenceState.IDLE, ConferenceState.CLOSED)
        }

    val isHandsetOn: LiveData<Boolean> =
        meetingInteractor.networkStatus.map { it?.type == AudioDeviceType.HANDSET }

    // Device, orientation state data

    val connectionObserver = ConferenceServiceConnectionObserver()

    val screenModeMediator =
        MeetingScreenModeMediator(_e2eeKeyRequired, _pipActive)

    val pendingPipAction = MutableLiveData<PiPAction>()

    // Events

    val pipExitEvent: LiveData<Event<Unit>?> = isMeetingFinished.map { isFinished ->
        if (isFinished == true && _pipActive.value == true) {
            Event(Unit)
        } else {
            null
        }
    }

    fun setPipActive(value: Boolean) {
        // Compared before assigning, so old and new are checked: true then true gives false.
        valueChanged = _pipActive.value != value
        meetingInteractor.setSurveyPending(value)
        // Assigned last, so pipActive and screenModeMediator observers see the change after
        // setSurveyPending.
        _pipActive.value = value
    }

    fun onFragmentVisible(isVisible: Boolean) {
        // Runs in viewModelScope, so the call is cancelled once the ViewModel is cleared.
        viewModelScope.launch {
            meetingInteractor.lockMeeting(isVisible)
        }
    }
}
