/*
 * Derives a one-way Boolean lock from conference and join-request LiveData. Each emission from
 * either source re-checks the latest values of both. The mediator emits true once the exit
 * condition holds, and has no value until then.
 */
package net.evvotec.anymeeting.join.ui.lock.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import net.evvotec.anymeeting.meeting.domain.model.JoinRequestState
import net.evvotec.anymeeting.meeting.domain.model.conference.ConferenceState

class ExitLobbyLockMediator(
    conferenceState: LiveData<ConferenceState>,
    joinRequestState: LiveData<JoinRequestState>
): MediatorLiveData<Boolean>() {

    companion object {

        const val DEFAULT_VALUE = 0

        // Locks once the lobby has been left without a pending or declined request
        // while the conference is idle or closed; never unlocks again.
        fun updateLock(mediator: ExitLobbyLockMediator) {
            // No decision is made until both sources hold a non-null value, so the mediator keeps
            // its current value.
            val conferenceState = mediator.conferenceState.value ?: return
            val joinRequestState = mediator.joinRequestState.value ?: return

            // Example: a waiting request with the conference IDLE gives false, and nothing is
            // emitted. Once waiting and declined are both false and the conference is IDLE or
            // CLOSED, the result is true.
            val isLocked = !(joinRequestState.isRequestDeclined || joinRequestState.isWaiting) &&
                        conferenceState in arrayOf(ConferenceState.IDLE, ConferenceState.CLOSED)

            if (isLocked) {
                mediator.value = true
            }
        }
    }

    val conferenceState: LiveData<ConferenceState> = conferenceState
    val joinRequestState: LiveData<JoinRequestState> = joinRequestState

    init {
        // Both sources trigger the same full re-check, so the order in which they emit does not
        // matter.
        addSource(conferenceState) { updateLock(this) }
        addSource(joinRequestState) { updateLock(this) }
    }
}
