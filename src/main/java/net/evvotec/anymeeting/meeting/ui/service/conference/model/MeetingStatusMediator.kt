package net.evvotec.anymeeting.meeting.ui.service.conference.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.distinctUntilChanged
import net.evvotec.anymeeting.extensions.livedata.Event
import net.evvotec.anymeeting.extensions.livedata.addEventsSource
import net.evvotec.anymeeting.extensions.livedata.map
import net.evvotec.anymeeting.janus.data.model.settings.MeetingSecuritySettings
import net.evvotec.anymeeting.meeting.domain.model.conference.ConferenceState

/**
 * A [MediatorLiveData] implementation that aggregates different data sources to provide
 * the current meeting status.
 *
 * This class combines information from various LiveData sources related to the conference state,
 * mic mute status, security settings, and screen sharing status into a single [MeetingStatusData]
 * object.
 *
 * @property isHost Indicates whether the current user is the host of the meeting.
 * @property conferenceState The current state of the conference.
 * @property isSharingScreen `true` if the user is currently sharing their screen, `false` otherwise.
 * @property startScreenShareRequested `true` if a screen share request has been made, `false` otherwise.
 * @property micMuted `true` if the microphone is muted, `false` otherwise.
 * @property canUnmuteMic `true` if the user is allowed to unmute their microphone, `false` otherwise.
 */
class MeetingStatusMediator(
    conferenceStateData: LiveData<ConferenceState?>,
    micMuteData: LiveData<Boolean>,
    securitySettingsData: LiveData<MeetingSecuritySettings?>,
    isSharingScreenData: LiveData<Boolean>,
    startScreenShareRequestedEvent: LiveData<Event<Unit>?>,
    private val isHost: Boolean,
) : MediatorLiveData<MeetingStatusData>() {

    /**
     * Stays null until the first conference state arrives, and nothing is published before that.
     */
    private var conferenceState: ConferenceState? = null
    private var isSharingScreen: Boolean = false
    private var startScreenShareRequested: Boolean = false
    private var micMuted: Boolean = true
    private var canUnmuteMic: Boolean = true

    init {
        addSource(conferenceStateData.distinctUntilChanged()) {
            this.conferenceState = it
            publishStatus()
        }

        addSource(micMuteData.distinctUntilChanged()) {
            this.micMuted = it
            publishStatus()
        }

        // A host can always unmute. Otherwise missing settings count as not allowed.
        addSource(securitySettingsData.map { isHost || it?.canUnmuteAudio == true }.distinctUntilChanged()) {
            canUnmuteMic = it == true
            publishStatus()
        }

        addSource(isSharingScreenData.distinctUntilChanged()) {
            this.isSharingScreen = it == true
            // Once sharing is active, the pending request is cleared, so
            // needMediaProjectionServiceType falls back to false when sharing later stops.
            if (this.isSharingScreen) {
                startScreenShareRequested = false
            }
            publishStatus()
        }

        addEventsSource(startScreenShareRequestedEvent) {
            // The request flag stays set until screen sharing is reported as active.
            startScreenShareRequested = true
            publishStatus()
        }
    }

    private fun publishStatus() {
        // Returns without touching value while conferenceState is null, so observers never see a
        // status without a conference state.
        value = conferenceState?.let {
            MeetingStatusData(
                conferenceState = it,
                micMuted = micMuted,
                canUnmuteMic = canUnmuteMic,
                isHost = isHost,
                needMediaProjectionServiceType = startScreenShareRequested || isSharingScreen
            )
        } ?: return
    }
}
