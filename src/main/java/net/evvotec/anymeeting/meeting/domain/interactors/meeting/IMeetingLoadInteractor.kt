package net.evvotec.anymeeting.meeting.domain.interactors.meeting

import androidx.lifecycle.MutableLiveData
import net.evvotec.anymeeting.common.ui.NavigationTarget
import net.evvotec.anymeeting.meeting.domain.model.conference.LoadingMeetingData

/** What is loading while a meeting starts, and where a failed join navigates to. */
interface IMeetingLoadInteractor {

    val loadingMeetingData: MutableLiveData<LoadingMeetingData?>

    var target: NavigationTarget?

    fun postLoadingMeetingData(data: LoadingMeetingData?)
}
