/*
 * Hosts a video page fragment inside a plain parent fragment, using a faked repository. It
 * collects every non-empty text on the page in view order and checks that the page shows one tile
 * name for each video of its page, then the meeting's title, host and invite action.
 */
package net.evvotec.anymeeting.meeting.ui.features.video

import android.os.Bundle
import android.os.Looper.getMainLooper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import net.evvotec.anymeeting.meeting.di.Component
import net.evvotec.anymeeting.meeting.domain.model.conference.MeetingJoinInfo
import net.evvotec.anymeeting.meeting.domain.model.conference.VideoData
import net.evvotec.anymeeting.meeting.domain.repository.IMeetingRepository
import net.evvotec.anymeeting.meeting.ui.meetingComponent
import net.evvotec.anymeeting.meeting.ui.meetingLive
import net.evvotec.sip.ui.fake
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VideoFragmentTest {

    /**
     * Gives the page a container with id 7, which is the id the child transaction below adds the
     * page to.
     */
    class Host : Fragment() {
        override fun onCreateView(i: android.view.LayoutInflater, c: ViewGroup?, s: Bundle?) = FrameLayout(i.context).apply { id = 7 }
    }

    @After
    fun tearDown() {
        Component.component = null
    }


    /**
     * Builds video data in which only the id and the name vary; every tile gets the same values
     * for the other constructor arguments.
     */
    private fun video(id: Long, name: String) = VideoData(id, name, "", false, null, true, false, false, null, null)

    @Test
    fun theVideoPageShowsTheMeetingAndATileForEachVideoOfItsPage() {
        val repository = fake<IMeetingRepository> { name, args ->
            when (name) {
                "getGridPageDataLiveData" -> MutableLiveData(listOf(video(1, "Ann"), video(2, "Bob")).takeIf { args[0] == 1 })
                "getMeetingInfoLiveData" -> MutableLiveData(MeetingJoinInfo("7", "123", null, title = "Weekly", hostName = "Carol"))
                else -> meetingLive(name, args)
            }
        }
        Component.component = meetingComponent(repository)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val parent = Host()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, parent).commitNow()
        val page = VideoFragment().apply { arguments = Bundle().apply { putInt("page", 1); putString("videoMode", "GRID") } }
        parent.childFragmentManager.beginTransaction().add(7, page).commitNow()
        shadowOf(getMainLooper()).idle()

        val texts = mutableListOf<String>()
        // Walks the view tree depth first, so texts come out in child order, with the tiles before
        // the meeting info.
        fun collect(v: View) {
            if (v is TextView && v.text.isNotEmpty()) texts += v.text.toString()
            if (v is ViewGroup) (0 until v.childCount).forEach { collect(v.getChildAt(it)) }
        }
        collect(page.requireView())
        assertEquals(listOf("Ann", "Bob", "Weekly", "Host: Carol", "Invite"), texts)
    }
}
