/*
 * Runs the meeting-details fragments on a plain `FragmentActivity` under Robolectric, with the
 * calendar component set up first. Each test adds a fragment with `commitNow`, runs the main
 * looper, and reads views by id. The tests cover the details header, attendee navigation, the
 * duration label of a day-long meeting, notes shared as plain text, and the attendee filter's
 * empty state.
 */
package net.evvotec.anymeeting.calendar.ui.fragment.details

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import net.evvotec.anymeeting.calendar.domain.model.conference.ScheduledMeeting
import net.evvotec.anymeeting.extensions.ui.resources.StringObjectWrapper
import org.junit.Assert.assertTrue
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import net.evvotec.anymeeting.calendar.api.CalendarDependencies
import net.evvotec.anymeeting.calendar.di.Component
import net.evvotec.anymeeting.calendar.domain.model.conference.AttendeeInfo
import net.evvotec.anymeeting.calendar.ui.model.MeetingDetails
import net.evvotec.anymeeting.calendar.ui.model.VisibilityStatus
import net.evvotec.anymeeting.common.data.auth.ITokenProvider
import net.evvotec.anymeeting.common.data.model.Configuration
import net.intermedia.mobile_callscape.R
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MeetingDetailsScreensTest {
    /**
     * The theme and `Component.init` are set once per test instance, before any fragment is added.
     * The token provider gives no token.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().apply {
        setTheme(R.style.AppTheme)
        Component.init(this, CalendarDependencies("App", Configuration.PUB, OkHttpClient.Builder(), object : ITokenProvider {
            override fun getRefreshedApiToken() = null
            override fun forceRefreshedApiToken() = null
        }))
    }

    @Test
    fun detailsHostShowsTheScheduledMeetingAndOpensItsAttendees() {
        val meeting = ScheduledMeeting(StringObjectWrapper("Planning"), 0, 1_800_000, "Ann", isOrganizer = false, isStarted = false,
            isPhoneCall = false, meetingUrl = "https://conference.example/123", externalEmail = "ann@mail.example", externalMeetingType = null,
            meetingCode = "123", meetingPassword = null, externalEventId = "e1", shortcut = null, attendees = listOf(AttendeeInfo("bob@mail.example", "Bob")))
        // The meeting reaches the host fragment under `ARG_ITEM`.
        val host = MeetingDetailsHostFragment().apply { arguments = bundleOf(MeetingDetailsFragment.ARG_ITEM to meeting) }
        // `commitNow` adds the fragment synchronously, so its views exist before the looper runs.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        // Idling for a second also runs work posted with a delay.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertEquals("Planning", activity.findViewById<TextView>(R.id.title).text.toString())
        assertTrue(activity.findViewById<TextView>(R.id.info).text.contains("Meeting ID: 123"))
        // The count shows the one listed attendee, while the list below has two rows.
        assertEquals("1", activity.findViewById<TextView>(R.id.attendeesCount).text.toString())

        // Tapping Attendees navigates inside the host's own child navigation.
        activity.findViewById<View>(R.id.attendees).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The host's primary child fragment holds the navigation controller whose current
        // destination is checked.
        assertEquals(R.id.meetingAttendeesFragment, host.childFragmentManager.primaryNavigationFragment!!.findNavController().currentDestination!!.id)
        // The organizer comes first, then the invited attendee.
        assertEquals(2, activity.findViewById<RecyclerView>(R.id.attendeesList).adapter!!.itemCount)
    }

    @Test
    fun aDayLongMeetingsDetailsGiveAllItsHours() {
        // 86_400_000 ms is 24 hours.
        val meeting = ScheduledMeeting(StringObjectWrapper("Offsite"), 0, 86_400_000, "Ann", isOrganizer = false, isStarted = false,
            isPhoneCall = false, meetingUrl = null, externalEmail = null, externalMeetingType = null,
            meetingCode = "124", meetingPassword = null, externalEventId = null, shortcut = null, attendees = null)
        val host = MeetingDetailsHostFragment().apply { arguments = bundleOf(MeetingDetailsFragment.ARG_ITEM to meeting) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertTrue(activity.findViewById<TextView>(R.id.info).text.contains("(24h)"))
    }

    @Test
    fun notesAreSharedAsPlainText() {
        // The notes are HTML with a style block. The shared text must contain neither the markup
        // nor the style rules.
        val fragment = MeetingNotesFragment().apply { arguments = bundleOf("arg_notes" to "<style>p{}</style><p>Budget agreed</p>") }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Clicks within half a second of the clock's start are ignored.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        activity.findViewById<View>(R.id.share).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The share is wrapped in a chooser, and the actual share intent sits in its
        // `EXTRA_INTENT`.
        val chooser = shadowOf(activity).nextStartedActivity
        // `trim` drops the line breaks left around the paragraph.
        assertEquals("Budget agreed", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.trim())
    }

    @Test
    fun attendeesOfTheMeetingAreListedAndAFilterWithoutMatchShowsTheEmptyState() {
        // Two attendees are given, and notes and recording are hidden.
        val details = MeetingDetails(true, null, "123", title = null, startTime = 0, duration = 0, attendeesCount = 2,
            attendees = listOf(AttendeeInfo("ann@mail.example", "Ann"), AttendeeInfo("bob@mail.example", "Bob")),
            notesVisibilityStatus = VisibilityStatus.HIDDEN, recordingVisibilityStatus = VisibilityStatus.HIDDEN)
        val fragment = MeetingAttendeesFragment().apply { arguments = bundleOf("arg_details" to details) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The views exist right after `commitNow`, and the list is filled once the looper has run.
        val list = activity.findViewById<RecyclerView>(R.id.attendeesList)
        val empty = activity.findViewById<View>(R.id.emptySearchLayout)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, list.adapter!!.itemCount)

        // "carl" matches neither attendee, so the list must empty and the empty-search layout must
        // show.
        activity.findViewById<EditText>(R.id.filterEditText).setText("carl")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, list.adapter!!.itemCount)
        assertEquals(View.VISIBLE, empty.visibility)
    }
}
