/*
 * Checks its own scroll callbacks and, under a LinearLayoutManager, notifies the registered
 * listener when a downward scroll leaves the adapter's last item visible.
 */
package net.evvotec.sip.ui.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** RecyclerView that tells a listener when the list has been scrolled to its last item. */
class ExtendedRecycleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    interface OnScrollToLastListener {
        fun onScrolledToLast()
    }

    interface IFirstItemVisibilityListener {
        fun onFirstItemVisibilityChanged(isVisible: Boolean)
    }

    private var onScrollToLastListener: OnScrollToLastListener? = null

    fun setOnScrollToLastListener(listener: OnScrollToLastListener?) {
        onScrollToLastListener = listener
    }

    override fun onScrolled(dx: Int, dy: Int) {
        super.onScrolled(dx, dy)
        val manager = layoutManager as? LinearLayoutManager ?: return
        val count = adapter?.itemCount ?: 0
        // This fires on every downward scroll step while the last item stays visible, so the
        // listener can be called several times in a row; upward scrolls, empty lists and other
        // layout managers never fire it.
        if (dy > 0 && count > 0 && manager.findLastVisibleItemPosition() == count - 1) {
            onScrollToLastListener?.onScrolledToLast()
        }
    }
}
