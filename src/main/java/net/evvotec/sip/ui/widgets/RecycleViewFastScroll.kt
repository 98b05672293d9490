/*
 * Holds one handle image and the list given to setRecyclerView, which moves the single scroll
 * listener from the previous list to the new one. The listener maps the list's scroll offset to
 * the handle's height on the track. A touch on the track maps the finger's height to an item
 * position and jumps the list there.
 */
package net.evvotec.sip.ui.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import net.intermedia.mobile_callscape.R

/**
 * Fast-scroll track beside a list: its handle follows the list's scroll position, and dragging
 * along the track scrolls the list to the matching item.
 */
class RecycleViewFastScroll @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val handle = ImageView(context).apply { setImageResource(R.drawable.fast_scroll_handle) }
    private var recyclerView: RecyclerView? = null

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val range = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent()
            if (range > 0) {
                // Example: a range of 1000 and an offset of 250 give 0.25, so on a 400 px track
                // with a 40 px handle the handle sits at 90 px; a list that fits on screen has a
                // range of 0 and leaves the handle where it is.
                val fraction = recyclerView.computeVerticalScrollOffset().toFloat() / range
                handle.y = fraction * (height - handle.height)
            }
        }
    }

    init {
        addView(handle, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView?.removeOnScrollListener(scrollListener)
        this.recyclerView = recyclerView
        recyclerView.addOnScrollListener(scrollListener)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val list = recyclerView ?: return super.onTouchEvent(event)
        val count = list.adapter?.itemCount ?: 0
        if (count == 0 || height == 0) return super.onTouchEvent(event)
        return when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                val fraction = (event.y / height).coerceIn(0f, 1f)
                // Example: with 50 items, a touch at a quarter of the height gives (49 *
                // 0.25).toInt() = 12; touches above or below the track are clamped to the first or
                // last item.
                list.scrollToPosition(((count - 1) * fraction).toInt())
                true
            }
            else -> super.onTouchEvent(event)
        }
    }
}
