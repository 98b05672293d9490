/*
 * Remembers the first visible row of a channel search list and returns to it after the list
 * changes. scrollListener writes scrollPosition while the user scrolls, and restoreScrollPosition
 * reads it; both go through the subclass's LinearLayoutManager.
 */
package net.evvotec.sip.ui.fragments.channels.search

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.evvotec.sip.ui.fragments.BaseFragment
import net.evvotec.sip.utils.ui.UIUtils

abstract class BaseChannelSearchFragment(contentLayoutId: Int) :
    BaseFragment(contentLayoutId) {

    abstract val layoutManager: LinearLayoutManager

    private var scrollPosition: Int = 0

    /**
     * With forceReset, only the stored position drops to 0 and no scroll happens. Otherwise the
     * list scrolls back to that row and keeps the row's current top edge as the offset, or uses 0
     * if the row has no view laid out.
     */
    fun restoreScrollPosition(forceReset: Boolean) {
        if (forceReset) {
            scrollPosition = 0
        } else {
            val firstView = layoutManager.findViewByPosition(scrollPosition)
            val offset = firstView?.top ?: 0

            layoutManager.scrollToPositionWithOffset(scrollPosition, offset)
        }
    }

    // Remembers the first visible position and hides the keyboard on vertical scroll
    protected val scrollListener: RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only vertical movement updates the stored position, so callbacks with a dy of 0
                // leave it unchanged.
                if (dy != 0) {
                    scrollPosition = layoutManager.findFirstVisibleItemPosition()
                    UIUtils.toggleKeyboard(view, false, false)
                }
            }
        }

    fun showProgressDialog(textId: Int) {
        updateProgressDialog(context, textId, true, false, null)
    }

    fun hideProgressDialog() {
        hideProgressDialog(null, false)
    }
}
