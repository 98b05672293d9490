/*
 * Combines three LiveData into one Boolean that is recomputed whenever any source emits.
 */
package net.evvotec.anymeeting.join.ui.navigation.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import net.evvotec.anymeeting.meeting.domain.model.conference.ConferenceState

/** True while a join is under way: logging in, connecting, or a meeting being loaded. */
class MeetingConnectingMediator(
    private val loading: LiveData<Boolean>,
    private val connectionState: LiveData<ConferenceState>,
    private val loadingMeetingCode: LiveData<String>
) : MediatorLiveData<Boolean>() {

    init {
        addSource(loading) { update() }
        addSource(connectionState) { update() }
        addSource(loadingMeetingCode) { update() }
    }

    private fun update() {
        // For example, loading false, state CONNECTING and a null code give true; all three idle
        // give false.
        val connecting = loading.value == true ||
            connectionState.value == ConferenceState.CONNECTING ||
            loadingMeetingCode.value != null
        // The value is set only when it changes, so observers never see the same value twice in a
        // row. Before the first update the value is null, so that first update always publishes.
        if (value != connecting) value = connecting
    }
}
