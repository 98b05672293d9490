/*
 * Touch listener that rewrites the callback's swipeCancelled flag on every event: true for action
 * codes 3 and 1, false for all others.
 */
package net.evvotec.sip.ui

import android.view.MotionEvent
import android.view.View

class ReplySwipeTouchListener(private val replySwipeCallback: ReplySwipeCallback) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        replySwipeCallback.swipeCancelled = event.action == 3 || event.action == 1
        // Returning false leaves the event unconsumed, so the view still handles it.
        return false
    }
}
