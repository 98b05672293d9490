package net.evvotec.anymeeting.meeting.ui.features.driving.view

import android.view.MotionEvent
import android.view.View

/**
 * Runs [onRelease] when the finger that holds the view is lifted (or the touch is cancelled).
 */
class ReleaseFingerListener(private val onRelease: () -> Unit) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
            onRelease()
        }
        return false
    }
}
