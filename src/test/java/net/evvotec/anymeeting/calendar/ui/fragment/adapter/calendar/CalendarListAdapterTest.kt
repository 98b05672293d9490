/*
 * Builds `CalendarListAdapter` under Robolectric with a sync header and the error flag set. It
 * checks the item count, then binds the first meeting row. Tapping Start on an own meeting must
 * pass that meeting to the listener. The last position must create the empty view holder.
 */
package net.evvotec.anymeeting.calendar.ui.fragment.adapter.calendar

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import net.evvotec.anymeeting.calendar.domain.model.conference.MeetingItem
import net.evvotec.anymeeting.calendar.domain.model.conference.ScheduledMeeting
import net.evvotec.anymeeting.extensions.ui.resources.StringObjectWrapper
import net.intermedia.mobile_callscape.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CalendarListAdapterTest {

    /**
     * This list collects every meeting passed to `onStartMeeting`, for the check after the click.
     */
    private val started = mutableListOf<ScheduledMeeting>()
    private val listener = object : CalendarAdapterListener {
        override fun onMeetingClick(meeting: MeetingItem) = Unit
        override fun onStartMeeting(meeting: ScheduledMeeting) { started += meeting }
        override fun onJoinMeeting(meeting: ScheduledMeeting) = Unit
        override fun onRetry() = Unit
        override fun onConnectCalendar() = Unit
    }

    /**
     * Each call builds a new instance, so the check at the end relies on `ScheduledMeeting`
     * equality by value.
     */
    private fun meeting(code: String) = ScheduledMeeting(
        StringObjectWrapper("Weekly"), 0L, 5_400_000L, "Ann", isOrganizer = true, isStarted = false,
        canBeStarted = true, isPhoneCall = false, meetingUrl = null, externalEmail = null,
        externalMeetingType = null, meetingCode = code, meetingPassword = null, externalEventId = null,
        shortcut = null, attendees = null
    )

    @Test
    fun ownMeetingRowOffersStartBehindTheSyncHeader() {
        val adapter = CalendarListAdapter(listener)
        adapter.showSyncStatus = true
        adapter.hasError = true
        adapter.meetings = listOf(meeting("1"), meeting("2"), meeting("3"))
        // The count is 3 meetings plus the sync header plus one trailing row.
        assertEquals(5, adapter.itemCount)
        // The app theme is applied so that theme attributes in the row layouts resolve.
        val parent = FrameLayout(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        // Position 0 is the sync header, so the first meeting sits at 1.
        val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1)) as CalendarMeetingViewHolder
        adapter.onBindViewHolder(holder, 1)
        assertEquals(View.VISIBLE, holder.binding.buttons.startBtn.visibility)
        // Join is `INVISIBLE` rather than `GONE`, so it still takes its space in the row.
        assertEquals(View.INVISIBLE, holder.binding.buttons.joinBtn.visibility)
        holder.binding.buttons.startBtn.performClick()
        assertEquals(listOf(meeting("1")), started)
        assertEquals(CalendarEmptyViewHolder::class.java, adapter.onCreateViewHolder(parent, adapter.getItemViewType(4)).javaClass)
    }
}
