/*
 * Reloads the calendar screen for one date inside the given coroutine scope. It starts a
 * calendar-status load, and a profile load when needed, as separate coroutines. It then fetches
 * meeting history and scheduled meetings one after the other, writes them into the view model's
 * mediators and picks which meeting to select. Results are shared only through the view model's
 * LiveData and events, with isConnectingCalendar posted true before the fetches and false at the
 * end.
 */
package net.evvotec.anymeeting.calendar.ui.viewmodel

import java.util.Date
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.calendar.domain.model.calendar.CalendarException
import net.evvotec.anymeeting.calendar.domain.model.conference.HistoryMeeting
import net.evvotec.anymeeting.extensions.data.isAfterToday
import net.evvotec.anymeeting.extensions.data.isBeforeToday
import net.evvotec.anymeeting.extensions.livedata.postEvent
import net.evvotec.anymeeting.extensions.ui.resources.StringResourceWrapper
import net.evvotec.anymeeting.meeting.domain.exceptions.MeetingError

/**
 * showError is a shared mutable flag; when its element is true, the selection is reset to the
 * first meeting found even if the current one is still listed.
 */
internal class ReloadDataJob(
    private val viewModel: CalendarFragmentViewModel,
    private val date: Date,
    private val showError: Ref.BooleanRef,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val model = viewModel
        scope.launch { model.loadCalendarStatus() }
        // Load the profile only once, unless a previous load is still running
        if (model.userInfoData.value == null) {
            val initJob = model.initJob
            // A new profile job starts only when there is no earlier job or that job is no longer
            // active; it is stored back so later reloads can see it.
            if (!(initJob != null && initJob.isActive)) {
                model.initJob = scope.launch(block = ReloadDataProfileJob(model))
            }
        }
        model.isConnectingCalendar.postValue(true)
        model.profileInteractor.checkActiveMeeting()

        // Holds the last failure: if both fetches throw, the scheduled error replaces the history
        // one.
        var error: CalendarException? = null
        var history: List<Any?>? = null
        // Today is neither after nor before today, so it loads both lists; yesterday loads only
        // history, and tomorrow only scheduled meetings.
        if (!date.isAfterToday()) {
            try {
                val list = model.profileInteractor.getMeetingsHistory(model.createMeetingsHistoryRequest())
                history = list
                // If the scope was cancelled during the request, the job ends here without
                // touching mediators, selection or flags.
                if (!scope.isActive) {
                    return
                }
                val historyMeetingsMediator = model.historyMeetingsMediator
                // Only HistoryMeeting items reach the mediator, while history keeps the full list
                // for the selection step.
                historyMeetingsMediator.meetings = list.filterIsInstance<HistoryMeeting>()
                historyMeetingsMediator.rebuildMeetings()
            } catch (e: CalendarException) {
                error = e
            }
        }

        var scheduled: List<Any?>? = null
        if (date.isBeforeToday()) {
            val scheduledMeetingsMediator = model.scheduledMeetingsMediator
            // A past date has no scheduled meetings, so the mediator's previous list is cleared.
            scheduledMeetingsMediator.meetings = emptyList()
            scheduledMeetingsMediator.refreshMeetings()
        } else {
            try {
                val list = model.profileInteractor.getScheduledMeetings(model.createScheduledMeetingsRequest())
                scheduled = list
                if (!scope.isActive) {
                    return
                }
                val scheduledMeetingsMediator = model.scheduledMeetingsMediator
                scheduledMeetingsMediator.meetings = list
                scheduledMeetingsMediator.refreshMeetings()
            } catch (e: CalendarException) {
                error = e
            }
        }

        // A failed or skipped fetch counts as an empty list from here on.
        val historyList: List<Any?> = history ?: emptyList()
        val scheduledList: List<Any?> = scheduled ?: emptyList()
        if (showError.element) {
            if (scheduledList.isNotEmpty()) {
                model.showScheduledEvent.postEvent(true)
                model.selectedDateData.postEvent(scheduledList.first())
            } else if (historyList.isEmpty()) {
                model.emptyDataEvent.postEvent(true)
            } else {
                model.selectedDateData.postEvent(historyList.first())
            }
        } else if (!scheduledList.contains(model.selectedMeeting.value) &&
            !historyList.contains(model.selectedMeeting.value)
        ) {
            // The current selection is gone, pick the first available meeting
            val selectedDateData = model.selectedDateData
            if (scheduledList.isNotEmpty()) {
                selectedDateData.postEvent(scheduledList.first())
            } else if (historyList.isEmpty()) {
                model.emptyDataEvent.postEvent(true)
            } else {
                selectedDateData.postEvent(historyList.first())
            }
        }

        // Only NO_INTERNET gets a message, and other errors post null. Any error also posts
        // emptyDataEvent, even when a selection was posted above.
        if (error != null) {
            val meetingError = error.error
            model.errorData.postEvent(
                if (meetingError.type == MeetingError.Type.NO_INTERNET) {
                    StringResourceWrapper(R.string.error_no_internet)
                } else {
                    null
                }
            )
            model.hasCalendarError.postValue(true)
            model.emptyDataEvent.postEvent(true)
        } else {
            model.hasCalendarError.postValue(false)
        }
        model.isConnectingCalendar.postValue(false)
    }
}
