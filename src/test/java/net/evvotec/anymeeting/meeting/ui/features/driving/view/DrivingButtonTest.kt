/*
 * Checks the press-to-talk flow of DrivingButton. A long click on the microphone while muted
 * reports onMuteLongPress, after which the listener unmutes the button. The next finger lift then
 * reports onFingerReleased.
 */
package net.evvotec.anymeeting.meeting.ui.features.driving.view

import android.os.SystemClock
import android.view.MotionEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DrivingButtonTest {

    @Test
    fun pressToTalkUnmutesWhileHeldAndReportsTheRelease() {
        val events = mutableListOf<String>()
        val button = DrivingButton(RuntimeEnvironment.getApplication())
        button.isMicMuted = true
        button.setListener(object : DrivingButtonListener {
            override fun onMuteLongPress() { events += "press"; button.isMicMuted = false }
            override fun onFingerReleased() { events += "release" }
        })
        val mic = button.binding.toggleMicButton
        mic.performLongClick()
        val now = SystemClock.uptimeMillis()
        mic.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0f, 0f, 0))
        // A second ACTION_UP after the release is not reported again, so the list holds exactly
        // one release.
        mic.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0f, 0f, 0))
        assertEquals(listOf("press", "release"), events)
    }
}
