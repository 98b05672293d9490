/*
 * Feeds a ScheduledMeetingsMediator a list of meetings, the signed-in user and a loading marker,
 * then checks the list items it builds. The meetings are set through the mediator's own property,
 * while the user and the loading marker come from LiveData sources. After the main looper is
 * idled, the value holds only the meetings meant to be shown. Each item carries a start flag, a
 * loading flag, a service title and a fallback title.
 */
package net.evvotec.anymeeting.calendar.ui.livedata

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import net.evvotec.anymeeting.calendar.domain.model.auth.UserInfo
import net.evvotec.anymeeting.calendar.domain.model.conference.ExternalMeetingType
import net.evvotec.anymeeting.calendar.domain.model.conference.ScheduledMeeting
import net.evvotec.anymeeting.calendar.ui.model.mapper.CalendarDataMapper
import net.evvotec.anymeeting.extensions.ui.resources.StringResourceWrapper
import net.evvotec.anymeeting.meeting.domain.model.conference.LoadingMeetingData
import net.intermedia.mobile_callscape.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScheduledMeetingsMediatorTest {

    /**
     * Builds a 30-minute meeting (1_800_000 ms) where only the code, start, organizer flag, hidden
     * flag and external type vary. Every other field is null or false.
     */
    private fun meeting(code: String, start: Long, organizer: Boolean, hidden: Boolean = false, type: ExternalMeetingType? = null) =
        ScheduledMeeting(null, start, 1_800_000L, null, organizer, false, isPhoneCall = false, meetingUrl = null,
            externalEmail = null, externalMeetingType = type, meetingCode = code, meetingPassword = null,
            externalEventId = null, shortcut = null, attendees = null, isHidden = hidden)

    @Test
    fun listHidesOthersPrivateMeetingsAndMarksJoinableAndLoading() {
        val now = System.currentTimeMillis()
        val user = UserInfo("1", "Ann", "ann@mail.example", null, null, null, false, null, null, "", false, false, true, null, null)
        val loading = MutableLiveData<LoadingMeetingData>()
        val mediator = ScheduledMeetingsMediator(CalendarDataMapper(RuntimeEnvironment.getApplication()),
            MutableLiveData(), MutableLiveData(user), loading)
        mediator.observeForever { }
        // The meetings start 10 minutes, one hour and zero minutes from now. The third is hidden
        // and not organized by the user, and it is expected to be left out of the two-item result.
        mediator.meetings = listOf(meeting("own", now + 600_000L, true), meeting("later", now + 3_600_000L, false, type = ExternalMeetingType.TEAMS),
            meeting("secret", now, false, hidden = true))
        // The first argument matches the meeting code "later", which is the item later expected to
        // report isLoading.
        loading.value = LoadingMeetingData("later", null)
        // Runs any work posted to the main looper, so the mediator's value reflects both the
        // meetings and the loading marker.
        shadowOf(Looper.getMainLooper()).idle()

        val (own, later) = mediator.value!!.also { assertEquals(2, it.size) }
        // The organizer's meeting had a null externalEmail, so this email comes from the user
        // passed to the mediator.
        assertEquals("ann@mail.example", own.externalEmail)
        // The organizer's meeting 10 minutes away can be started; the non-organized one an hour
        // away cannot.
        assertEquals(listOf(true, false), listOf(own.canBeStarted, later.canBeStarted))
        assertEquals(listOf(false, true), listOf(own.isLoading, later.isLoading))
        // The TEAMS type is mapped to its service title resource. The meeting with a null title
        // falls back to the untitled resource.
        assertEquals(R.string.home_calendar_teams, later.meetingService!!.title)
        assertEquals(R.string.home_calendar_untitled_meeting, (own.meetingTitle as StringResourceWrapper).id)
    }
}
