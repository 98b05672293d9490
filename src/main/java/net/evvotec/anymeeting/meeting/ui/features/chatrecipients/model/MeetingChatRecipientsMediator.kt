/*
 * Builds the private-chat recipient list as observable data. Whenever the attendee collection
 * changes, it rebuilds a cached list of eligible items. Whenever the debounced search text
 * changes, it stores the query. Both paths then post the cached list, filtered by name.
 */
package net.evvotec.anymeeting.meeting.ui.features.chatrecipients.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import net.evvotec.anymeeting.extensions.livedata.debounce
import net.evvotec.anymeeting.meeting.domain.model.attendee.Attendee
import net.evvotec.anymeeting.meeting.ui.features.attendeelist.model.AttendeeItem
import net.evvotec.anymeeting.meeting.ui.model.ConferenceDataMapper

class MeetingChatRecipientsMediator(
    mapper: ConferenceDataMapper,
    allAttendees: LiveData<out Collection<Attendee>>,
    data: MutableLiveData<String>
) : MediatorLiveData<List<AttendeeItem>>() {

    private var attendeeItems: List<AttendeeItem> = emptyList()
    private var searchQuery: String = ""

    init {
        addSource(allAttendees) { attendeeList ->
            val currentUserEmail = attendeeList.find { it.isCurrentUser }?.email
            // Excludes the current user and anyone sharing their email, keeps only the first
            // attendee per email, and skips attendees the mapper turns into null.
            attendeeItems = attendeeList
                .filter { it.supportsPrivateChat && !it.isCurrentUser && currentUserEmail != it.email }
                .distinctBy { it.email }
                .mapNotNull { attendee -> with(mapper) { attendee.toAttendeeItem() } }
            filterAndUpdate()
        }
        addSource(data.debounce(SEARCH_DEBOUNCE_MILLIS)) { query ->
            searchQuery = query as? String ?: ""
            filterAndUpdate()
        }
    }

    private fun filterAndUpdate() {
        // The name match is a case-insensitive substring test, so an empty query keeps every item.
        postValue(attendeeItems
            .filter { it.name.contains(searchQuery, ignoreCase = true) })
    }

    companion object {
        private const val SEARCH_DEBOUNCE_MILLIS = 200L
    }


}
