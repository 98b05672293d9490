/*
 * Restarts the fullscreen timer on every pager touch, returning false so the touch still reaches
 * normal view handling.
 */
package net.evvotec.anymeeting.meeting.ui.features.pager

import android.view.MotionEvent
import android.view.View

internal class PagerTouchListener(val fragment: PagerMeetingFragment) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        fragment.viewModel.fullscreenMediator.updateFullscreenTimer()

        return false
    }
}
