/*
 * Builds the display list of history meetings from the meetings property and the current user
 * info. Callers set meetings and then call rebuildMeetings. A user info change runs the same
 * rebuild, so the organizer fallback picks up the user's name once it arrives.
 */
package net.evvotec.anymeeting.calendar.ui.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.calendar.domain.model.auth.UserInfo
import net.evvotec.anymeeting.calendar.domain.model.conference.HistoryMeeting
import net.evvotec.anymeeting.calendar.ui.model.mapper.CalendarDataMapper
import net.evvotec.anymeeting.extensions.ui.resources.StringResourceWrapper

class HistoryMeetingsMediator(
    private val mapper: CalendarDataMapper,
    private val userInfoSource: LiveData<UserInfo?>,
) : MediatorLiveData<List<HistoryMeeting>>() {

    /**
     * Raw input list; assigning it emits nothing until rebuildMeetings runs.
     */
    var meetings: List<HistoryMeeting> = emptyList()

    init {
        addSource(userInfoSource) { rebuildMeetings() }
    }

    fun rebuildMeetings() {
        val userInfo = userInfoSource.value

        // postValue hands the list to the main thread later, so observers may not see it at once.
        // Each item is copied field by field, and a null title becomes the untitled-meeting
        // string.
        postValue(meetings.map {
            HistoryMeeting(
                meetingTitle = it.meetingTitle ?: StringResourceWrapper(R.string.home_calendar_untitled_meeting),
                startTime = it.startTime,
                duration = it.duration,
                // the current user's name stands in for a missing organizer name on own meetings
                organizerName = if (it.isOrganizer && it.organizerName == null) userInfo?.name else it.organizerName,
                isOrganizer = it.isOrganizer,
                accessCode = it.accessCode,
                isHost = it.isHost,
                hostName = it.hostName,
                hostEmail = it.hostEmail,
                participantsCount = it.participantsCount,
                hasNotes = it.hasNotes,
                hasMessages = it.hasMessages,
                hasVirtualAssist = it.hasVirtualAssist,
                hasRecording = it.hasRecording
            )
        })
    }
}
