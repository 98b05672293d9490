/*
 * Keeps the panel's position in translationY: 0 when expanded, the view's height when collapsed.
 * Progress is 1 minus translationY over height. The expanded flag changes only in setExpanded,
 * which starts a ValueAnimator whose updates drive setProgress to move the view and notify
 * listeners.
 */
package net.evvotec.anymeeting.meeting.ui.features.common.backdrop

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout

/**
 * The panel that slides up over the meeting with the attendees, chat and notes screens. It tells its
 * [listeners] how far it is open while it moves, when it stops and when it opens or closes. Swiping
 * down closes it once the content inside is scrolled to its top.
 */
class BackdropContainerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface Listener {
        fun onBackdropSlide(progress: Float)
        fun onBackdropSettled()
        fun onBackdropProgress(progress: Float, backdropHeight: Int)
        fun onBackdropExpandedChanged(expanded: Boolean)
    }

    val listeners: MutableSet<Listener> = LinkedHashSet()

    private var expanded = false
    private var childAtTop = true
    private var downY = 0f
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var animator: ValueAnimator? = null

    fun isExpanded() = expanded

    fun setChildScrollLimitState(childAtTop: Boolean) {
        this.childAtTop = childAtTop
    }

    fun setExpanded(expanded: Boolean) {
        if (this.expanded == expanded) return
        this.expanded = expanded
        // Listeners are copied with toList first, so a callback can add or remove listeners
        // without breaking the loop.
        listeners.toList().forEach { it.onBackdropExpandedChanged(expanded) }
        // Starts from the current position, so reversing mid-animation continues without a jump:
        // translationY 300 on height 1200 gives from 0.75. coerceAtLeast(1) avoids dividing by
        // zero before layout.
        val from = 1f - translationY / height.coerceAtLeast(1)
        animator?.cancel()
        animator = ValueAnimator.ofFloat(from, if (expanded) 1f else 0f).apply {
            addUpdateListener { setProgress(it.animatedValue as Float) }
            start()
        }
    }

    private fun setProgress(progress: Float) {
        translationY = (1f - progress) * height
        listeners.toList().forEach {
            it.onBackdropSlide(progress)
            it.onBackdropProgress(progress, height)
        }
        if (progress == (if (expanded) 1f else 0f)) {
            listeners.toList().forEach { it.onBackdropSettled() }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // With no animation running, snaps to the resting spot for the new height, such as
        // translationY h when collapsed. A running animation recomputes from the new height on its
        // next frame.
        if (animator?.isRunning != true) translationY = if (expanded) 0f else h.toFloat()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> downY = ev.rawY
            // Only a downward drag past touch slop, while expanded and with the child at its top,
            // collapses the panel. Returning true takes the rest of the gesture from the child.
            MotionEvent.ACTION_MOVE -> if (expanded && childAtTop && ev.rawY - downY > touchSlop) {
                setExpanded(false)
                return true
            }
        }
        return super.onInterceptTouchEvent(ev)
    }
}
