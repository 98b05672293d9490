/*
 * Contract for entering a meeting. It looks up meeting info by code, starts or joins an active
 * meeting (joinData may be null there), and logs in with join data that must not be null. Failures
 * surface through joinState.
 */
package net.evvotec.anymeeting.meeting.domain.interactors.join

import androidx.lifecycle.MutableLiveData
import net.evvotec.anymeeting.extensions.livedata.Event
import net.evvotec.anymeeting.meeting.domain.exceptions.MeetingError
import net.evvotec.anymeeting.meeting.domain.model.conference.MeetingJoinData
import net.evvotec.anymeeting.meeting.domain.model.conference.MeetingJoinInfo
import net.evvotec.anymeeting.meeting.domain.model.conference.MeetingLoginInfo

/**
 * Joins fail quietly: the calls return null and the error goes to joinState.
 */
interface IMeetingJoinInteractor {

    /**
     * Both nullable and mutable, so a caller can clear a handled error by writing null.
     */
    val joinState: MutableLiveData<Event<MeetingError>?>

    /**
     * Takes a meeting code string and returns null on failure instead of throwing.
     */
    suspend fun getMeetingInfo(meetingCode: String): MeetingJoinInfo?

    suspend fun startOrJoinActive(joinData: MeetingJoinData?): MeetingLoginInfo?

    suspend fun loginMeeting(joinData: MeetingJoinData): MeetingLoginInfo?
}
