package net.evvotec.anymeeting.meeting.ui.features.e2e.host

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.extensions.livedata.Event
import net.evvotec.anymeeting.extensions.livedata.mapAsMutable
import net.evvotec.anymeeting.extensions.livedata.postEvent
import net.evvotec.anymeeting.extensions.ui.resources.StringResourceWrapper
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.IMeetingConfigInteractor
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.IMeetingInteractor
import net.evvotec.logger.Analytics

/**
 * Drives the host's enable flow from DEFAULT to CREATING, then to CREATED once the interactor
 * reports encryption on with a valid key.
 */
class EnableEndToEndHostViewModel(
    private val meetingConfigInteractor: IMeetingConfigInteractor,
    private val meetingInteractor: IMeetingInteractor
) : ViewModel() {

    val dialogState: MediatorLiveData<DialogState>
    val requestError = meetingInteractor.connectionError.mapAsMutable { it }
    val enableResult = MutableLiveData<Event<Int>?>()
    val keyWarningEvent = MutableLiveData<Event<StringResourceWrapper>?>()
    var enableJob: Job? = null

    val isKeyTooShort = MutableLiveData(false)
    val keyHint = MutableLiveData(
        StringResourceWrapper(
            R.string.dialog_e2ee_enter_key_symbols_hint
        )
    )
    val isInputEnabled = MutableLiveData(true)
    val isKeyCreated = MutableLiveData(false)
    val shareKeyEvent = MutableLiveData<Event<String?>>()
    val copyKeyEvent = MutableLiveData<Event<String?>>()

    private val hasValidKey = meetingConfigInteractor.hasValidEndToEndEncryptionKey()

    init {
        dialogState = MediatorLiveData<DialogState>()
        // Observed with the dialog state, so that its value is current when read below.
        dialogState.addSource(hasValidKey) {}

        // Only an enabled flag with a valid key moves to CREATED. Enabled with an invalid key, or
        // disabled after CREATED, raises the key warning instead.
        dialogState.addSource(meetingConfigInteractor.isEndToEndEncryptionEnabled) { isEnabled ->
            if (isEnabled) {
                // A null value counts as invalid.
                val isValidKey = hasValidKey.value == true
                if (isValidKey) {
                    dialogState.postValue(DialogState.CREATED)
                    isKeyCreated.postValue(false)
                } else {
                    keyWarningEvent.postEvent(StringResourceWrapper(R.string.dialog_e2ee_key_warning))
                    isInputEnabled.postValue(true)
                    isKeyCreated.postValue(false)
                }
            } else {
                if (dialogState.value == DialogState.CREATED) {
                    keyWarningEvent.postEvent(StringResourceWrapper(R.string.toast_e2ee_disabled))
                }
            }
        }

        // This is the starting state. Until the posted value lands, onNextClicked also treats
        // null as DEFAULT.
        dialogState.postValue(DialogState.DEFAULT)
    }

    fun onNextClicked(key: String) {
        val result = when (dialogState.value ?: DialogState.DEFAULT) {
            DialogState.DEFAULT -> {
                dialogState.postValue(DialogState.CREATING)
                "Mobile App - End-to-end encryption - Tap Enable on E2EE Modal Enable Info"
            }
            DialogState.CREATING -> {
                // Cancels any pending attempt, so only the latest tap's job keeps running.
                enableJob?.cancel()
                enableJob = viewModelScope.launch {
                    // Keys under four characters never reach fetchAttendeeData. For example, "abc"
                    // only sets isKeyTooShort.
                    if (key.length < 4) {
                        isKeyTooShort.postValue(true)
                    } else {
                        // Input is locked and the progress shown before the fetch starts.
                        isInputEnabled.postValue(false)
                        isKeyCreated.postValue(true)
                        meetingConfigInteractor.fetchAttendeeData(key)
                    }
                }
                "Mobile App - End-to-end encryption - Tap Apply on E2EE Modal Create Key"
            }
            DialogState.CREATED -> {
                // In CREATED the passed key is shared rather than submitted.
                shareKeyEvent.postEvent(key)
                "Mobile App - End-to-end encryption - Tap Share on E2EE Modal Enabled"
            }
        }
        // Every branch yields an analytics label, so each tap logs exactly once.
        Analytics.logEvent(result)
    }

    fun onCopyKeyClicked(key: String) {
        copyKeyEvent.postEvent(key)
        Analytics.logEvent("Mobile App - End-to-end encryption - Tap Copy on E2EE Modal Enabled")
    }

    fun disableE2EE() {
        viewModelScope.launch { meetingConfigInteractor.reconnect() }
    }
}
