/*
 * Keeps the state of a meeting-details screen. A caller sets meetingItem and then calls
 * loadMeeting, which posts a basic MeetingDetails into details and then a second one built with
 * the meeting's history data. Every display value (title, info lines, sorted attendees, count,
 * recording and notes state) is mapped from details, so all of them update each time it changes.
 * viewState alone drives the progress, error and content flags. Profile data is posted from a
 * synchronous read when the ViewModel is built, and a background fetch then replaces it.
 */
package net.evvotec.anymeeting.calendar.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.IOException
import java.util.Date
import java.util.concurrent.CancellationException
import kotlin.math.max
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.calendar.domain.interactors.IProfileInteractor
import net.evvotec.anymeeting.calendar.domain.model.auth.UserInfo
import net.evvotec.anymeeting.calendar.domain.model.conference.MeetingItem
import net.evvotec.anymeeting.calendar.ui.livedata.NotesFeatureMediator
import net.evvotec.anymeeting.calendar.ui.livedata.RecordingFeatureMediator
import net.evvotec.anymeeting.calendar.ui.model.MeetingDetails
import net.evvotec.anymeeting.calendar.ui.model.ViewState
import net.evvotec.anymeeting.calendar.ui.model.mapper.UiCalendarDataMapper
import net.evvotec.anymeeting.extensions.livedata.Event
import net.evvotec.anymeeting.extensions.livedata.StringLiveEvent
import net.evvotec.anymeeting.extensions.livedata.map
import net.evvotec.anymeeting.extensions.livedata.postEvent
import net.evvotec.anymeeting.extensions.ui.resources.StringResourceWrapper
import net.evvotec.anymeeting.extensions.ui.resources.StringWrapper
import net.evvotec.logger.AppLogger
import net.evvotec.logger.LoggerFactory

