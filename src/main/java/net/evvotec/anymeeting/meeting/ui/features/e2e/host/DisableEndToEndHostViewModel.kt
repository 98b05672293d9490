package net.evvotec.anymeeting.meeting.ui.features.e2e.host

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import net.evvotec.anymeeting.extensions.livedata.Event
import net.evvotec.anymeeting.extensions.livedata.mapAsMutable
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.IMeetingConfigInteractor
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.IMeetingInteractor

/**
 * Backs the host dialog for turning end-to-end encryption off. DisableE2eeDialogClickListener
 * drives its loading, copy and share events.
 */
class DisableEndToEndHostViewModel(
    private val meetingConfigInteractor: IMeetingConfigInteractor,
    private val meetingInteractor: IMeetingInteractor
) : ViewModel() {

    val requestError = meetingInteractor.connectionError.mapAsMutable { it }
    val disableResult = MutableLiveData<Event<Boolean>?>()
    val isLoading = MutableLiveData(false)
    val shareEvent = MutableLiveData<Event<String?>>()
    val copyEvent = MutableLiveData<Event<String?>>()

    val e2eeKey = meetingConfigInteractor.handState
    val isEndToEndEnabled = meetingConfigInteractor.isEndToEndEncryptionEnabled

    fun disableE2EE() {
        // Runs in viewModelScope, so the reconnect is cancelled if the ViewModel is cleared before
        // it finishes.
        viewModelScope.launch { meetingConfigInteractor.reconnect() }
    }
}
