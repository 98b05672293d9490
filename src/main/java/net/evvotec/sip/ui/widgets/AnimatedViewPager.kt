package net.evvotec.sip.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.view.children
import androidx.viewpager.widget.ViewPager

/** ViewPager that fades a page out before the page is removed. */
class AnimatedViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {

    /**
     * Fades the page at [position] out, then calls [onDismissed] (which drops it from the data)
     * and rebuilds the pages; without such a page on screen this happens at once.
     */
    fun dismissPage(position: Int, onDismissed: () -> Unit) {
        val page = pageAt(position)
        val finish = {
            onDismissed()
            adapter?.notifyDataSetChanged()
            page?.alpha = 1f
        }
        if (page == null) finish() else page.animate().alpha(0f).withEndAction(finish).start()
    }

    /** Pages lie side by side, each a page width and the page margin apart. */
    private fun pageAt(position: Int): View? {
        val step = width - paddingLeft - paddingRight + pageMargin
        return children.firstOrNull { !(it.layoutParams as LayoutParams).isDecor && it.left - paddingLeft == position * step }
    }
}
