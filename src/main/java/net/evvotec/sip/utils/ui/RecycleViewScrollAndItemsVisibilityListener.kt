package net.evvotec.sip.utils.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Tells which items of a list are on screen each time it scrolls (-1: none); a failure of the
 * receiver goes to [onError] when one is set.
 */
class RecycleViewScrollAndItemsVisibilityListener(
    private val onItemsVisible: (VisibleState) -> Unit
) : RecyclerView.OnScrollListener() {

    var onError: ((Throwable) -> Unit)? = null

    class VisibleState(@JvmField val firstVisible: Int, @JvmField val lastVisible: Int)

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        try {
            onItemsVisible(VisibleState(manager.findFirstVisibleItemPosition(), manager.findLastVisibleItemPosition()))
        } catch (e: RuntimeException) {
            onError?.invoke(e) ?: throw e
        }
    }
}
