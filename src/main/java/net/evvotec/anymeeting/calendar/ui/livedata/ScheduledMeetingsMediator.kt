/*
 * Builds the displayed list of scheduled meetings from the raw meetings list. It filters and
 * decorates that list whenever the search query, the user info or the loading-meeting data
 * changes. Assigning meetings does not emit anything by itself, so callers must call
 * refreshMeetings afterwards. Each element is a modified copy, so the raw list is never changed.
 */
package net.evvotec.anymeeting.calendar.ui.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.calendar.domain.model.auth.UserInfo
import net.evvotec.anymeeting.calendar.domain.model.conference.ExternalMeetingType
import net.evvotec.anymeeting.calendar.domain.model.conference.MeetingService
import net.evvotec.anymeeting.calendar.domain.model.conference.ScheduledMeeting
import net.evvotec.anymeeting.calendar.ui.model.mapper.CalendarDataMapper
import net.evvotec.anymeeting.extensions.ui.resources.StringResourceWrapper
import net.evvotec.anymeeting.meeting.domain.model.conference.LoadingMeetingData

internal class ScheduledMeetingsMediator(
    val calendarDataMapper: CalendarDataMapper,
    private val searchQuery: MutableLiveData<String>,
    private val userInfo: MutableLiveData<UserInfo>,
    private val loadingMeetingData: LiveData<LoadingMeetingData>
) : MediatorLiveData<List<ScheduledMeeting>>() {

    /**
     * This is the raw input list. It is read only inside refreshMeetings.
     */
    var meetings = emptyList<ScheduledMeeting>()

    init {
        addSource(searchQuery) {
            refreshMeetings()
        }
        addSource(userInfo) {
            refreshMeetings()
        }
        addSource(loadingMeetingData) {
            refreshMeetings()
        }
    }

    fun refreshMeetings() {
        // The inputs are read once into locals, so every meeting in one pass sees the same values.
        val meetings = meetings
        val userInfo = userInfo.value
        val searchQuery = searchQuery.value
        val loadingMeetingData = loadingMeetingData.value
        // postValue allows this to run off the main thread. If several posts happen before
        // delivery, only the last one reaches observers.
        postValue(meetings.mapNotNull { meeting ->
            if (meeting.meetingCode != null && meeting.meetingCode == searchQuery) {
                return@mapNotNull null
            }
            // Hidden meetings stay in the list only when the current user is their organizer.
            if (meeting.isHidden && !meeting.isOrganizer) {
                return@mapNotNull null
            }
            // The organizer's own meetings fall back to the current user's email
            val organizerEmail = if (meeting.isOrganizer && meeting.externalEmail == null) {
                // This can still be null if userInfo has not been set yet.
                userInfo?.email
            } else {
                meeting.externalEmail
            }
            // A meeting is marked loading if its code matches the loading code or its external
            // event id matches the loading meetingId. Null values on the meeting side never match,
            // and null loading data marks nothing.
            val isLoading = meeting.meetingCode != null && meeting.meetingCode == loadingMeetingData?.meetingCode ||
                meeting.externalEventId != null && meeting.externalEventId == loadingMeetingData?.meetingId
            // Joinable once started by its organizer, or from 15 minutes before the start time
            val canJoin = meeting.isStarted && meeting.isOrganizer ||
                meeting.startTime - System.currentTimeMillis() < 900_000L
            // Service label and icon of the external meeting type
            val meetingService = meeting.externalMeetingType?.let { type ->
                when (type) {
                    // This is reached only for a non-null type. A meeting with no external type
                    // gets a null meetingService.
                    ExternalMeetingType.ZOOM -> MeetingService(R.string.home_calendar_zoom, R.drawable.ic_zoom)
                    ExternalMeetingType.GO_TO_MEETING -> MeetingService(R.string.home_calendar_gotomeeting, R.drawable.ic_logo_gotomeeting)
                    ExternalMeetingType.WEBEX -> MeetingService(R.string.home_calendar_webex, R.drawable.ic_webex)
                    ExternalMeetingType.TEAMS -> MeetingService(R.string.home_calendar_teams, R.drawable.ic_logo_teams)
                    ExternalMeetingType.BLUE_JEANS -> MeetingService(R.string.home_calendar_bluejeans, R.drawable.ic_blue_jeans)
                    ExternalMeetingType.GOOGLE_MEET -> MeetingService(R.string.home_calendar_google, R.drawable.ic_googlemeet)
                    // PHONE_CALL and OTHER share the generic external-meeting label and icon.
                    ExternalMeetingType.PHONE_CALL, ExternalMeetingType.OTHER -> MeetingService(R.string.home_calendar_other_external, R.drawable.ic_other_meeting)
                    ExternalMeetingType.ANYMEETING -> MeetingService(R.string.home_calendar_anymeeting, R.drawable.ic_logo_anymeeting)
                    ExternalMeetingType.BLUE_MEET -> MeetingService(R.string.home_calendar_univerge_blue_meet, R.drawable.ic_logo_ubmeet)
                    ExternalMeetingType.ONLINE_MEETING -> MeetingService(R.string.home_calendar_onlinemeeting, R.drawable.ic_logo_onlinemeeting)
                    ExternalMeetingType.ASCEND_MEETINGS -> MeetingService(R.string.home_calendar_ascendmeetings, R.drawable.ic_logo_ascendmeetings)
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            // canBeStarted example: a meeting starting in 10 minutes gives 600_000 < 900_000, so
            // it is true. A start time already past gives a negative difference, which is also
            // true.
            meeting.copy(
                meetingTitle = meeting.meetingTitle ?: StringResourceWrapper(R.string.home_calendar_untitled_meeting),
                externalEmail = organizerEmail,
                canBeStarted = canJoin,
                isLoading = isLoading,
                meetingService = meetingService
            )
        })
    }
}