internal class MeetingDetailsViewModel(
    private val profileInteractor: IProfileInteractor,
    private val dataMapper: UiCalendarDataMapper
) : ViewModel() {

    /**
     * Must be set before loadMeeting runs. If it is still null when the load starts, the load ends
     * in ERROR.
     */
    var meetingItem: MeetingItem? = null

    private val logger: AppLogger = LoggerFactory.createLogger("MeetingDetailsViewModel", "UI")

    /**
     * The getUserInfo value is posted first so the screen has data at once. runCatching drops any
     * failure from fetchUserInfo, and the earlier value then stays in place.
     */
    val profileData = MutableLiveData<UserInfo?>().apply {
        postValue(profileInteractor.getUserInfo())
        viewModelScope.launch {
            runCatching {
                postValue(profileInteractor.fetchUserInfo())
            }
        }
    }

    val details = MutableLiveData<MeetingDetails?>(null)
    val title = details.map { it?.title }
    val info = details.map { details ->
        val durationInfo = details?.let {
            // Duration is in milliseconds. For example, 5,400,000 gives 1 hour and 30 minutes,
            // which picks the hour-and-minute string. A duration of 20,000 gives 0 minutes, and
            // max shows it as 1 minute.
            val hours = it.duration / 3600000
            val mins = (it.duration / 60000) % 60
            val durationStr = when {
                hours > 0 && mins > 0 -> StringResourceWrapper(R.string.home_calendar_duration_short_hour_min, hours, mins)
                hours > 0 -> StringResourceWrapper(R.string.home_calendar_duration_short_hour, hours)
                else -> StringResourceWrapper(R.string.home_calendar_duration_short_min, max(mins, 1L))
            }
            val start = Date(it.startTime)
            StringResourceWrapper(
                R.string.meeting_detais_duration,
                UiCalendarDataMapper.dateFormat.format(start),
                UiCalendarDataMapper.timeFormat.format(start),
                UiCalendarDataMapper.timeFormat.format(Date(it.startTime + it.duration)),
                durationStr
            )
        }
        val meetingToken = details?.let {
            // A meeting code takes precedence over the URL. If there is neither, the token is
            // null.
            it.code?.let { code -> StringResourceWrapper(R.string.meeting_detais_code, code) } ?: it.url?.let { url -> StringResourceWrapper(R.string.meeting_detais_url, url) }
        }
        val passwordToken = details?.let {
            it.password?.let { code -> StringResourceWrapper(R.string.meeting_detais_password, code) }
        }
        // Holds zero to three lines, in a fixed order. Null pieces are dropped, so a null details
        // gives an empty list.
        listOfNotNull(
            durationInfo,
            meetingToken,
            passwordToken
        )
    }
    /**
     * Sort order puts hosts first, then attendees who are not unnamed phone callers, then unnamed
     * phone callers. Ties are sorted by name, ignoring case, with a missing name counted as empty.
     * Only the first six are kept.
     */
    val attendees = details.map { meeting ->
        meeting?.attendees?.sortedWith(Comparator { a1, a2 ->
            if (a1.isHost) {
                -1
            } else if (a2.isHost || (a1.isUnnamedPhoneCaller && !a2.isUnnamedPhoneCaller)) {
                1
            } else if (!a1.isUnnamedPhoneCaller && a2.isUnnamedPhoneCaller) {
                -1
            } else {
                (a1.name.orEmpty()).compareTo(a2.name.orEmpty(), ignoreCase = true)
            }
        })?.take(6) ?: emptyList()
    }
    /**
     * Null when there are no details or the count is zero or less.
     */
    val attendeesCount = details.map {
        if (it != null && it.attendeesCount > 0) {
            it.attendeesCount.toString()
        } else null
    }
    val isHistoryMeeting = details.map { it?.isHistoryMeeting ?: false }

    val recordingFeatureState = RecordingFeatureMediator(
        details.map { it?.recordingVisibilityStatus },
        details.map { it?.recordingState }
    )

    val notesFeatureState = NotesFeatureMediator(
        details.map { it?.notes },
        details.map { it?.notesVisibilityStatus }
    )

    private val notesVisibility = details.map { it?.notesVisibilityStatus }

    val hasAttendees = attendees.map { it?.isNotEmpty() == true }

    val viewState = MutableLiveData(ViewState.GONE)
    /**
     * LOADING shows the progress indicator over the content. FULL_RELOAD shows progress but hides
     * the content.
     */
    val progressVisible = viewState.map { it == ViewState.LOADING || it == ViewState.FULL_RELOAD }
    val errorVisible = viewState.map { it == ViewState.ERROR }
    val contentVisible = viewState.map { it != ViewState.GONE && it != ViewState.FULL_RELOAD }

    /**
     * Holds the most recent load so that a later call can cancel it.
     */
    var loadJob: Job? = null
    fun loadMeeting() {
        (loadJob ?: null)?.takeIf { it.isActive }?.cancel()
        loadJob = viewModelScope.launch {
            // setValue is allowed here because viewModelScope launches on the main dispatcher.
            viewState.setValue(ViewState.LOADING)
            try {
                val item = meetingItem
                if (item != null) {
                    // The details without history are posted first, so the screen can show the
                    // meeting while the history request is still running.
                    details.postValue(UiCalendarDataMapper.toMeetingDetails(item, null))
                    profileInteractor.getMeetingHistoryData(item)?.let {
                        // If the job was cancelled during the history request, it returns without
                        // posting and without setting SUCCESS. viewState is left as it was.
                        if (isActive) {
                            details.postValue(UiCalendarDataMapper.toMeetingDetails(item, it))
                        } else return@launch
                    }
                    viewState.setValue(ViewState.SUCCESS)
                } else {
                    viewState.setValue(ViewState.ERROR)
                }
            } catch (e: CancellationException) {
            } catch (e: IOException) {
                // Only an IOException also posts the no-internet message. Other exceptions just
                // set ERROR, and cancellation is ignored by the empty catch above.
                errorMessages.postEvent(StringResourceWrapper(R.string.error_no_internet))
                viewState.setValue(ViewState.ERROR)
            } catch (e: Exception) {
                viewState.setValue(ViewState.ERROR)
            }
        }
    }

    val errorMessages = StringLiveEvent()

    val shareEvent = MutableLiveData<Event<StringWrapper>?>()
    val openLinkEvent = MutableLiveData<Event<String>?>()
    val openNotesEvent = MutableLiveData<Event<String>?>()
    val openAttendeesEvent = MutableLiveData<Event<MeetingDetails>?>()

    companion object {
    }
}
