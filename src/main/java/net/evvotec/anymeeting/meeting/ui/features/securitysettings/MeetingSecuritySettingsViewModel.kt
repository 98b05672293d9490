/*
 * Exposes meeting security state to the settings screen and sends user changes back to the meeting
 * config interactor. Most properties are LiveData taken or mapped from that interactor, and the
 * encryption enabled flag and user-limit value feed an E2EEMeetingSettingMediator. Toggles are
 * logged to Analytics as on or off, and a full-meeting toast goes out through toastEvent. Security
 * settings are applied after an optional one-second wait.
 */
package net.evvotec.anymeeting.meeting.ui.features.securitysettings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.extensions.livedata.map
import net.evvotec.anymeeting.extensions.livedata.Event
import net.evvotec.anymeeting.extensions.livedata.postEvent
import net.evvotec.anymeeting.extensions.ui.resources.StringResourceWrapper
import net.evvotec.anymeeting.janus.data.model.settings.MeetingSecuritySettings
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.IMeetingConfigInteractor
import net.evvotec.anymeeting.meeting.ui.features.settings.model.E2EEMeetingSettingMediator
import net.evvotec.logger.Analytics

class MeetingSecuritySettingsViewModel(
    private val meetingConfigInteractor: IMeetingConfigInteractor,
) : ViewModel() {

    companion object {
        private const val ANALYTICS_KEY_TOGGLE_STATE = "toggle_state"
        private const val ANALYTICS_KEY_TRUE = "on"
        private const val ANALYTICS_KEY_FALSE = "off"
        private const val SETTINGS_APPLY_DELAY = 1000L
    }

    /**
     * Sends eventName with toggle_state set to "on" or "off"; for example, state = false logs
     * toggle_state=off.
     */
    fun logToggleEvent(eventName: String, state: Boolean) {
        val stateText = if (state) ANALYTICS_KEY_TRUE else ANALYTICS_KEY_FALSE
        Analytics.logEvent(eventName) {
            putString(ANALYTICS_KEY_TOGGLE_STATE, stateText)
        }
    }

    // settings
    var settingsJob: Job? = null
    val meetingFeatureState = meetingConfigInteractor.meetingFeatureState
    val hostState = meetingConfigInteractor.hostState
    /**
     * Maps a null participant-count value to false, so notes settings stay hidden until hasNotes
     * is known to be true.
     */
    val notesSettingsVisible = meetingConfigInteractor.participantCount.map { it?.hasNotes == true }
    val recordingEnabled = meetingConfigInteractor.filterState

    // e2ee
    val isEndToEndEncryptionEnabled = meetingConfigInteractor.isEndToEndEncryptionEnabled
    val e2eeAvailability = meetingConfigInteractor.e2EEFeatureState // LiveData<E2EEAvailability>
    /**
     * Both availability mappings give null while availability has no value, so observers get null
     * rather than false.
     */
    val isE2EEUsersLimitReached = e2eeAvailability.map { it?.isUsersLimitReached }
    val isE2EEButtonVisible = e2eeAvailability.map { it?.isAvailable }
    /**
     * isHost is read inside the mapping, not observed, so only a change in the encryption flag
     * re-evaluates this.
     */
    val isE2EETextVisible = meetingConfigInteractor.isEndToEndEncryptionEnabled.map { it == true && meetingConfigInteractor.isHost }
    val e2eeSettingMediator = E2EEMeetingSettingMediator(isEndToEndEncryptionEnabled, isE2EEUsersLimitReached)
    /** Opens the dialog that turns encryption on. */
    val isLoading = MutableLiveData<Event<Boolean>?>()
    /** Opens the dialog that shows the key and turns encryption off. */
    val errorEvent = MutableLiveData<Event<Boolean>?>()

    val toastEvent = MutableLiveData<Event<StringResourceWrapper>>()

    fun showE2EEUserLimitToast() {
        // Uses 30 when availability has no value yet, so the toast always has a number.
        val limit = e2eeAvailability.value?.limit ?: 30

        toastEvent.postEvent(
            StringResourceWrapper(
                R.string.toast_e2ee_meeting_full,
                limit
            )
        )
    }

    /**
     * Waits 1000 ms unless skipDelay is true. If the calling coroutine is cancelled during the
     * wait, the settings are never applied.
     */
    suspend fun sendSecuritySettingsJob(skipDelay: Boolean, settings: MeetingSecuritySettings) {
        if (!skipDelay) {
            delay(SETTINGS_APPLY_DELAY)
        }
        meetingConfigInteractor.applySecuritySettings(settings)
    }

}
