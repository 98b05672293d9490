package net.evvotec.anymeeting.join.ui.lobby

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.common.ui.NavigationTarget
import net.evvotec.anymeeting.common.ui.dialog.AlertMessage
import net.evvotec.anymeeting.extensions.livedata.Event
import net.evvotec.anymeeting.extensions.ui.resources.StringObjectWrapper
import net.evvotec.anymeeting.extensions.ui.resources.StringResourceWrapper
import net.evvotec.anymeeting.extensions.ui.resources.StringWrapper
import net.evvotec.anymeeting.meeting.api.ConferenceServiceConnectionObserver
import net.evvotec.anymeeting.meeting.api.IBinderConferenceConnection
import net.evvotec.anymeeting.meeting.domain.exceptions.MeetingError
import net.evvotec.anymeeting.meeting.domain.model.JoinMeetingException
import net.evvotec.anymeeting.meeting.domain.model.conference.MeetingJoinData
import net.evvotec.anymeeting.meeting.ui.model.StartMeetingDataMapper

/**
 * The lobby waits for the host: it asks the meeting service whether the meeting of [joinData] has
 * started, again every [REFRESH_SECONDS] seconds while the screen is shown. A start seen while
 * waiting asks the screen to join; an answer other than "not started" ends the wait.
 */
class LobbyViewModel(
    val configurationHolder: ConferenceServiceConnectionObserver,
    private val meetingDataMapper: StartMeetingDataMapper
) : ViewModel() {

    var hostname: StringWrapper = StringObjectWrapper("")
    var joinData: MeetingJoinData? = null

    /** The fragment's wait loop ([onScreenOpened]), cancelled while it is paused. */
    var screenJob: Job? = null

    /** Set when the check of the current resume is already done. */
    var meetingChecked = false

    /** Set when the service answered that the meeting cannot be joined; the wait is over. */
    private var waitEnded = false

    val refreshCountdown = MutableLiveData<Int>()
    val inProgress = MutableLiveData<Boolean>()
    val meetingStarted = MutableLiveData<Boolean>()
    val joinRequested = MutableLiveData<Event<Boolean>?>()
    val alertEvent = MutableLiveData<Event<AlertMessage>?>()
    val toastEvent = MutableLiveData<Event<StringWrapper>?>()

    /** One check on the bound service; a start seen here shows the join button only. */
    fun checkMeetingStarted(): (IBinderConferenceConnection) -> Unit = { connection ->
        viewModelScope.launch { check(connection, joinWhenStarted = false) }
    }

    /** Counts down and checks again until the meeting has started or the job is cancelled. */
    suspend fun onScreenOpened() {
        while (meetingStarted.value != true && !waitEnded) {
            for (seconds in REFRESH_SECONDS downTo 0) {
                refreshCountdown.value = seconds
                if (seconds > 0) delay(1000)
            }
            val connection = configurationHolder.service.value ?: continue
            check(connection, joinWhenStarted = true)
        }
    }

    private suspend fun check(connection: IBinderConferenceConnection, joinWhenStarted: Boolean) {
        val code = joinData?.meetingCode ?: return
        inProgress.value = true
        try {
            // getMeetingInfo answers only for a meeting that can be joined now.
            connection.getMeetingInfo(code)
            if (meetingStarted.value != true && joinWhenStarted) {
                joinRequested.value = Event(true)
            }
            meetingStarted.value = true
        } catch (e: JoinMeetingException) {
            when {
                e.error.type == MeetingError.Type.NOT_STARTED -> meetingStarted.value = false
                e.error.type == MeetingError.Type.NO_INTERNET -> Unit
                else -> {
                    waitEnded = true
                    val alert = meetingDataMapper.createAlertMessage(e, NavigationTarget.JOIN)
                    if (alert != null) {
                        alertEvent.value = Event(alert)
                    } else {
                        toastEvent.value = Event(
                            StringResourceWrapper(
                                when (e.error.type) {
                                    MeetingError.Type.COMPLETED -> R.string.error_meeting_completed
                                    MeetingError.Type.ARCHIVED -> R.string.error_meeting_archived
                                    else -> R.string.error_meeting_not_found
                                }
                            )
                        )
                    }
                }
            }
        } finally {
            inProgress.value = false
        }
    }

    companion object {
        const val REFRESH_SECONDS = 5
    }
}
