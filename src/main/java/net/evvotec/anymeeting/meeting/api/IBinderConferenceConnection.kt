package net.evvotec.anymeeting.meeting.api

import android.content.Context
import androidx.lifecycle.LiveData
import net.evvotec.anymeeting.common.ui.NavigationTarget
import net.evvotec.anymeeting.meeting.domain.model.JoinRequestState
import net.evvotec.anymeeting.meeting.domain.model.conference.ConferenceState
import net.evvotec.anymeeting.meeting.domain.model.conference.LoadingMeetingData
import net.evvotec.anymeeting.meeting.domain.model.conference.MeetingJoinData
import net.evvotec.anymeeting.meeting.domain.model.conference.MeetingJoinInfo

/**
 * What the bound meeting service offers to the join and calendar screens.
 */
interface IBinderConferenceConnection {

    val conferenceState: LiveData<ConferenceState>

    val loadingMeetingData: LiveData<LoadingMeetingData>

    val joinRequestState: LiveData<JoinRequestState>

    /** The code of the meeting that is open now, or null. */
    val openedMeetingCode: LiveData<String?>

    /** The code of a meeting the user ended. */
    val finishedMeetingCode: LiveData<String?>

    /** Where join errors are shown: the join screen or the meetings home. */
    fun setJoinErrorTarget(target: NavigationTarget)

    /** Leaves the meeting; [isEnded] ends it for everyone. */
    fun quitMeeting(isEnded: Boolean)

    /** Joins the meeting that [joinData] names; failures go to the join error target. */
    suspend fun loginMeeting(context: Context, joinData: MeetingJoinData)

    /** Starts the user's own meeting, or joins the one [joinData] names. */
    suspend fun startOrJoinActiveMeeting(context: Context, joinData: MeetingJoinData?)

    /** The meeting [meetingCode] names, if it can be joined now; else throws its JoinMeetingException. */
    suspend fun getMeetingInfo(meetingCode: String): MeetingJoinInfo?
}
