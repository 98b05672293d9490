package net.evvotec.anymeeting.meeting.ui.service.conference

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Binder
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.evvotec.anymeeting.common.ui.NavigationTarget
import net.evvotec.anymeeting.meeting.api.ConferenceServiceConnectionObserver
import net.evvotec.anymeeting.meeting.api.IBinderConferenceConnection
import net.evvotec.anymeeting.meeting.domain.interactors.join.IMeetingJoinInteractor
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.IMeetingConfigInteractor
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.IMeetingInteractor
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.IMeetingLoadInteractor
import net.evvotec.anymeeting.meeting.domain.model.JoinRequestState
import net.evvotec.anymeeting.meeting.domain.model.conference.ConferenceState
import net.evvotec.anymeeting.meeting.domain.model.conference.LoadingMeetingData
import net.evvotec.anymeeting.meeting.domain.model.conference.MeetingJoinData
import net.evvotec.anymeeting.meeting.domain.model.conference.MeetingJoinInfo
import net.evvotec.anymeeting.meeting.domain.model.conference.MeetingLoginInfo

/**
 * What the meeting service hands to a bound screen. Joins run in the service's [scope], so they go
 * on when the screen goes away and their failures reach the service's error handler.
 * The meeting component fills the interactors (DaggerMeetingComponent.inject).
 */
class ConferenceConnectionServiceBinder(private val scope: CoroutineScope) : Binder(), IBinderConferenceConnection {

    @Inject lateinit var meetingConfigInteractor: IMeetingConfigInteractor

    @Inject lateinit var meetingInteractor: IMeetingInteractor

    @Inject lateinit var meetingLoadInteractor: IMeetingLoadInteractor

    @Inject lateinit var meetingJoinInteractor: IMeetingJoinInteractor

    @Suppress("UNCHECKED_CAST")
    override val conferenceState: LiveData<ConferenceState>
        get() = meetingInteractor.conferenceState as LiveData<ConferenceState>

    @Suppress("UNCHECKED_CAST")
    override val loadingMeetingData: LiveData<LoadingMeetingData>
        get() = meetingLoadInteractor.loadingMeetingData as LiveData<LoadingMeetingData>

    override val joinRequestState: LiveData<JoinRequestState>
        get() = meetingInteractor.joinRequestState

    override val openedMeetingCode: LiveData<String?>
        get() = meetingInteractor.participantsState.map { it?.meetingCode }

    override val finishedMeetingCode: LiveData<String?>
        get() = meetingInteractor.finishedMeetingCode

    /** The screen that last bound; each join hands its first error there (the start observer clears the target once used). */
    private var joinErrorTarget: NavigationTarget? = null

    override fun setJoinErrorTarget(target: NavigationTarget) {
        joinErrorTarget = target
        meetingLoadInteractor.target = target
    }

    override fun quitMeeting(isEnded: Boolean) = meetingInteractor.quitMeeting(isEnded)

    override suspend fun loginMeeting(context: Context, joinData: MeetingJoinData) =
        start(context) { meetingJoinInteractor.loginMeeting(joinData) }

    override suspend fun startOrJoinActiveMeeting(context: Context, joinData: MeetingJoinData?) =
        start(context) { meetingJoinInteractor.startOrJoinActive(joinData) }

    /**
     * A failed join has already told joinState; a successful one starts the meeting. The join runs
     * off the main thread: it asks the app for the user's name and e-mail, which waits on it.
     */
    private suspend fun start(context: Context, join: suspend () -> MeetingLoginInfo?) {
        joinErrorTarget?.let { meetingLoadInteractor.target = it }
        scope.launch {
            val loginInfo = withContext(Dispatchers.IO) { join() } ?: return@launch
            // Started, not only bound, so the meeting goes on after the screens unbind.
            context.startService(
                Intent().setComponent(ComponentName(context, ConferenceServiceConnectionObserver.SERVICE_CLASS))
            )
            meetingInteractor.setLoginInfo(loginInfo)
        }.join()
    }

    override suspend fun getMeetingInfo(meetingCode: String): MeetingJoinInfo? =
        meetingJoinInteractor.getMeetingInfo(meetingCode)
}
