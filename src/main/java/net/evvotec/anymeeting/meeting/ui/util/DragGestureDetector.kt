/*
 * Lets the user drag a view inside its parent, or inside the display when the parent is not a
 * ViewGroup, and turns short touches into clicks. A gesture starts on ACTION_DOWN or on the first
 * event after the last ACTION_UP. At that point it records the touch, computes the allowed range
 * for the view's top-left corner, clamps the view into that range and stores a view-to-finger
 * offset. Moves past a small slop go to moveView with clamped coordinates. ACTION_UP either
 * reports a finished drag through onEdgeTouched or replays a click onto a leaf child under the
 * finger.
 */
package net.evvotec.anymeeting.meeting.ui.util

import android.content.res.Resources
import android.graphics.Point
import android.graphics.PointF
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.math.MathUtils
import androidx.core.view.children
import net.evvotec.anymeeting.extensions.data.distanceTo

abstract class DragGestureDetector : View.OnTouchListener {

    companion object {
        /**
         * Minimum finger travel in pixels before a move counts as a drag: two density-independent
         * pixels, e.g. 6 px at density 3.
         */
        private val dragSlop = Resources.getSystem().displayMetrics.density * 2
        private val tapTimeout = ViewConfiguration.getTapTimeout()

        // Applies function to the leaf views only; true as soon as one of them matches
        private fun anyViewMatches(view: View, function: (View) -> Boolean): Boolean {
            return if (view is ViewGroup) {
                view.children.any { anyViewMatches(it, function) }
            } else {
                function(view)
            }
        }

        /**
         * At the top-left inside a ViewGroup it reads x and y; otherwise it reads the window
         * position from WindowManager.LayoutParams, falling back to x and y when the params are of
         * another type.
         */
        private fun getViewPosition(view: View): Point {
            return if (view.parent is ViewGroup) {
                Point(view.x.toInt(), view.y.toInt())
            } else {
                (view.layoutParams as? WindowManager.LayoutParams).let {
                    Point(it?.x ?: view.x.toInt(), it?.y ?: view.y.toInt())
                }
            }
        }
    }

    /**
     * Difference between the view position and the raw screen touch, fixed at gesture start so the
     * view keeps the same spot under the finger.
     */
    private val offset = PointF(0F, 0F)
    /**
     * Allowed range for the view's top-left corner: left and top are 0, right and bottom are
     * container size minus view size.
     */
    private val bounds = RectF()
    /**
     * True between gestures; the next event of any action then starts a new gesture, even without
     * ACTION_DOWN.
     */
    private var touchIdle: Boolean = true
    /**
     * Set once the slop is passed and kept for the rest of the gesture, so later moves skip the
     * distance check.
     */
    private var moved: Boolean = true
    /**
     * View-local touch position at gesture start, used only for the slop check.
     */
    private val touchPoint: PointF = PointF()

    /**
     * When false, moves are consumed but the view stays put, and ACTION_UP takes the click branch
     * because moved never becomes true.
     */
    var dragEnabled: Boolean = true


