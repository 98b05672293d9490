/*
 * Filters the attendee list by a search query inside a coroutine whenever either the list or the
 * query changes. Both sources share one job slot, and each change cancels the previous job before
 * launching a new one.
 */
package net.evvotec.anymeeting.calendar.ui.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import net.evvotec.anymeeting.calendar.domain.model.conference.AttendeeInfo

class MeetingAttendeesMediator(
    private val scope: CoroutineScope,
    private val attendeesSource: LiveData<List<AttendeeInfo>>,
    private val querySource: LiveData<String?>,
) : MediatorLiveData<List<AttendeeInfo>>() {

    private var updateJob: Job? = null

    init {
        addSource(attendeesSource) {
            updateJob?.cancel()
            updateJob = scope.launch {
                // Both values are read when the coroutine runs, not taken from the change that
                // fired, and a missing list or query counts as empty.
                val query = querySource.value.orEmpty()
                val attendees = attendeesSource.value.orEmpty()

                // A blank query posts a copy of all attendees. Otherwise an attendee is kept when
                // the query is a case-insensitive substring of its name or email. Query "ann"
                // keeps the name "Joanna" and drops an attendee whose name and email are both
                // null.
                if (query.isBlank()) postValue(attendees.toList()) else postValue(attendees.filter {
                    if (it.name?.contains(query, true) == true) true
                    else if (it.email?.contains(query, true) == true) true
                    else false
                })
            }
        }

        addSource(querySource) {
            updateJob?.cancel()
            updateJob = scope.launch {
                val query = querySource.value.orEmpty()
                val attendees = attendeesSource.value.orEmpty()

                if (query.isBlank()) postValue(attendees.toList()) else postValue(attendees.filter {
                    if (it.name?.contains(query, true) == true) true
                    else if (it.email?.contains(query, true) == true) true
                    else false
                })
            }
        }
    }
}
