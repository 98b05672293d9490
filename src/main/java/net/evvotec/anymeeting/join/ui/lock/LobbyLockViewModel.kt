/*
 * Builds the lobby screen's state from the bound conference connection, which may be absent. The
 * join request state and the conference state follow whichever connection is current. joinDeclined
 * and message are read from the join request state. exitMediator combines both states and is also
 * set directly by the fragment's back handler.
 */
package net.evvotec.anymeeting.join.ui.lock

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import net.evvotec.anymeeting.common.ui.NavigationTarget
import net.evvotec.anymeeting.extensions.livedata.map
import net.evvotec.anymeeting.extensions.livedata.switchMap
import net.evvotec.anymeeting.join.ui.lock.livedata.ExitLobbyLockMediator
import net.evvotec.anymeeting.meeting.api.IBinderConferenceConnection
import net.evvotec.anymeeting.meeting.domain.model.JoinRequestState
import net.evvotec.anymeeting.meeting.domain.model.conference.ConferenceState

class LobbyLockViewModel(
    val conferenceService: MutableLiveData<IBinderConferenceConnection?>
) : ViewModel() {

    private val joinRequestState = conferenceService.switchMap {
        if (it != null) {
            // This is called each time a non-null connection is emitted, before its join request
            // state is used.
            it.setJoinErrorTarget(NavigationTarget.JOIN)
            it.joinRequestState
        } else {
            // While no connection is bound, this empty source emits nothing.
            MutableLiveData<JoinRequestState>()
        }
    }

    private val meetingState = conferenceService.switchMap {
        it?.conferenceState ?: MutableLiveData<ConferenceState>()
    }

    /**
     * A null request state maps to null, which the fragment treats as not declined.
     */
    val joinDeclined = joinRequestState.map { it?.isRequestDeclined }

    val exitMediator: ExitLobbyLockMediator = ExitLobbyLockMediator(meetingState, joinRequestState)

    val message = joinRequestState.map { it?.message }
}
