/*
 * Checks that the layout button's icon follows the current video mode, with one drawable for each
 * mode.
 */
package net.evvotec.anymeeting.meeting.ui.features.toolbar.model

import androidx.lifecycle.MutableLiveData
import net.evvotec.anymeeting.meeting.domain.model.video.VideoMode
import net.intermedia.mobile_callscape.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MeetingGridModeIconStateMediatorTest {

    @Test
    fun layoutButtonShowsTheCurrentVideoMode() {
        val mode = MutableLiveData<VideoMode>()
        // The forever-observer keeps the mediator active, so each mode set in the map below
        // updates icon.value at once. The list then holds the icons in mode order.
        val icon = MeetingGridModeIconStateMediator(mode, MutableLiveData(false)).apply { observeForever { } }
        val icons = listOf(VideoMode.NO_VIDEO, VideoMode.ACTIVE_TALKER, VideoMode.DRIVING, VideoMode.GRID)
            .map { mode.value = it; icon.value!!.id }
        assertEquals(listOf(R.drawable.ic_mode_no_video, R.drawable.ic_mode_active_talker, R.drawable.ic_mode_driving_mode,
            R.drawable.ic_mode_video_grid), icons)
    }
}
