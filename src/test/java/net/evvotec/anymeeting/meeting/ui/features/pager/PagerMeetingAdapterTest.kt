/*
 * Lists the pages that PagerMeetingAdapter produces for a given video mode, video page count and
 * set of shared screen ids. Each page is rendered as its screen type, page and screen id, so whole
 * layouts can be compared as strings.
 */
package net.evvotec.anymeeting.meeting.ui.features.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import net.evvotec.anymeeting.meeting.domain.model.video.VideoMode
import net.evvotec.anymeeting.meeting.ui.features.pager.model.MeetingScreenType.*
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PagerMeetingAdapterTest {

    /**
     * The adapter is given a host Fragment that is already attached to a running activity, so an
     * empty one is committed first.
     */
    private fun pages(mode: VideoMode, videoPages: Int, screenIds: List<Long?>): List<String> {
        val host = Fragment()
        Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            .supportFragmentManager.beginTransaction().add(host, "host").commitNow()
        val adapter = PagerMeetingAdapter(host, videoPages, screenIds, mode, true, false)
        return (0 until adapter.itemCount).map { adapter.getScreenAt(it)!!.let { s -> "${s.screenType} ${s.page} ${s.screenId}" } }
    }

    @Test
    fun sharedScreensComeFirstThenTheVideoPagesAndDrivingReplacesThemAll() {
        // With screen ids 5 and 6, the shares come first in reverse order: id 6 at page 1, then id
        // 5 at page 0. They are followed by video pages 0 and 1.
        assertEquals(
            listOf("$SCREEN_SHARE_IN 1 6", "$SCREEN_SHARE_IN 0 5", "$VIDEOS 0 null", "$VIDEOS 1 null"),
            pages(VideoMode.GRID, 2, listOf(5L, 6L))
        )
        // NO_VIDEO collapses to a single video page even though 2 are requested. DRIVING shows one
        // driving page and drops the share.
        assertEquals(listOf("$VIDEOS 0 null"), pages(VideoMode.NO_VIDEO, 2, emptyList()))
        assertEquals(listOf("$DRIVING null null"), pages(VideoMode.DRIVING, 2, listOf(5L)))
    }
}
