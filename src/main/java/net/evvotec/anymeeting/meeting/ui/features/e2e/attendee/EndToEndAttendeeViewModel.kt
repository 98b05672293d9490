/*
 * Backs the attendee screen where an end-to-end encryption key is entered and checked. The screen
 * calls submitKey, which either flags a too-short key or locks the input and hands the key to the
 * config interactor's verifyPin. The other LiveData fields expose error, progress and edit state
 * for the UI to observe. closeEvent merges two config sources, so the screen can close on
 * whichever of them fires first.
 */
package net.evvotec.anymeeting.meeting.ui.features.e2e.attendee

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import net.evvotec.anymeeting.extensions.livedata.Event
import net.evvotec.anymeeting.extensions.livedata.mapAsMutable
import net.evvotec.anymeeting.extensions.livedata.postEvent
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.IMeetingConfigInteractor
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.IMeetingInteractor

internal class EndToEndAttendeeViewModel(
    private val meetingConfigInteractor: IMeetingConfigInteractor,
    val meetingInteractor: IMeetingInteractor,
) : ViewModel() {

    /**
     * Keeps the latest submission so that the next submitKey call can cancel it.
     */
    private var submitJob: Job? = null

    val requestError = meetingInteractor.connectionError.mapAsMutable { it }
    val submitResult = MutableLiveData<Event<Int>?>()
    val isSubmitting = MutableLiveData(false)
    val isKeyTooShort = MutableLiveData(false)
    val canEditKey = MutableLiveData(true)

    // Closes the screen once a valid key is present or encryption gets disabled
    val closeEvent = MediatorLiveData<Event<Boolean>>().apply {
        // Only a true value emits, so a false value from this source leaves closeEvent unchanged.
        addSource(meetingConfigInteractor.hasValidEndToEndEncryptionKey()) { hasValidKey ->
            if (hasValidKey) postEvent(true)
        }
        addSource(meetingConfigInteractor.isEndToEndEncryptionEnabled) { isEnabled ->
            if (!isEnabled) postEvent(true)
        }
    }

    fun submitKey(key: String) {
        // Cancelling first means rapid repeated submits leave only the newest coroutine running.
        submitJob?.cancel()
        submitJob = viewModelScope.launch {
            // Keys shorter than 4 characters are rejected without verification
            if (key.length < 4) {
                // For example, "123" stops here and "1234" goes on to verifyPin.
                isKeyTooShort.postValue(true)
            } else {
                // Posting both flags before verifyPin marks the screen busy and locks editing
                // while verification runs.
                isSubmitting.postValue(true)
                canEditKey.postValue(false)
                meetingConfigInteractor.verifyPin(key)
            }
        }
    }
}
