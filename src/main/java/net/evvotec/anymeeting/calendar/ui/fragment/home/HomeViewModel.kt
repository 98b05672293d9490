package net.evvotec.anymeeting.calendar.ui.fragment.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import net.evvotec.anymeeting.extensions.livedata.Event
import net.evvotec.anymeeting.extensions.livedata.switchMap
import net.evvotec.anymeeting.meeting.api.ConferenceServiceConnectionObserver
import net.evvotec.anymeeting.meeting.data.model.RemoteConfig

/**
 * The meetings home: binds the meeting service while shown, to hear of meetings that finish, and
 * opens the schedule form when asked.
 */
class HomeViewModel : ViewModel() {

    /** Scheduling is offered while the remote flag allows it. */
    object ScheduleFeature {
        fun isEnabled() = RemoteConfig.getBoolean("isScheduleMeetingEnabled")
    }

    val scheduleFeature = ScheduleFeature

    val lifecycleTracker = ConferenceServiceConnectionObserver()

    /** The code of a meeting the user ended. */
    val meetingFinishEvent = lifecycleTracker.service.switchMap { it?.finishedMeetingCode }

    val scheduleMeetingEvent = MutableLiveData<Event<Boolean>?>()
}
