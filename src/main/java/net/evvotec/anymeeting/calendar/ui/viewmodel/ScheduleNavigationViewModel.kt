/*
 * Holds the meeting scheduling form as LiveData and turns it into a schedule request. The start
 * date, duration, agenda and attendees feed derived values such as dateText, timeText and
 * attendeeEmails. scheduleMeeting reads isTitleInvalid and isPasswordInvalid, sets isLoading while
 * the request runs, and then reports through one-shot events. addToCalendar and closeScreen report
 * success, creatingError reports failure, and page carries navigation to the sub-pages.
 */
package net.evvotec.anymeeting.calendar.ui.viewmodel

import android.text.format.DateFormat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.time.Instant
import java.util.Calendar
import kotlinx.coroutines.launch
import net.evvotec.anymeeting.calendar.domain.interactors.IProfileInteractor
import net.evvotec.anymeeting.calendar.ui.model.AttendeeEmail
import net.evvotec.anymeeting.calendar.ui.model.NewCalendarEvent
import net.evvotec.anymeeting.calendar.ui.model.NewMeetingInfo
import net.evvotec.anymeeting.calendar.ui.model.mapper.CalendarDataMapper
import net.evvotec.anymeeting.common.ui.dialog.AlertMessage
import net.evvotec.anymeeting.extensions.livedata.Event
import net.evvotec.anymeeting.extensions.livedata.map
import net.evvotec.anymeeting.extensions.livedata.postEvent

/**
 * The form of the schedule screens (schedule, attendees), shared through their host
 * ScheduleNavigationFragment; [scheduleMeeting] sends it to the calendar service.
 */
class ScheduleNavigationViewModel(
    private val profileInteractor: IProfileInteractor
) : ViewModel() {

    /** The pages the form opens; the host fragment shows them. */
    enum class Page { TIME, DURATION, ATTENDEES, AGENDA }

    /**
     * These are plain fields, not LiveData, so nothing observes their changes.
     */
    var hasChanges = false
    var defaultTitle = ""
    /**
     * When the meeting is scheduled, an empty title falls back to defaultTitle.
     */
    var title = ""
    var password = ""

    /** Starts at the next full half hour. */
    val startDate = MutableLiveData(Calendar.getInstance().apply {
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
        // Seconds and milliseconds are cleared first. At 10:07 this adds 30 - 7 = 23 minutes,
        // giving 10:30. At exactly 10:30 it adds 30 - 0 = 30, giving 11:00, so an exact half hour
        // moves on to the next one.
        add(Calendar.MINUTE, 30 - get(Calendar.MINUTE) % 30)
    })
    /** In minutes. */
    val duration = MutableLiveData(30)
    val agenda = MutableLiveData("")
    val attendees = MutableLiveData<List<String>?>(emptyList())
    /**
     * A null attendee list becomes an empty one here.
     */
    val attendeeEmails = attendees.map { it.orEmpty() }
    /**
     * Both texts follow startDate, and a null date gives null text. "HH:mm" always gives a 24-hour
     * clock.
     */
    val dateText = startDate.map { it?.let { DateFormat.format("EEE, MMM d", it).toString() } }
    val timeText = startDate.map { it?.let { DateFormat.format("HH:mm", it).toString() } }
    val passwordHint = MutableLiveData<String>()

    val isTitleInvalid = MutableLiveData(false)
    val isPasswordInvalid = MutableLiveData(false)
    /**
     * Null until the first request; true while scheduleMeeting waits for the service.
     */
    val isLoading = MutableLiveData<Boolean?>()

    val creatingError = MutableLiveData<Event<Boolean>?>()
    val alertMessage = MutableLiveData<Event<AlertMessage>?>()
    val addToCalendar = MutableLiveData<Event<NewCalendarEvent>?>()
    val discardRequest = MutableLiveData<Event<Boolean>?>()
    val closeScreen = MutableLiveData<Event<Boolean>?>()
    val page = MutableLiveData<Event<Page>?>()

    /**
     * Without a start date this gives 0, the epoch, and that value is then sent as the start.
     */
    fun getStartTime(): Long = startDate.value?.timeInMillis ?: 0L

    fun goToTimePickerPage() = page.postEvent(Page.TIME)

    fun onDurationClick() = page.postEvent(Page.DURATION)

    fun onAttendeesClick() = page.postEvent(Page.ATTENDEES)

    fun onAgendaClick() = page.postEvent(Page.AGENDA)

    /**
     * Sends the form unless the title or password is invalid; a scheduled meeting is offered to
     * the device calendar and the screen closes, a failure shows the creating error.
     */
    fun scheduleMeeting() {
        // isLoading blocks a second request while one is running, for example after a double tap.
        if (isTitleInvalid.value == true || isPasswordInvalid.value == true || isLoading.value == true) return
        val start = getStartTime()
        // Instant.toString gives ISO-8601 in UTC. A duration of 45 adds 45 × 60 000 = 2 700 000 ms
        // for the end, and a null duration makes the end equal the start. Every attendee is sent
        // with the flag true.
        val info = NewMeetingInfo(
            title.ifEmpty { defaultTitle },
            Instant.ofEpochMilli(start).toString(),
            Instant.ofEpochMilli(start + (duration.value ?: 0) * 60_000L).toString(),
            attendees.value.orEmpty().map { AttendeeEmail(it, true) },
            agenda.value.orEmpty(),
            password
        )
        // Set on the main thread before launch, so a second call already sees it.
        isLoading.value = true
        viewModelScope.launch {
            val meeting = try {
                // Any Exception from the call becomes null, so it ends in the same creating error
                // as a null result.
                profileInteractor.scheduleMeeting(CalendarDataMapper.toScheduleMeetingRequest(info))
            } catch (e: Exception) {
                null
            }
            // Cleared before either outcome, so the form can be sent again after a failure.
            isLoading.value = false
            if (meeting == null) {
                creatingError.postEvent(true)
            } else {
                // The device calendar gets the meeting as the service returned it, not the form's
                // values; closeScreen follows.
                addToCalendar.postEvent(
                    NewCalendarEvent(meeting.meetingTitle, meeting.startTime, meeting.duration, meeting.meetingUrl)
                )
                closeScreen.postEvent(true)
            }
        }
    }
}
