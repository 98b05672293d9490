/*
 * Holds the state behind the host's disable-encryption dialog. The key and enabled flag come
 * straight from the config interactor, while loading, result, share and copy are local LiveData
 * that the dialog observes. Disabling posts loading and then starts a reconnect on viewModelScope,
 * which is cancelled if the view model is cleared. Copy and share post the key's current value as
 * one-shot events.
 */
package net.evvotec.anymeeting.meeting.ui.features.e2e.host

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import net.evvotec.anymeeting.extensions.livedata.Event
import net.evvotec.anymeeting.extensions.livedata.mapAsMutable
import net.evvotec.anymeeting.extensions.livedata.postEvent
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.IMeetingConfigInteractor
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.IMeetingInteractor
import net.evvotec.logger.Analytics

/**
 * Backs the host dialog for turning end-to-end encryption off, showing, copying and sharing the
 * key meanwhile.
 */
class DisableEndToEndHostViewModel(
    private val meetingConfigInteractor: IMeetingConfigInteractor,
    val interactor: IMeetingInteractor
) : ViewModel() {

    /**
     * Connection errors from the meeting interactor, passed through unchanged as a
     * MutableLiveData.
     */
    val requestError = interactor.connectionError.mapAsMutable { it }
    val disableResult = MutableLiveData<Event<Int>?>()
    val isLoading = MutableLiveData(false)
    val shareEvent = MutableLiveData<Event<String?>>()
    val copyEvent = MutableLiveData<Event<String?>>()

    val e2eeKey = meetingConfigInteractor.handState
    val isEndToEndEnabled = meetingConfigInteractor.isEndToEndEncryptionEnabled

    fun disableEndToEnd() {
        // Loading is shown before the request starts.
        isLoading.postValue(true)
        disableE2EE()
        Analytics.logEvent("Mobile App - End-to-end encryption - Tap Disable on E2EE Info")
    }

    /** Posts whatever the key currently is, which may be null. */
    fun copyKey() {
        copyEvent.postEvent(e2eeKey.value)
        Analytics.logEvent("Mobile App - End-to-end encryption - Tap Copy on E2EE Info")
    }

    fun shareKey() {
        // As in copyKey, the key is read at tap time and may be null.
        shareEvent.postEvent(e2eeKey.value)
        Analytics.logEvent("Mobile App - End-to-end encryption - Tap Share on E2EE Info")
    }

    fun disableE2EE() {
        // Fire-and-forget: the call returns before the reconnect finishes.
        viewModelScope.launch { meetingConfigInteractor.reconnect() }
    }
}
