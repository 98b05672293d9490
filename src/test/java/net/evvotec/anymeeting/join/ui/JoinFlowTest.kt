/*
 * Tests two join-screen view models against Service, an in-process Binder implementing
 * IBinderConferenceConnection whose LiveData the test sets directly. The lobby model is connected
 * through ConferenceServiceConnectionObserver and must keep reporting not-started while
 * getMeetingInfo throws. After the flag flips and six seconds of main-looper time pass, it must
 * report started and request a join. The lock model must map joinRequestState changes to a
 * join-error target, a decline flag and an exit signal.
 */
package net.evvotec.anymeeting.join.ui

import android.content.Context
import android.os.Binder
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import org.robolectric.RuntimeEnvironment
import net.evvotec.anymeeting.common.ui.NavigationTarget
import androidx.lifecycle.viewModelScope
import java.time.Duration
import kotlinx.coroutines.launch
import net.evvotec.anymeeting.join.ui.lobby.LobbyViewModel
import net.evvotec.anymeeting.join.ui.lock.LobbyLockViewModel
import net.evvotec.anymeeting.meeting.domain.exceptions.MeetingError
import net.evvotec.anymeeting.meeting.domain.model.JoinMeetingException
import net.evvotec.anymeeting.meeting.domain.model.conference.MeetingJoinInfo
import net.evvotec.anymeeting.meeting.domain.model.conference.MeetingStatus
import net.evvotec.anymeeting.meeting.api.ConferenceServiceConnectionObserver
import net.evvotec.anymeeting.meeting.api.IBinderConferenceConnection
import net.evvotec.anymeeting.meeting.domain.model.JoinRequestState
import net.evvotec.anymeeting.meeting.domain.model.conference.ConferenceState
import net.evvotec.anymeeting.meeting.domain.model.conference.LoadingMeetingData
import net.evvotec.anymeeting.meeting.domain.model.conference.MeetingJoinData
import net.evvotec.anymeeting.meeting.ui.model.StartMeetingDataMapper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class JoinFlowTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * getMeetingInfo throws a NOT_STARTED JoinMeetingException until started is set. loginMeeting
     * records its data in joined and sets the state to CONNECTED, and target keeps whatever
     * join-error target was last set.
     */
    private class Service : Binder(), IBinderConferenceConnection {
        override val conferenceState = MutableLiveData(ConferenceState.IDLE)
        override val loadingMeetingData = MutableLiveData<LoadingMeetingData>()
        override val joinRequestState = MutableLiveData<JoinRequestState>()
        override val openedMeetingCode = MutableLiveData<String?>()
        override val finishedMeetingCode = MutableLiveData<String?>()
        val joined = mutableListOf<MeetingJoinData>()
        var target: NavigationTarget? = null
        override fun setJoinErrorTarget(target: NavigationTarget) { this.target = target }
        override fun quitMeeting(isEnded: Boolean) = Unit
        override suspend fun loginMeeting(context: Context, joinData: MeetingJoinData) {
            joined += joinData
            conferenceState.value = ConferenceState.CONNECTED
        }
        override suspend fun startOrJoinActiveMeeting(context: Context, joinData: MeetingJoinData?) = Unit
        var started = false
        override suspend fun getMeetingInfo(meetingCode: String) = if (started) {
            MeetingJoinInfo(meetingCode, meetingCode, MeetingStatus.STARTED)
        } else {
            throw JoinMeetingException(MeetingError(MeetingError.Type.NOT_STARTED))
        }
    }

    @Test
    fun lobbyWaitsForTheHostThenAsksToJoin() {
        // The observer starts with no service and gets one below through onServiceConnected.
        val observer = ConferenceServiceConnectionObserver()
        val model = LobbyViewModel(observer, StartMeetingDataMapper(context, "conference.example"))
        // Join data for meeting code 777, which the meeting-started check asks about.
        model.joinData = MeetingJoinData("777")
        val service = Service()
        // The component name is null and the binder is the Service itself.
        observer.onServiceConnected(null, service)
        observer.runWithService(model.checkMeetingStarted())
        // Running the main looper's pending work lets the first check finish; it throws
        // NOT_STARTED, so meetingStarted is false.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, model.meetingStarted.value)
        // The screen job runs on the model's own scope and is kept in screenJob.
        model.screenJob = model.viewModelScope.launch { model.onScreenOpened() }
        service.started = true
        // Moves the main looper's clock six seconds ahead and runs everything due in that span.
        // meetingStarted turns true only if a check runs after started was set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertEquals(true, model.meetingStarted.value)
        // joinRequested is an event wrapper, so its content is read rather than the wrapper
        // itself.
        assertEquals(true, model.joinRequested.value?.content)
        assertEquals(false, model.inProgress.value)
    }

    @Test
    fun lockedLobbyWaitsForTheHostThenLeaves() {
        val service = Service()
        // The model receives the service through a LiveData that already holds it.
        val model = LobbyLockViewModel(MutableLiveData(service))
        // Derived LiveData only updates while observed, so empty observers keep both values live.
        model.exitMediator.observeForever { }
        model.joinDeclined.observeForever { }
        service.joinRequestState.value = JoinRequestState(isWaiting = true, isRequestDeclined = false, message = null)
        assertEquals(null, model.exitMediator.value)
        // A waiting state must set the join-error target to JOIN while giving no exit signal.
        assertEquals(NavigationTarget.JOIN, service.target)
        service.joinRequestState.value = JoinRequestState(false, true, "declined")
        // A declined request sets joinDeclined but still gives no exit signal.
        assertEquals(true, model.joinDeclined.value)
        assertEquals(null, model.exitMediator.value)
        service.joinRequestState.value = JoinRequestState(false, false, null)
        // Once the request is neither waiting nor declined, the exit signal becomes true.
        assertEquals(true, model.exitMediator.value)
    }
}
