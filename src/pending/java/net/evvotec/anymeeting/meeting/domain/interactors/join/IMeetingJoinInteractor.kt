package net.evvotec.anymeeting.meeting.domain.interactors.join

import androidx.lifecycle.MutableLiveData
import net.evvotec.anymeeting.meeting.domain.model.conference.MeetingJoinData

/**
 * Callers cannot set values on joinState through the star projection; they can only observe it.
 */
interface IMeetingJoinInteractor {

    val joinState: MutableLiveData<*>

    /**
     * The id is a String here, while IMeetingConfigInteractor.setMeetingId takes a Long.
     */
    suspend fun getMeetingInfo(meetingId: String)

    suspend fun requestJoin(model: MeetingJoinData)

    suspend fun joinMeeting(model: MeetingJoinData)
}
