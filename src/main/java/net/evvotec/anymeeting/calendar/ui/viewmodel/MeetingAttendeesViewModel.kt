/*
 * Loads a meeting's full attendee list when the held details carry fewer attendees than their
 * count, and exposes that list filtered by the search query and sorted for display. The mediator
 * combines attendees with searchQuery before sorting, and viewState drives the progress and error
 * flags. details must be set before loadAttendeesIfNeeded is called. onCleared reports the
 * search-use flags set by the screen once, at the end.
 */
package net.evvotec.anymeeting.calendar.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import java.io.IOException
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.calendar.domain.interactors.IProfileInteractor
import net.evvotec.anymeeting.calendar.domain.model.conference.AttendeeInfo
import net.evvotec.anymeeting.calendar.ui.livedata.MeetingAttendeesMediator
import net.evvotec.anymeeting.calendar.ui.model.MeetingDetails
import net.evvotec.anymeeting.calendar.ui.model.ViewState
import net.evvotec.anymeeting.calendar.ui.model.mapper.UiCalendarDataMapper
import net.evvotec.anymeeting.extensions.livedata.Event
import net.evvotec.anymeeting.extensions.livedata.map
import net.evvotec.anymeeting.extensions.livedata.postEvent
import net.evvotec.anymeeting.extensions.ui.resources.StringResourceWrapper
import net.evvotec.logger.Analytics

class MeetingAttendeesViewModel(
    private val profileInteractor: IProfileInteractor,
    private val calendarDataMapper: UiCalendarDataMapper
) : ViewModel() {

    companion object {

        private const val NOT_SPECIFIED = ""

    }

    val attendees = MutableLiveData<List<AttendeeInfo>>()
    var details: MeetingDetails? = null

    /**
     * Both flags are read only in onCleared, for the analytics event.
     */
    var isTyped: Boolean = false
    var isSearchActive: Boolean = false

    val searchQuery = MutableLiveData(NOT_SPECIFIED)

    val viewState = MutableLiveData(ViewState.GONE)

    val filterResults = MutableLiveData<Int>()

    // Hosts first, unnamed phone callers last, the rest by name
    val filteredAttendees = MeetingAttendeesMediator(viewModelScope, attendees, searchQuery)
        .map { attendees ->
        attendees?.sortedWith { a1, a2 ->
            when {
                // The host check runs first, so a host who is an unnamed phone caller still sorts
                // to the top; names are compared case-sensitively, and a null name counts as
                // empty.
                a1.isHost && !a2.isHost -> -1
                !a1.isHost && a2.isHost -> 1
                a1.isUnnamedPhoneCaller && !a2.isUnnamedPhoneCaller -> 1
                !a1.isUnnamedPhoneCaller && a2.isUnnamedPhoneCaller -> -1
                else -> a1.name.orEmpty().compareTo(a2.name.orEmpty())
            }
        }
    }

    /**
     * Only a network IOException posts a message; other failures just set ERROR.
     */
    val errorEvent = MutableLiveData<Event<StringResourceWrapper>?>()

    val progressVisible = viewState.map { it == ViewState.LOADING }
    val errorVisible = viewState.map { it == ViewState.ERROR }

    override fun onCleared() {
        if (isSearchActive) {
            if (details?.isHistoryMeeting == true) {
                Analytics.logEvent("Mobile App - Past Meeting Details - Tap Search in Attendees") {
                    putBoolean("is_typed", isTyped)
                }
            } else {
                Analytics.logEvent("Mobile App - Future Meeting Details - Tap Search in Attendees") {
                    putBoolean("is_typed", isTyped)
                }
            }
        }
    }

    fun loadAttendeesIfNeeded() {
        // Local copy so the var can be smart-cast after the null check.
        val details = details
        // E.g. a count of 12 with 5 attendees held triggers a fetch; with null details or a full
        // list the state goes straight to SUCCESS.
        if (details != null && details.attendeesCount > details.attendees.size) {
            viewModelScope.launch {
                viewState.value = ViewState.LOADING
                try {
                    val eventData = profileInteractor.loadAttendees(details)
                    // postValue delivers later, so observers may see SUCCESS before the new
                    // attendees arrive.
                    attendees.postValue(eventData)
                    viewState.value = ViewState.SUCCESS
                } catch (e: IOException) {
                    errorEvent.postEvent(
                        StringResourceWrapper(R.string.error_no_internet)
                    )
                    viewState.value = ViewState.ERROR
                } catch (e: Exception) {
                    viewState.value = ViewState.ERROR
                }
            }
        } else {
            viewState.value = ViewState.SUCCESS
        }
    }
}
