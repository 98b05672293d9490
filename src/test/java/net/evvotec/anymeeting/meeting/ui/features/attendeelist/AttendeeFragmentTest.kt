/*
 * Runs the attendee tab of the meeting pager under Robolectric against a repository built by fake.
 * Its answer lambda serves chosen LiveData by method name and otherwise falls back to meetingLive.
 * The first test builds the pager by hand and reads the rendered attendee RecyclerView. The second
 * test goes through openMeetingTab and follows the toolbar's invite item to the shared text. Both
 * tests install the global component, so the @After hook resets it.
 */
package net.evvotec.anymeeting.meeting.ui.features.attendeelist

import android.content.Intent
import android.os.Looper.getMainLooper
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import net.evvotec.anymeeting.meeting.di.Component
import net.evvotec.anymeeting.extensions.ui.resources.StringObjectWrapper
import net.evvotec.anymeeting.meeting.domain.model.attendee.Attendee
import net.evvotec.anymeeting.meeting.domain.model.attendee.AttendeeJoinRequest
import net.evvotec.anymeeting.meeting.domain.model.attendee.ScreenShareType
import net.evvotec.anymeeting.meeting.domain.model.conference.MeetingJoinInfo
import net.evvotec.anymeeting.meeting.domain.repository.IMeetingRepository
import net.evvotec.anymeeting.meeting.ui.features.pager.PagerMeetingFragment
import net.evvotec.anymeeting.meeting.ui.features.pager.model.MeetingTabDirection
import net.evvotec.anymeeting.meeting.ui.meetingComponent
import net.evvotec.anymeeting.meeting.ui.meetingLive
import net.evvotec.anymeeting.meeting.ui.openMeetingTab
import net.evvotec.sip.ui.fake
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AttendeeFragmentTest {

    @After
    fun tearDown() {
        // Component.component is global state. Leaving it set would let a later test pick up this
        // test's repository and interactors.
        Component.component = null
    }


    @Test
    fun theMeetingScreenOpensWithThePagerAndTheAttendeeListOfRequestsThenAttendees() {
        val ann = Attendee("1", null, "ann@x.org", "Ann", null, Attendee.Type.ATTENDEE, false, true, false, false, true, false, false, false, true, false, false, true, true, ScreenShareType.FILESHARE)
        // getAttendantsLiveData and getJoinRequestsLiveData each return one item, so each of the
        // two sections should render one header and one row.
        val repository = fake<IMeetingRepository> { name, args ->
            when (name) {
                "getAttendantsLiveData" -> MutableLiveData(listOf(ann))
                "getJoinRequestsLiveData" -> MutableLiveData(listOf(AttendeeJoinRequest("2", "bob@x.org", StringObjectWrapper("Bob"), null, true)))
                else -> meetingLive(name, args)
            }
        }
        Component.component = meetingComponent(repository)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val pager = PagerMeetingFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, pager).commitNow()
        shadowOf(getMainLooper()).idle()

        // A non-null adapter on the ViewPager2 shows that the pager set up its pages during
        // creation.
        assertNotNull(pager.requireView().findViewById<androidx.viewpager2.widget.ViewPager2>(net.intermedia.mobile_callscape.R.id.meetingPager).adapter)
        val host = pager.childFragmentManager.findFragmentById(net.intermedia.mobile_callscape.R.id.backdropNavHost)!!
        // No openTab call is made here, yet the backdrop's primary navigation fragment is already
        // the AttendeeFragment.
        val attendees = host.childFragmentManager.primaryNavigationFragment as AttendeeFragment
        attendees.pagerViewModel.setChatVisible(true)
        val list = attendees.requireView().findViewById<RecyclerView>(net.intermedia.mobile_callscape.R.id.attendeeList)
        // Rows arrive asynchronously, so this loop polls up to 100 times. Each time it sleeps 20
        // ms and drains the main looper, until four children exist. That caps the wait at about
        // two seconds, after which the assertions run on whatever has rendered.
        repeat(100) { if (list.childCount < 4) { Thread.sleep(20); shadowOf(getMainLooper()).idle() } }
        // Header rows have a title TextView and contribute its text. Other rows have no title and
        // contribute their child index instead, which is why the expected list mixes strings and
        // ints.
        val rows = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(net.intermedia.mobile_callscape.R.id.title)?.text ?: it }
        // The expected order is: the waiting header, the join request at index 1, the in-meeting
        // header, and the attendee at index 3.
        assertEquals(listOf("Waiting to join", 1, "In the meeting", 3), rows)
        // The request row shows its name in R.id.name, while the attendee row uses
        // R.id.attendeeName.
        assertEquals("Bob", list.getChildAt(1).findViewById<TextView>(net.intermedia.mobile_callscape.R.id.name).text)
        assertEquals("Ann", list.getChildAt(3).findViewById<TextView>(net.intermedia.mobile_callscape.R.id.attendeeName).text)
    }

    @Test
    fun theInviteButtonSharesTheMeetingsInvitation() {
        // Only getMeetingInfoLiveData is answered specially. It returns join info with a URL, a
        // phone number and an access code that the invitation text is built from.
        val repository = fake<IMeetingRepository> { name, args ->
            if (name == "getMeetingInfoLiveData") MutableLiveData(MeetingJoinInfo("1", "123456", null, url = "https://x.org/123456", phoneNumber = "5551234", accessCode = "123456"))
            else meetingLive(name, args)
        }
        val attendees = openMeetingTab(repository, MeetingTabDirection.ATTENDEE).primaryNavigationFragment as AttendeeFragment
        // Advancing the main looper clock by two seconds lets any delayed work due in that window
        // run before the menu is used.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2))
        // performIdentifierAction triggers the toolbar's invite item as a tap would.
        attendees.requireView().findViewById<Toolbar>(net.intermedia.mobile_callscape.R.id.toolbar).menu.performIdentifierAction(net.intermedia.mobile_callscape.R.id.invite, 0)
        shadowOf(getMainLooper()).idle()
        // The started activity carries the share intent in its EXTRA_INTENT extra, the way a
        // chooser intent does. If nothing was started, the safe calls yield null and the
        // comparison below fails.
        val shared = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
        // Only the first line of the shared text is checked, which is the invitation sentence
        // followed by the meeting URL.
        assertEquals("Join my meeting: https://x.org/123456", shared?.getStringExtra(Intent.EXTRA_TEXT)?.lines()?.first())
    }
}
