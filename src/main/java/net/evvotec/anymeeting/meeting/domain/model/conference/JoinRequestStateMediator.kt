/*
 * Merges a waiting flag, a waiting-room message, meeting errors and notification events into one
 * JoinRequestState. Each source copies the current state and changes only its own fields, so the
 * values set by the other sources persist.
 */
package net.evvotec.anymeeting.meeting.domain.model.conference

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import net.evvotec.anymeeting.extensions.livedata.Event
import net.evvotec.anymeeting.meeting.domain.exceptions.MeetingError
import net.evvotec.anymeeting.meeting.domain.model.JoinRequestState
import net.evvotec.anymeeting.meeting.domain.model.meetingnotification.MeetingNotification
import net.evvotec.anymeeting.meeting.domain.model.meetingnotification.NotificationEventsMediator

class JoinRequestStateMediator(
    isWaitingForJoin: LiveData<Boolean>,
    messageToWaitingRoom: LiveData<String>,
    mediator: NotificationEventsMediator,
    errorSource: MutableLiveData<Event<MeetingError>>
) : MediatorLiveData<JoinRequestState>() {

    /**
     * Errors of other types are ignored and stay unhandled.
     */
    private val errorTypesToDismiss = listOf(MeetingError.Type.LOCKED_AND_DECLINED)

    init {
        // Must be non-null: each source uses value?.copy, which does nothing on null.
        value = JoinRequestState(message = null, isWaiting = false, isRequestDeclined = false)
        addSource(isWaitingForJoin) {
            value = value?.copy(isWaiting = it)
        }
        addSource(errorSource) {
            val error = it?.content?.type
            // LOCKED_AND_DECLINED ends the wait as declined and marks the error handled.
            if (errorTypesToDismiss.contains(error)) {
                value = value?.copy(isWaiting = false, isRequestDeclined = true)
                it?.hasBeenHandled = true
            }
        }
        addSource(messageToWaitingRoom) {
            value = value?.copy(message = it)
        }
        // Marks waiting-room message notifications handled without changing the state.
        addSource(mediator) { list ->
            for (event in list) {
                if (event.content.type == MeetingNotification.Type.MESSAGE_TO_WAITING_ROOM) {
                    event.hasBeenHandled = true
                }
            }
        }
    }

}
