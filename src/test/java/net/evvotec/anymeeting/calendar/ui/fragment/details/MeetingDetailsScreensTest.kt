package net.evvotec.anymeeting.calendar.ui.fragment.details

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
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
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().apply {
        setTheme(R.style.AppTheme)
        Component.init(this, CalendarDependencies("App", Configuration.PUB, OkHttpClient.Builder(), object : ITokenProvider {
            override fun getRefreshedApiToken() = null
            override fun forceRefreshedApiToken() = null
        }))
    }

    @Test
    fun notesAreSharedAsPlainText() {
        val fragment = MeetingNotesFragment().apply { arguments = bundleOf("arg_notes" to "<style>p{}</style><p>Budget agreed</p>") }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Clicks within half a second of the clock's start are ignored.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        activity.findViewById<View>(R.id.share).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals("Budget agreed", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.trim())
    }

    @Test
    fun attendeesOfTheMeetingAreListedAndAFilterWithoutMatchShowsTheEmptyState() {
        val details = MeetingDetails(true, null, "123", title = null, startTime = 0, duration = 0, attendeesCount = 2,
            attendees = listOf(AttendeeInfo("ann@mail.example", "Ann"), AttendeeInfo("bob@mail.example", "Bob")),
            notesVisibilityStatus = VisibilityStatus.HIDDEN, recordingVisibilityStatus = VisibilityStatus.HIDDEN)
        val fragment = MeetingAttendeesFragment().apply { arguments = bundleOf("arg_details" to details) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = activity.findViewById<RecyclerView>(R.id.attendeesList)
        val empty = activity.findViewById<View>(R.id.emptySearchLayout)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, list.adapter!!.itemCount)

        activity.findViewById<EditText>(R.id.filterEditText).setText("carl")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, list.adapter!!.itemCount)
        assertEquals(View.VISIBLE, empty.visibility)
    }
}
