package net.evvotec.anymeeting.meeting.ui.features.common.backdrop

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class BackdropScrollListener(
    private val callback: (atTop: Boolean) -> Unit
): View.OnScrollChangeListener {

    /**
     * Null until the first RecyclerView scroll event, then kept, so a later change of layout
     * manager or of its reverseLayout flag is not picked up.
     */
    private var scrollDirection: Int? = null
    private val forwardDirection = -1
    private val reverseDirection = 1

    override fun onScrollChange(
        view: View,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int,
    ) {
        if (view is RecyclerView) {
            // The direction to check is resolved once from the layout manager's flag
            if (scrollDirection == null) {
                scrollDirection = if ((view.layoutManager as? LinearLayoutManager)?.reverseLayout == true) {
                    reverseDirection
                } else {
                    forwardDirection
                }
            }
            // canScrollVertically returns false when no content lies that way, so the callback
            // gets true at the top.
            callback(!view.canScrollVertically(scrollDirection!!))
        } else {
            // Other views count as at the top only when scrollY is exactly 0.
            callback(scrollY == 0)
        }
    }
}
