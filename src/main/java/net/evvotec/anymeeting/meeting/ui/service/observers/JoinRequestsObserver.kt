/*
 * Shows and clears join-request notifications while a conference runs. start watches conference
 * state for the service lifecycle, and each state switches the roster and meeting-error observers
 * on for STARTED and off otherwise. Roster updates pass every join request to the notification
 * mapper, and a host-finished error clears join-request notifications.
 */
package net.evvotec.anymeeting.meeting.ui.service.observers

import androidx.lifecycle.LifecycleService
import androidx.lifecycle.Observer
import net.evvotec.anymeeting.extensions.livedata.Event
import net.evvotec.anymeeting.meeting.domain.exceptions.MeetingError
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.IMeetingInteractor
import net.evvotec.anymeeting.meeting.domain.model.conference.ConferenceState
import net.evvotec.anymeeting.meeting.domain.model.meetingnotification.mapper.NotificationMapper
import net.evvotec.anymeeting.meeting.domain.model.roster.Roster

class JoinRequestsObserver(
    internal val notificationMapper: NotificationMapper,
    private val interactor: IMeetingInteractor,
) {
    private var observing: Boolean = false

    private val conferenceStateLiveData = interactor.conferenceState
    /**
     * Runs on every roster emission, so a request still listed is passed to the mapper again each
     * time.
     */
    private val joinRequestsObserver = Observer<Roster> { roster ->
        roster.joinRequests.forEach { joinRequest ->
            notificationMapper.notifyJoinRequest(joinRequest)
        }
    }

    private val meetingErrorObserver = Observer<Event<MeetingError>> { event ->
        event.handleIfNotHandled {
            // Only this error type clears notifications, and both branches return false to
            // handleIfNotHandled.
            if (type == MeetingError.Type.HOST_FINISHED_MEETING) {
                notificationMapper.dismissJoinRequest(0)
                notificationMapper.notificationManager.cancel(null, 6)
                false
            } else {
                false
            }
        }
    }

    fun setObserving(observing: Boolean) {
        if (observing) {
            // observeForever ignores re-adding the same observer, so repeated STARTED states
            // register once.
            interactor.meetingErrorEvent.observeForever(meetingErrorObserver)
            interactor.roster.observeForever(joinRequestsObserver)
        } else {
            // Removing an observer that was never added does nothing, so states before STARTED are
            // harmless.
            interactor.meetingErrorEvent.removeObserver(meetingErrorObserver)
            interactor.roster.removeObserver(joinRequestsObserver)
        }
    }

    fun start(lifecycleOwner: LifecycleService) {
        conferenceStateLiveData.observe(lifecycleOwner) { state ->
            observing = state == ConferenceState.STARTED
            setObserving(observing)
        }
    }
}