    /**
     * Leaf views are made non-clickable so they do not take touches themselves, and onTouch
     * replays clicks to them later. The lambda returns false so every leaf is visited.
     */
    fun attachTo(view: View) {
        view.setOnTouchListener(this)
        anyViewMatches(view) { it.isClickable = false;false }
    }

    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        if (view == null || event == null) return false
        if (touchIdle || event.actionMasked == MotionEvent.ACTION_DOWN) {
            touchIdle = false
            moved = false
            touchPoint.x = event.x
            touchPoint.y = event.y
            with(view.parent) {
                if (this is ViewGroup) {
                    // Example: a 1080x1920 parent with a 300x200 view gives a range of 0..780 by
                    // 0..1720.
                    bounds.set(
                        0F,
                        0F,
                        (measuredWidth - view.measuredWidth).toFloat(),
                        (measuredHeight - view.measuredHeight).toFloat(),
                    )
                } else {
                    // Without a ViewGroup parent, the system display size serves as the container.
                    val displayMetrics = Resources.getSystem().displayMetrics
                    bounds.set(
                        0F,
                        0F,
                        (displayMetrics.widthPixels - view.measuredWidth).toFloat(),
                        (displayMetrics.heightPixels - view.measuredHeight).toFloat(),
                    )
                }
            }
            getViewPosition(view).apply {
                // A view left outside the range, e.g. at x 900 with right bound 780, is first
                // moved to 780.
                if (!bounds.contains(x.toFloat(), y.toFloat()))
                    moveView(
                        view,
                        MathUtils.clamp(x.toFloat(), bounds.left, bounds.right),
                        MathUtils.clamp(y.toFloat(), bounds.top, bounds.bottom),
                    )
            }
            // Read again because moveView may have just repositioned the view. Example: view x 100
            // and rawX 150 give offset -50, so a later rawX of 200 asks for x 150.
            getViewPosition(view).apply {
                offset.x = x - event.rawX
                offset.y = y - event.rawY
            }
            // If the view is as large as its container in either dimension, the range is empty, so
            // the gesture is not consumed.
            return bounds.width() > 0 && bounds.height() > 0
        } else {
            when (event.actionMasked) {
                MotionEvent.ACTION_MOVE -> {
                    if (dragEnabled && (moved || distanceTo(
                            event.x,
                            event.y,
                            touchPoint
                        ) > dragSlop)
                    ) {
                        moved = true
                        moveView(
                            view,
                            MathUtils.clamp(event.rawX + offset.x, bounds.left, bounds.right),
                            MathUtils.clamp(event.rawY + offset.y, bounds.top, bounds.bottom),
                        )
                    }
                }
                MotionEvent.ACTION_UP -> {
                    // A drag that ends within the tap timeout still counts as a tap and goes to
                    // the click branch.
                    if (moved && event.eventTime - event.downTime > tapTimeout) {
                        getViewPosition(view)
                        bounds.centerX()
                        bounds.centerY()
                        onEdgeTouched()
                    } else {
                        val viewX = event.x
                        val viewY = event.y
                        val position = IntArray(2).apply {
                            view.getLocationOnScreen(this)
                        }
                        // Moves the touch into screen coordinates so it can be compared with each
                        // child's on-screen rectangle.
                        val windowX = viewX + position[0]
                        val windowY = viewY + position[1]
                        // Forwards the click to the first visible clickable child under the touch point
                        val clicked = anyViewMatches(view) {
                            if (it.visibility == View.VISIBLE &&
                                it.hasOnClickListeners()
                            ) {
                                // This reuses the position array for the child's location; windowX
                                // and windowY were already computed, so overwriting it does not
                                // change them.
                                it.getLocationOnScreen(position)
                                // The comparisons are strict, so a touch exactly on a child's
                                // border does not hit that child.
                                if (windowX > position[0] && windowX < position[0] + it.measuredWidth &&
                                    windowY > position[1] && windowY < position[1] + it.measuredHeight
                                ) {
                                    it.performClick()
                                    return@anyViewMatches true
                                }
                            }
                            false
                        }
                        // When no child matched, the dragged view itself receives the click.
                        if (!clicked) view.performClick()
                    }
                    // Ends the gesture. ACTION_CANCEL and other actions fall to the else branch
                    // and leave this flag false until the next ACTION_DOWN resets the state.
                    touchIdle = true
                }
                else -> return false
            }
        }
        return true
    }

    /**
     * Receives coordinates already clamped into bounds. The new position must be readable through
     * getViewPosition, because the start offset is computed from it right after this call.
     */
    abstract fun moveView(view: View, newX: Float, newY: Float)

    /**
     * Called on ACTION_UP after a drag that lasted longer than the tap timeout.
     */
    abstract fun onEdgeTouched()
}
