package net.evvotec.anymeeting.meeting.ui.features.attendeelist

import android.os.Looper.getMainLooper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import net.evvotec.anymeeting.common.data.model.Configuration
import net.evvotec.anymeeting.meeting.api.MeetingDependencies
import net.evvotec.anymeeting.meeting.di.Component
import net.evvotec.anymeeting.meeting.di.DaggerMeetingComponent
import net.evvotec.anymeeting.meeting.di.data.*
import net.evvotec.anymeeting.meeting.di.modules.*
import net.evvotec.anymeeting.meeting.domain.interactors.attendee.AttendeeInteractor
import net.evvotec.anymeeting.meeting.domain.interactors.chat.ChatInteractor
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.MeetingConfigInteractor
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.MeetingInteractor
import net.evvotec.anymeeting.extensions.ui.resources.StringObjectWrapper
import net.evvotec.anymeeting.meeting.domain.model.attendee.Attendee
import net.evvotec.anymeeting.meeting.domain.model.attendee.AttendeeJoinRequest
import net.evvotec.anymeeting.meeting.domain.model.attendee.ScreenShareType
import net.evvotec.anymeeting.meeting.domain.model.meetingnotification.MeetingNotificationsMapper
import net.evvotec.anymeeting.meeting.domain.repository.IMeetingRepository
import net.evvotec.anymeeting.meeting.ui.features.pager.PagerMeetingFragment
import net.evvotec.sip.ui.fake
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AttendeeFragmentTest {

    @After
    fun tearDown() {
        Component.component = null
    }

    private val live = { name: String, _: List<Any?> -> if (name.endsWith("LiveData") || name.endsWith("State")) MediatorLiveData<Any>() else null }

    @Test
    fun theMeetingScreenOpensWithThePagerAndTheAttendeeListOfRequestsThenAttendees() {
        val app = RuntimeEnvironment.getApplication()
        val ann = Attendee("1", null, "ann@x.org", "Ann", null, Attendee.Type.ATTENDEE, false, true, false, false, true, false, false, false, true, false, false, true, true, ScreenShareType.FILESHARE)
        val repository = fake<IMeetingRepository> { name, args ->
            when (name) {
                "getAttendantsLiveData" -> MutableLiveData(listOf(ann))
                "getJoinRequestsLiveData" -> MutableLiveData(listOf(AttendeeJoinRequest("2", "bob@x.org", StringObjectWrapper("Bob"), null, true)))
                else -> live(name, args)
            }
        }
        Component.component = DaggerMeetingComponent(
            ContextModule(app),
            DependenciesModule(MeetingDependencies("Meetings", Configuration.values()[0], fake(), fake(), OkHttpClient.Builder(), FragmentActivity::class.java, FragmentActivity::class.java)),
            RestApiModule(), SocketModule(), JanusModule(), MeetingModule(), ConnectionServiceModule(), NotificationsModule()
        ).apply {
            meetingInteractorProvider = dagger.internal.Provider { MeetingInteractor(fake(answer = live), fake(answer = live), fake(answer = live), repository, MeetingNotificationsMapper()) }
            meetingConfigInteractorProvider = dagger.internal.Provider { MeetingConfigInteractor(fake(answer = live), repository, fake(answer = live)) }
            chatInteractorProvider = dagger.internal.Provider { ChatInteractor(repository) }
            attendeeInteractorProvider = dagger.internal.Provider { AttendeeInteractor(repository) }
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val pager = PagerMeetingFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, pager).commitNow()
        shadowOf(getMainLooper()).idle()

        assertNotNull(pager.requireView().findViewById<androidx.viewpager2.widget.ViewPager2>(net.intermedia.mobile_callscape.R.id.meetingPager).adapter)
        val host = pager.childFragmentManager.findFragmentById(net.intermedia.mobile_callscape.R.id.backdropNavHost)!!
        val attendees = host.childFragmentManager.primaryNavigationFragment as AttendeeFragment
        attendees.pagerViewModel.setChatVisible(true)
        val list = attendees.requireView().findViewById<RecyclerView>(net.intermedia.mobile_callscape.R.id.attendeeList)
        repeat(100) { if (list.childCount < 4) { Thread.sleep(20); shadowOf(getMainLooper()).idle() } }
        val rows = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(net.intermedia.mobile_callscape.R.id.title)?.text ?: it }
        assertEquals(listOf("Waiting to join", 1, "In the meeting", 3), rows)
        assertEquals("Bob", list.getChildAt(1).findViewById<TextView>(net.intermedia.mobile_callscape.R.id.name).text)
        assertEquals("Ann", list.getChildAt(3).findViewById<TextView>(net.intermedia.mobile_callscape.R.id.attendeeName).text)
    }
}
