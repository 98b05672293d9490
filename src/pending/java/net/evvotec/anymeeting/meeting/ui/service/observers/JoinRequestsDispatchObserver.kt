/*
 * Dispatches LiveData changes for a JoinRequestsObserver by kind. Kind 0 tracks a Boolean and
 * refreshes the meeting when it falls from true to false while the conference is connecting or
 * connected; any other kind hands a not yet handled error Event to meetingErrorHandler.
 */
package net.evvotec.anymeeting.meeting.ui.service.observers

import androidx.lifecycle.Observer
import net.evvotec.anymeeting.extensions.livedata.Event
import net.evvotec.anymeeting.meeting.domain.model.conference.ConferenceState

class JoinRequestsDispatchObserver(
    private val observer: JoinRequestsObserver,
    private val kind: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val newValue = value as Boolean
                val state = observer.conferenceState.value
                val isActive = state == ConferenceState.CONNECTING || state == ConferenceState.CONNECTED
                if (observer.lastValue && !newValue && isActive) {
                    observer.meetingInteractor.refresh(true)
                }
                // Stored after the check, so the comparison always uses the previous value.
                observer.lastValue = newValue
            }
            else -> {
                val errorEvent = value as Event<*>?
                errorEvent?.handleIfNotHandled(meetingErrorHandler(observer))
            }
        }
    }
}
