/*
 * Drives the join screen. Conference state and the loading meeting code are derived from the
 * observed service connection. Both are fed, with the loading flag, into a connecting mediator.
 * The login runs as one cancellable coroutine per ViewModel. joinMeeting merges new join data with
 * the previous data before launching, and cancelJoin stops the job and quits the meeting.
 */
package net.evvotec.anymeeting.join.ui.navigation

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import net.evvotec.anymeeting.common.ui.NavigationTarget
import net.evvotec.anymeeting.common.ui.dialog.AlertMessage
import net.evvotec.anymeeting.common.ui.dialog.PasswordDialogData
import net.evvotec.anymeeting.extensions.livedata.Event
import net.evvotec.anymeeting.extensions.ui.resources.StringWrapper
import net.evvotec.anymeeting.extensions.livedata.map
import net.evvotec.anymeeting.extensions.livedata.switchMap
import net.evvotec.anymeeting.join.ui.navigation.model.MeetingConnectingMediator
import net.evvotec.anymeeting.meeting.api.ConferenceServiceConnectionObserver
import net.evvotec.anymeeting.meeting.domain.model.conference.ConferenceState
import net.evvotec.anymeeting.meeting.domain.model.conference.MeetingJoinData
import net.evvotec.anymeeting.meeting.ui.model.StartMeetingDataMapper
import net.evvotec.anymeeting.meeting.ui.util.NavigationTargetObserver

class JoinNavigationViewModel(
    val connectionObserver: ConferenceServiceConnectionObserver,
    val meetingDataMapper: StartMeetingDataMapper
) : ViewModel() {

    /**
     * Holds the single in-flight login. joinMeeting cancels any earlier job before starting a new
     * one, so overlapping calls do not run logins side by side.
     */
    var loginJob: Job? = null

    /**
     * Declared above init, so it already exists when the connecting mediator is built from it
     * there.
     */
    val loading = MutableLiveData<Boolean>()
    var isJoining = false
    /**
     * Merged with each new request by resolveJoinData, so a joinMeeting call with null data
     * retries with the last stored data.
     */
    var joinData: MeetingJoinData? = null

    val navigationTargetObserver: NavigationTargetObserver

    val isMeetingConnected: LiveData<Boolean>

    val meetingCodeState: MutableLiveData<Event<Unit>?>
    val joinErrorState: MutableLiveData<Event<Boolean>?>
    /** The lobby's host name and the join data to retry with. */
    val navigationState: MutableLiveData<Event<Pair<String?, MeetingJoinData?>>?>

    val meetingConnectingMediator: MeetingConnectingMediator

    val connectingState: MutableLiveData<Event<Int>?>
    val retryState: MutableLiveData<Event<AlertMessage>?>
    val dialogState: MutableLiveData<Event<PasswordDialogData>?>
    val meetingCodeInput: MutableLiveData<Any?>
    val lobbyState: MutableLiveData<Event<StringWrapper>?>
    val errorMessageRes = MutableLiveData<Event<Int>?>()
    val joinError = MutableLiveData<Event<Int>?>()

    /** Set when a join failed because the host had not started; a second meeting then starts without the link. */
    var isJoinHasFailed = false

    init {
        // Follows the current service connection, and distinctUntilChanged drops repeated equal
        // states so observers only see transitions.
        val connectionState =
            connectionObserver.service.switchMap { it?.conferenceState }.distinctUntilChanged()
        val loadingMeetingCode =
            connectionObserver.service.switchMap { connection ->
                connection?.loadingMeetingData?.map {
                    it?.meetingCode
                }
            }.distinctUntilChanged()
        navigationTargetObserver =
            NavigationTargetObserver(NavigationTarget.JOIN, connectionObserver.service)

        // Only CONNECTED maps to true; every other state, such as IDLE or CLOSED, maps to false.
        isMeetingConnected = connectionState.map { it == ConferenceState.CONNECTED }

        meetingCodeState = MutableLiveData()
        joinErrorState = MutableLiveData()
        navigationState = MutableLiveData()

        meetingConnectingMediator = MeetingConnectingMediator(loading, connectionState, loadingMeetingCode)

        connectingState = MutableLiveData()
        retryState = MutableLiveData()
        dialogState = MutableLiveData()
        meetingCodeInput = MutableLiveData()
        lobbyState = MutableLiveData()
    }

    fun cancelJoin() {
        // The job is cancelled before quitting, and loading is posted false directly rather than
        // left to the cancelled coroutine.
        loginJob?.cancel()
        // Nothing is quit when no service is currently connected.
        connectionObserver.service.value?.quitMeeting(false)
        loading.postValue(false)
    }

    fun joinMeeting(context: Context, data: MeetingJoinData?) {
        // Loading is raised at once, before the service is reached, and raised again inside the
        // coroutine.
        loading.postValue(true)
        data?.let {
            // Null data leaves the stored joinData unchanged.
            joinData = meetingDataMapper.resolveJoinData(it, joinData)
        }
        connectionObserver.runWithService {
            loginJob?.cancel()
            loginJob = viewModelScope.launch {
                loading.postValue(true)
                // If no join data was ever stored, the login is skipped but loading still drops to
                // false.
                joinData?.let { data -> it.loginMeeting(context, data) }
                loading.postValue(false)
            }
        }
    }
}
