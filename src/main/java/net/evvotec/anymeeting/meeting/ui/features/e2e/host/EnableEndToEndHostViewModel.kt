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
 * Drives the host's enable flow from INFO to ENTER_KEY, then to SUCCESS once the interactor
 * reports encryption on with a valid key.
 */
class EnableEndToEndHostViewModel(
    private val meetingConfigInteractor: IMeetingConfigInteractor,
    private val meetingInteractor: IMeetingInteractor
) : ViewModel() {

    val dialogState: MediatorLiveData<DialogState>
    val requestError = meetingInteractor.connectionError.mapAsMutable { it }
    val enableResult = MutableLiveData<Event<Boolean>?>()
    val keyWarningEvent = MutableLiveData<Event<Boolean>?>()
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

    init {
        dialogState = MediatorLiveData<DialogState>()

        // Only an enabled flag with a valid key moves to SUCCESS. Enabled with an invalid key, or
        // disabled after SUCCESS, raises the key warning instead.
        dialogState.addSource(meetingConfigInteractor.isEndToEndEncryptionEnabled) { isEnabled ->
            if (isEnabled) {
                // Reads the current value without observing it, and a null value counts as
                // invalid.
                val isValidKey = meetingConfigInteractor.hasValidEndToEndEncryptionKey().value == true
                if (isValidKey) {
                    dialogState.postValue(DialogState.SUCCESS)
                    isKeyCreated.postValue(false)
                } else {
                    keyWarningEvent.postEvent(true)
                }
            } else {
                if (dialogState.value == DialogState.SUCCESS) {
                    keyWarningEvent.postEvent(true)
                }
            }
        }

        // This is the starting state. Until the posted value lands, onPrimaryAction also treats
        // null as INFO.
        dialogState.postValue(DialogState.INFO)
    }

    fun onPrimaryAction(key: String) {
        val result = when (dialogState.value ?: DialogState.INFO) {
            DialogState.INFO -> {
                dialogState.postValue(DialogState.ENTER_KEY)
                "Mobile App - End-to-end encryption - Tap Enable on E2EE Modal Enable Info"
            }
            DialogState.ENTER_KEY -> {
                // Cancels any pending attempt, so only the latest tap's job keeps running.
                enableJob?.cancel()
                enableJob = viewModelScope.launch {
                    // Keys under four characters never reach fetchAttendeeData. For example, "abc"
                    // only sets isKeyTooShort.
                    if (key.length < 4) {
                        isKeyTooShort.postValue(true)
                    } else {
                        // Input is locked before the fetch starts.
                        isInputEnabled.postValue(false)
                        meetingConfigInteractor.fetchAttendeeData(key)
                        isKeyCreated.postValue(true)
                    }
                }
                "Mobile App - End-to-end encryption - Tap Apply on E2EE Modal Create Key"
            }
            DialogState.SUCCESS -> {
                // In SUCCESS the passed key is shared rather than submitted.
                shareKeyEvent.postEvent(key)
                "Mobile App - End-to-end encryption - Tap Share on E2EE Modal Enabled"
            }
        }
        // Every branch yields an analytics label, so each tap logs exactly once.
        Analytics.logEvent(result)
    }

    fun disableE2EE() {
        viewModelScope.launch { meetingConfigInteractor.reconnect() }
    }
}
