/*
 * Keeps the data for a meeting being loaded, plus a navigation target, and clears that data
 * whenever the repository reports a new conference state.
 */
package net.evvotec.anymeeting.meeting.domain.interactors.meeting

import androidx.lifecycle.MutableLiveData
import net.evvotec.anymeeting.common.ui.NavigationTarget
import net.evvotec.anymeeting.meeting.domain.model.conference.LoadingMeetingData
import net.evvotec.anymeeting.meeting.domain.repository.IMeetingRepository

class MeetingLoadInteractor(meetingRepository: IMeetingRepository): IMeetingLoadInteractor {
    override val loadingMeetingData = MutableLiveData<LoadingMeetingData?>(null)
    override var target: NavigationTarget? = null

    init {
        // Reset the loading data on every meeting state update
        meetingRepository.conferenceStateLiveData.observeForever {
            loadingMeetingData.postValue(null)
        }
    }

    override fun postLoadingMeetingData(data: LoadingMeetingData?) {
        // Callable from any thread; several posts made before the main thread runs collapse into
        // the last one.
        loadingMeetingData.postValue(data)
    }
}
