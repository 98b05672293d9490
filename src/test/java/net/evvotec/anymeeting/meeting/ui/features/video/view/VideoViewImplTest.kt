/*
 * Checks that a video view renders frames only from its current source. After a switch, the view
 * leaves the old proxy's sinks, joins the new one's and resets its first-frame flag, and it
 * ignores frames that the old proxy still sends.
 */
package net.evvotec.anymeeting.meeting.ui.features.video.view

import am.webrtc.VideoFrame
import android.os.Looper.getMainLooper
import net.evvotec.anymeeting.janus.data.datasource.android.webrtc.capture.models.VideoProxy
import net.evvotec.anymeeting.meeting.ui.features.video.model.VideoData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VideoViewImplTest {
    private fun data(proxy: VideoProxy?) = VideoData(1, "a", "", false, proxy, true, false, null, null)

    /**
     * A fixed 640 by 480 buffer whose retain and release do nothing, which is enough for the view
     * to read a resolution.
     */
    private val buffer = object : VideoFrame.Buffer {
        override fun getWidth() = 640
        override fun getHeight() = 480
        override fun retain() {}
        override fun release() {}
    }

    @Test
    fun showsFramesOfTheChosenSourceOnly() {
        val view = VideoViewImpl(RuntimeEnvironment.getApplication(), null)
        var resized = 0
        view.resolutionChangeListener = { resized++ }
        val first = VideoProxy()
        val second = VideoProxy()

        view.setVideoSource(data(first), false)
        first.onFrame(VideoFrame(buffer, 90, 0))
        shadowOf(getMainLooper()).idle()
        assertTrue(view.firstFrameRendered)
        assertEquals(1, resized)

        view.setVideoSource(data(second), true)
        assertFalse(first.sinks.contains(view))
        assertTrue(second.sinks.contains(view))
        assertFalse(view.firstFrameRendered)
        // A frame from the old proxy after the switch must neither mark a frame as rendered nor
        // fire the resolution listener a second time.
        first.onFrame(VideoFrame(buffer, 0, 0))
        shadowOf(getMainLooper()).idle()
        assertFalse(view.firstFrameRendered)
        assertEquals(1, resized)
    }
}
