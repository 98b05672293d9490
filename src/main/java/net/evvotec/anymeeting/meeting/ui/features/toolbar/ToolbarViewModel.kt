/*
 * Exposes interactor state to the toolbar as LiveData and combines several sources into mediators
 * for lock enablement, the grid-mode icon and the toolbar options. Toolbar actions run their
 * interactor calls in coroutines on the IO dispatcher within viewModelScope, so they are cancelled
 * when the ViewModel is cleared. Recording is toggled only for the host.
 */
package net.evvotec.anymeeting.meeting.ui.features.toolbar

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.evvotec.anymeeting.common.ui.dialog.AlertMessage
import net.evvotec.anymeeting.extensions.livedata.Event
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.IMeetingConfigInteractor
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.IMeetingInteractor
import net.evvotec.anymeeting.meeting.ui.features.pager.livedata.LockEnableMediator
import net.evvotec.anymeeting.meeting.ui.features.pager.livedata.MeetingOptionsMediator
import net.evvotec.anymeeting.meeting.ui.features.toolbar.model.MeetingGridModeIconStateMediator
import net.evvotec.anymeeting.meeting.ui.model.ConferenceDataMapper
import net.evvotec.logger.Analytics

class ToolbarViewModel(
    private val configInteractor: IMeetingConfigInteractor,
    val meetingInteractor: IMeetingInteractor,
    private val conferenceDataMapper: ConferenceDataMapper
) : ViewModel() {

    val videoMode = configInteractor.audioDeviceState
    val meetingStatus = meetingInteractor.handRaiseState

    val isBusy = MutableLiveData(false)
    val lockState = configInteractor.recordingLevel
    val isMeetingLocked = configInteractor.volumeState
    val pendingAction: MutableLiveData<Any> = MutableLiveData()

    /**
     * A null volume state maps to false before it reaches the mediator, so only true counts.
     */
    internal val lockEnableMediator = LockEnableMediator(configInteractor.volumeState.map { it == true }, lockState)
    val pendingLock: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * This is seeded once from screenSharing at construction, and later changes there do not reach
     * this field.
     */
    val gridMode = MutableLiveData(configInteractor.screenSharing)
    val gridModeIconState = MeetingGridModeIconStateMediator(videoMode, gridMode)

    /**
     * Observers are notified only when the combined options differ from the previous value by
     * equality.
     */
    val toolbarOptions = MeetingOptionsMediator(
        viewModelScope,
        lockState,
        meetingStatus,
        configInteractor.layoutState,
        configInteractor.volumeState,
        lockEnableMediator,
        configInteractor.isEndToEndEncryptionEnabled,
        isBusy,
        meetingInteractor.hostState,
        meetingInteractor.timerState
    ).distinctUntilChanged()

    /** The host's end-to-end encryption info, and alerts the toolbar shows. */
    val showE2eeInfo = MutableLiveData<Event<Boolean>?>()
    val showAlert = MutableLiveData<Event<AlertMessage>?>()

    fun toggleRecording() {
        viewModelScope.launch(Dispatchers.IO) {
            configInteractor.reloadDevices()
        }
    }

    /** The recording indicator stops or starts recording for the host only. */
    fun toggleRecordingIfHost() {
        // Non-hosts get neither an analytics event nor a reload.
        if (meetingInteractor.isHost) {
            Analytics.logEvent("Mobile App - Meeting Recording - Tap Recording in Toolbar", toggleRecordingIfHostLogger)
            toggleRecording()
        }
    }

    // Inverts the current lock state; a missing value counts as unlocked.
    fun toggleMeetingLock() {
        viewModelScope.launch(Dispatchers.IO) {
            // This uses postValue because it runs off the main thread, where setValue would throw.
            // The value lands later on the main thread, and a source update can overwrite it.
            lockEnableMediator.postValue(false)
            // For example, a stored true sends setModerator(false), while null or false sends
            // true.
            val modeator = isMeetingLocked.value ?: false
            configInteractor.setModerator(!modeator)
        }
    }
}
