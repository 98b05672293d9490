package net.evvotec.anymeeting.calendar.ui.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * A list inside a scrolling screen that never takes focus, so showing it does not scroll the
 * screen to it.
 */
class RecyclerViewNotFocusable @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    init {
        isFocusable = false
        descendantFocusability = FOCUS_BLOCK_DESCENDANTS
    }

    /**
     * A grid of [spanCount] rows or columns that leaves vertical scrolling to the screen around it.
     */
    class LayoutManagerNoScroll(spanCount: Int, orientation: Int) :
        StaggeredGridLayoutManager(spanCount, orientation) {

        override fun canScrollVertically() = false
    }
}
